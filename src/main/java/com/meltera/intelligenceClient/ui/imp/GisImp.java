package com.meltera.intelligenceClient.ui.imp;

import android.app.Activity;

import com.google.gson.Gson;
import com.meltera.intelligenceClient.API;
import com.meltera.intelligenceClient.App;
import com.meltera.intelligenceClient.bean.UploadGisBean;
import com.meltera.intelligenceClient.bean.User;
import com.meltera.intelligenceClient.greendao.UploadGisBeanDao;
import com.meltera.intelligenceClient.ui.BaseFragment;
import com.meltera.intelligenceClient.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Reports collection records to the city GIS platform (the "gis_url" setting). A push that fails
 * is queued as an UploadGisBean row, keyed by its collect id, and sent again by the retry that
 * init starts; a row is deleted once sent.
 */
public class GisImp {
    public static final int ERROR_REFUSED = 1;
    public static final int ERROR_NETWORK = 2;
    private static final int RETRY_MINUTES = 5;
    private static final GisImp INSTANCE = new GisImp();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> retry;

    public static GisImp getInstance() {
        return INSTANCE;
    }

    /** Sends the queued pushes now and every RETRY_MINUTES after. */
    public synchronized void init(Activity activity) {
        if (retry != null) {
            retry.cancel(false);
        }
        retry = executor.scheduleWithFixedDelay(this::resendQueued, 0, RETRY_MINUTES, TimeUnit.MINUTES);
    }

    /**
     * records.get(i) is the push of collectIds.get(i). Only collectors with upType 1 report
     * to the city platform, as deletePic keeps the photos for their queue alone.
     */
    public void uploadCffs(List<Map<String, Object>> records, List<Integer> collectIds) {
        User user = App.getUser_2();
        if (user == null || user.getUpType() != 1) {
            return;
        }
        executor.execute(() -> {
            for (int i = 0; i < records.size(); i++) {
                String json = new Gson().toJson(records.get(i));
                Integer id = collectIds.get(i);
                send(new UploadGisBean(id == null ? null : id.longValue(), false, json, System.currentTimeMillis(), user.getId() + "", 0, null));
            }
        });
    }

    /**
     * Whether the record is a second evaluation (是否为二次评价): collect type 2 is the
     * re-check of a record and answers 1; every other type is a first evaluation, 0.
     */
    public static int getEvaluationType(int type) {
        return type == 2 ? 1 : 0;
    }

    private void resendQueued() {
        UploadGisBeanDao dao = App.getInstance().getDaoSession().getUploadGisBeanDao();
        for (UploadGisBean bean : dao.queryBuilder().orderAsc(UploadGisBeanDao.Properties.CurrentTime).list()) {
            send(bean);
        }
    }

    /** One push; a failure is kept in the queue with its reason, a success leaves it. */
    private void send(UploadGisBean bean) {
        UploadGisBeanDao dao = App.getInstance().getDaoSession().getUploadGisBeanDao();
        try {
            JSONObject answer = BaseFragment.postTo(API.getGisUrl(), "application/json; charset=utf-8", bean.getGisInfoJson());
            if (answer.optInt("code", -1) == BaseFragment.SUCCESS_CODE) {
                if (bean.getId() != null) {
                    dao.deleteByKey(bean.getId());
                }
                return;
            }
            bean.setErrorType(ERROR_REFUSED);
            bean.setFailedError(answer.optString("msg"));
        } catch (IOException | JSONException e) {
            bean.setErrorType(ERROR_NETWORK);
            bean.setFailedError(e.toString());
        }
        LogUtils.e("GisImp", "push failed: " + bean.getFailedError());
        dao.insertOrReplace(bean);
    }
}
