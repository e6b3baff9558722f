/*
 * Runs the main screen of a collection terminal. On creation it sends signed HTTP requests for the
 * resident list, today's totals, the ad, rubbish and point data, and config. It opens four serial
 * ports and the USB button helper, and starts a 30-second timer that uploads queued collection
 * records two at a time. A card read from the scanner or card reader, or a search event, looks up
 * a resident in the local SqlUserInfo table or on the server. A rubbish type is then chosen
 * directly, or through a popup that also accepts USB button codes, and posted as a JUMP_TO_UPLOAD
 * event. Every server reply comes back through onSuccess, onError or onFaild, dispatched on the
 * request path string, while fragmentVisable and isUploadingInfo gate card handling and batch
 * uploads.
 */
package com.meltera.intelligenceClient.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteConstraintException;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltera.intelligenceClient.API;
import com.meltera.intelligenceClient.App;
import com.meltera.intelligenceClient.R;
import com.meltera.intelligenceClient.appmanager.AppManager;
import com.meltera.intelligenceClient.backhandler.FragmentBackHandler;
import com.meltera.intelligenceClient.bean.Ad;
import com.meltera.intelligenceClient.bean.CollectionInfo;
import com.meltera.intelligenceClient.bean.MessageEvent;
import com.meltera.intelligenceClient.bean.SpecialCardInfo;
import com.meltera.intelligenceClient.bean.SqlUserInfo;
import com.meltera.intelligenceClient.bean.UploadInfo;
import com.meltera.intelligenceClient.bean.UploadSuccess;
import com.meltera.intelligenceClient.bean.User;
import com.meltera.intelligenceClient.greendao.CollectionInfoDao;
import com.meltera.intelligenceClient.greendao.SqlUserInfoDao;
import com.meltera.intelligenceClient.serialport.ComBean;
import com.meltera.intelligenceClient.serialport.SerialPortCardHelper;
import com.meltera.intelligenceClient.serialport.SerialPortScanHelper;
import com.meltera.intelligenceClient.serialport.SerialWeight232PortHelper;
import com.meltera.intelligenceClient.serialport.SerialWeightTTLPortHelper;
import com.meltera.intelligenceClient.serialport.UsbPortHelper;
import com.meltera.intelligenceClient.ui.BaseFragment;
import com.meltera.intelligenceClient.ui.activity.CollectListActivity;
import com.meltera.intelligenceClient.ui.activity.SearchActivity;
import com.meltera.intelligenceClient.ui.activity.SettingActivity;
import com.meltera.intelligenceClient.ui.adapter.ImageAdapter;
import com.meltera.intelligenceClient.ui.imp.GisImp;
import com.meltera.intelligenceClient.util.LogUtils;
import com.meltera.intelligenceClient.util.MediaPlayerUtils;
import com.meltera.intelligenceClient.util.NetUtils;
import com.meltera.intelligenceClient.util.PreferencesUtil;
import com.meltera.intelligenceClient.util.SignUtils;
import com.meltera.intelligenceClient.util.Util;
import com.meltera.intelligenceClient.view.AlignTextView;
import com.meltera.intelligenceClient.view.CameraHelper;
import com.meltera.intelligenceClient.view.JZMediaExo;
import com.meltera.intelligenceClient.view.MyJzvdStd;
import com.meltera.intelligenceClient.view.PersonSignDialog;
import com.jaeger.library.StatusBarUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.zyyoona7.popup.EasyPopup;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the data listener for the scanner (0), card reader (1), TTL weight port (2) and 232
 * weight port (3), and as the USB button listener; init attaches all of these to this instance.
 */
public class FragmentMain extends BaseFragment implements SerialPortScanHelper.OnDataReceivedListener0, SerialPortCardHelper.OnDataReceivedListener1, SerialWeightTTLPortHelper.OnDataReceivedListener2, FragmentBackHandler, UsbPortHelper.OnButtonClickListener, SerialWeight232PortHelper.OnDataReceivedListener3 {
    /**
     * Window in milliseconds within which a second back press exits the app instead of showing the
     * toast again.
     */
    private static final int QUIT_CONFIRM_TIME = 3000;
    /**
     * Built once, on first use in showRubbishDialog, and reused afterwards; the tag on its content
     * view holds the SqlUserInfo being handled, which onButtonClick reads back for USB key
     * choices.
     */
    private EasyPopup rubbishSelectedDialog;
    @BindView(R.id.llBanner)
    LinearLayout llBanner;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.tvHasNet)
    TextView tvHasNet;
    /**
     * Not bound from the layout: addAdView creates it only for a video ad, so it stays null for
     * image ads or no ad, and every restart path checks for that.
     */
    MyJzvdStd videoView;
    private ArrayList<String> list;
    @BindView(R.id.tvIccid)
    TextView tvIccid;
    @BindView(R.id.tvOperator)
    TextView tvOperator;
    @BindView(R.id.tvAndroidVersion)
    TextView tvAndroidVersion;
    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;
    @BindView(R.id.tvHasCollected)
    TextView tvHasCollected;
    @BindView(R.id.tvTodayInfo)
    TextView tvTodayInfo;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.llCollectInfo)
    LinearLayout llCollectInfo;
    @BindView(R.id.llToday)
    LinearLayout llToday;
    @BindView(R.id.btnUpload)
    Button btnUpload;
    /**
     * Mirrors !hidden from onHiddenChanged and starts true; card reads and the user-info reply are
     * discarded while it is false.
     */
    private boolean fragmentVisable = true;
    private NetBroadcastReceiver networkChangeReceiver;
    /**
     * Lets onResume skip the delayed restart on the first resume, because setVideoView already
     * schedules the first start.
     */
    private boolean isFirst = true;
    /**
     * Main-thread handler for the delayed restart in onHiddenChanged; hiding the fragment clears
     * every pending post on it.
     */
    private Handler viewHandler = new Handler();
    /**
     * -1 means no earlier press: the current time minus -1 is far above QUIT_CONFIRM_TIME, so the
     * first press always only shows the toast.
     */
    private long lastClickBackTime = -1;
    /**
     * Created once by uploadInfoList and cancelled in onDestroy together with timerTaskUploadList.
     */
    private Timer timerUploadList;
    private TimerTask timerTaskUploadList;
    /**
     * Volatile because uploadList reads and sets it on the Timer thread, while the response
     * callbacks clear it; while true, uploadList sends nothing new.
     */
    private volatile boolean isUploadingInfo = false;
    private PersonSignDialog dialog;
    private CameraHelper helper;
    /**
     * While this popup is showing, card reads are sent as sign-in requests through addSign instead
     * of resident lookups.
     */
    private EasyPopup addSignDialog;
    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.btnCollectList)
    Button btnCollectList;
    @BindView(R.id.btnAddSign)
    Button btnAddSign;
    private MediaPlayer mediaPlayer;
    private ImageAdapter imageAdapter;
    /**
     * The 8-second countdown from countTimer; it is set back to null once it has fired.
     */
    private CountDownTimer timer;
    private GisImp gisImp;
    @BindView(R.id.llRight)
    LinearLayout llRight;

    @Override
    public View onViewInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each request method below reads App.getUser_2().getId(), so a logged-in user must
        // already be set on App when the view is created.
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 50, null);
        list = new ArrayList<>();
        getUserList();
        getTodayInfo();
        initNet();
        getAd();
        getUploadInfo();
        gisImp = GisImp.getInstance();
        gisImp.init(getActivity());
        // Registration lets uploadSuccess, uploadFailed and SearchUserInfo receive events;
        // onDestroy unregisters if still registered.
        EventBus.getDefault().register(this);
        countTimer();
        // These three flags come from preferences saved by an earlier getVillageUserListSpec
        // reply; a fresh reply updates only btnSearch live, so the other two follow on the next
        // view creation.
        if ((Boolean) PreferencesUtil.getInstance().getParam("searchFlag", false)) {
            btnSearch.setVisibility(View.VISIBLE);
        }
        if ((Boolean) PreferencesUtil.getInstance().getParam("showCollectDataFlag", false)) {
            btnCollectList.setVisibility(View.VISIBLE);
        }
        if ((Boolean) PreferencesUtil.getInstance().getParam("signFlag", false)) {
            btnAddSign.setVisibility(View.VISIBLE);
        }
        Log.e("mImei", "Imei:" + Util.getIMEI(getActivity()));
        //初始时，清空一下数据表
        boolean isDeleted = (boolean) PreferencesUtil.getInstance().getParam("isDeleted", false);
        // The isDeleted preference makes this wipe of the collection table happen only on the
        // first run after install; afterwards the flag stays true.
        if (!isDeleted) {
            App.getInstance().getDaoSession().getCollectionInfoDao().deleteAll();
            PreferencesUtil.getInstance().saveParam("isDeleted", true);
        }
        // The first run of the upload task starts at once, and it repeats every 30 seconds.
        uploadInfoList();
        //初始化一些设置项
        init();
        // Must come after init: the probe replies arrive in onDataReceived2 and onDataReceived3,
        // whose listeners init has just attached.
        getWeightVersion();

        //获取配置信息
        getConfig();

        //删除图片
        deletePic();
    }

    /**
     * Runs on its own thread because the probe sleeps between writes and would otherwise block the
     * caller.
     */
    private void getWeightVersion() {
        new WeightVersionThread().start();
    }

    //删除图片
    private void deletePic() {
        // Both counts are read here on the calling thread before the worker starts, and the worker
        // only uses these captured values.
        long count = App.getInstance().getDaoSession().getCollectionInfoDao().queryBuilder().count();
        long gisCount = App.getInstance().getDaoSession().getUploadGisBeanDao().queryBuilder().count();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With upType 1, queued GIS uploads must also be empty; in every other case only
                // the collection table is checked. The photo folder is removed only when no queued
                // record still counts.
                if (App.getUser_2() != null && App.getUser_2().getUpType() == 1) {
                    if (count == 0 && gisCount == 0) {
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "simplewebcam");
                        Util.deleteFile(file);
                    }
                } else {
                    if (count == 0) {
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "simplewebcam");
                        Util.deleteFile(file);
                    }
                }

            }
        }).start();
    }

    private void getConfig() {
        // Requests the server value for the single key ping_address; the reply is stored as the
        // pingAddress preference that btnNet pings.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("mac", Util.getDeviceSN(getContext()));
        map.put("time", SignUtils.getTime());

        List<String> infoList = new ArrayList<>();
        infoList.add("ping_address");
        // Example: the list ["ping_address"] becomes the JSON string sent as jsonStr.
        String infoJson = new Gson().toJson(infoList);
        map.put("jsonStr", infoJson);
        // The sign covers every entry put so far, handed to getSign in TreeMap key order, so any
        // entry added after this line is outside the signature.
        map.put("sign", SignUtils.getSign(map));
        // onSuccess and onError match replies by comparing this exact path string, so a changed
        // path must be changed in the matching branch too.
        sendHttpRequest("/common/getConfig?", map, false);
    }

    private void countTimer() {
        // 8000 ms total at 1000 ms ticks; the ticks do nothing, and only the finish opens the USB
        // devices.
        timer = new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                App.getUsbPortHelper().openDevices();
                // Cancels and drops the finished countdown so it is not reused.
                timer.cancel();
                timer = null;
            }
        };
        timer.start();
    }

    private void setVideoView(String title, String videoUrl) {
        // Returns when no video ad created a player.
        if (videoView == null) {
            return;
        }
        LinkedHashMap<String, String> urlMap = new LinkedHashMap<>();
        // The ad URL is played through the proxy URL that App.getProxy returns, as the single
        // quality entry in the map.
        String proxyUrl = App.getProxy(getActivity()).getProxyUrl(videoUrl);
        urlMap.put("高清", proxyUrl);
        JZDataSource jzDataSource = new JZDataSource(urlMap, title);
        // Looping keeps the ad repeating without another start call.
        jzDataSource.looping = true;
        jzDataSource.headerMap.put("key", "value");
        videoView.setUp(jzDataSource, 0, JZMediaExo.class);
        videoView.fullscreenButton.setVisibility(View.GONE);
        if (videoView != null) {
            // Playback starts 4 seconds after setup, the same delay used for restarts after resume
            // and after the rubbish dialog closes.
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoView.startVideo();
                }
            }, 4000);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops every Jzvd player while paused; onResume schedules the restart.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        App.getUsbPortHelper().isConnect();
        // The first resume follows setVideoView's own scheduled start, so only later resumes
        // restart the video.
        if (!isFirst) {
            if (videoView != null) {
                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoView.startVideo();
                    }
                }, 4000);
            }
        }
        isFirst = false;
    }


    /**
     * The reply is kept in App.setInfo and cached in preferences under upload_info.
     */
    private void getUploadInfo() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("macId", Util.getDeviceSN(getContext()));
        map.put("time", SignUtils.getTime());
        map.put("collectUserId", App.getUser_2().getId() + "");
        map.put("sign", SignUtils.getSign(map));
        sendHttpRequest("/poisonous/getRubbishAndPoint?", map, false);
    }

    /**
     * firstInstall sends whether this is the first sync; the reply clears that flag, and a full
     * user list comes back only when updatecache is 2.
     */
    private void getUserList() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("mac", Util.getDeviceSN(getContext()));
        map.put("time", SignUtils.getTime());
        map.put("firstInstall", PreferencesUtil.getInstance().isFirst() + "");
        map.put("collectId", App.getUser_2().getId() + "");
        map.put("sign", SignUtils.getSign(map));
        sendHttpRequest("/userInfo/getVillageUserListSpec?", map, false);
    }

    /**
     * When this request errors, onError rebuilds the ad view from the JSON cached under "ad" by an
     * earlier success.
     */
    private void getAd() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("collectId", App.getUser_2().getId() + "");
        map.put("time", SignUtils.getTime());
        map.put("sign", SignUtils.getSign(map));
        sendHttpRequest("/advert/getAdvertByMac?", map, false);
    }


    /**
     * All four ports open inside one try: if one open throws IOException, the opens after it are
     * skipped, but every listener below is still attached.
     */
    private void init() {
        //打开读扫描设备，监听
        try {
            App.getSerialPortScanHelper().open();
            App.getSerialPortCardHelper().open();
            App.getSerialWeightTTLPortHelper().open();
            App.getSerialWeight232PortHelper().open();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // From here this fragment receives USB button codes and all four serial data streams.
        App.getUsbPortHelper().setButtonClickListener(this);
        App.getSerialPortScanHelper().setOnDataReceivedListener(this);
        App.getSerialPortCardHelper().setOnDataReceivedListener(this);
        App.getSerialWeightTTLPortHelper().setOnDataReceivedListener(this);
        App.getSerialWeight232PortHelper().setOnDataReceivedListener(this);
        //获取sim卡信息和手机系统信息
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String simOperatorName = telephonyManager.getSimOperatorName();
        String simSerialNumber = telephonyManager.getSimSerialNumber();
        // When the SIM gives no serial number or operator, the labels keep their layout text.
        if (!TextUtils.isEmpty(simSerialNumber)) {
            tvIccid.setText(simSerialNumber);
        }
        if (!TextUtils.isEmpty(simOperatorName)) {
            tvOperator.setText(simOperatorName);
        }
        String versionRelease = Util.getPhoneAndroidVersion();
        if (!TextUtils.isEmpty(versionRelease)) {
            tvAndroidVersion.setText(versionRelease);
        }
        String localVersion = Util.getLocalVersionName(getActivity());
        tvAppVersion.setText(localVersion);

        // Shows the queued record count, for example 3 pending gives "3条待上传"; the same label is
        // refreshed after each upload and when the fragment is shown again.
        long count = App.getInstance().getDaoSession().getCollectionInfoDao().queryBuilder().count();
        btnUpload.setText(count + "条待上传");

    }

    private void initNet() {
        // Listens for CONNECTIVITY_CHANGE so NetBroadcastReceiver can update tvHasNet; onDestroy
        // unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetBroadcastReceiver();
        getActivity().registerReceiver(networkChangeReceiver, intentFilter);
    }


    /**
     * Shown: takes back the USB button and 232 listeners, refreshes the pending count and restarts
     * the video after 6 s. Hidden: detaches the 232 listener, drops a pending start and releases the
     * video.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        fragmentVisable = !hidden;
        if (fragmentVisable) {
            //fragment显示的时候
            App.getUsbPortHelper().setButtonClickListener(this);
            StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorAccent), 50);
            long count = App.getInstance().getDaoSession().getCollectionInfoDao().queryBuilder().count();
            btnUpload.setText(count + "条待上传");
            if (videoView != null) {
                viewHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoView.startVideo();
                    }
                }, 6000);
            }
            // onDataReceived3 detaches itself after the first frame, so re-attaching here lets the
            // next 232 frame set App.is232 again.
            App.getSerialWeight232PortHelper().setOnDataReceivedListener(this);
        } else {
            //fragment隐藏的时候
            App.getSerialWeight232PortHelper().setOnDataReceivedListener(null);
            viewHandler.removeCallbacksAndMessages(null);
            if (videoView != null) {
                Jzvd.releaseAllVideos();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        exitApp();
        return true;
    }

    private void exitApp() {
        // 判断2次点击事件时间
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - lastClickBackTime) >= QUIT_CONFIRM_TIME) {
            lastClickBackTime = currentTimeMillis;
            showToast("再按一次退出");
        } else {
            AppManager.getAppManager().AppExit(getActivity());
        }
    }

    //按键选择垃圾类型后，跳转到上传
    private void disposeButtonClickInfo(SqlUserInfo sqlUserInfo, int keyvalue) {
        // Maps USB key values to rubbish types. With version 1 only keys 1 and 2 count, giving
        // types 0 and 1, and other keys give a toast. Otherwise keys 1 to 4 give types 0 to 3, and
        // other keys are ignored silently. Each accepted key posts JUMP_TO_UPLOAD and dismisses
        // the dialog, like tapping an image in showRubbishDialog.
        User user_2 = App.getUser_2();
        if (user_2.getVersion() == 1) {
            if (keyvalue == 1) {
                sqlUserInfo.setRubbishType(0);
                EventBus.getDefault().post(new MessageEvent<SqlUserInfo>(MessageEvent.JUMP_TO_UPLOAD, sqlUserInfo));
                rubbishSelectedDialog.dismiss();
            } else if (keyvalue == 2) {
                sqlUserInfo.setRubbishType(1);
                EventBus.getDefault().post(new MessageEvent<SqlUserInfo>(MessageEvent.JUMP_TO_UPLOAD, sqlUserInfo));
                rubbishSelectedDialog.dismiss();
            } else {
                showToast("当前收集员只支持易腐、其他垃圾收集");
            }

        } else {
            if (keyvalue == 1) {
                sqlUserInfo.setRubbishType(0);
                EventBus.getDefault().post(new MessageEvent<SqlUserInfo>(MessageEvent.JUMP_TO_UPLOAD, sqlUserInfo));
                rubbishSelectedDialog.dismiss();
            } else if (keyvalue == 3) {
                sqlUserInfo.setRubbishType(2);
                EventBus.getDefault().post(new MessageEvent<SqlUserInfo>(MessageEvent.JUMP_TO_UPLOAD, sqlUserInfo));
                rubbishSelectedDialog.dismiss();
            } else if (keyvalue == 2) {
                sqlUserInfo.setRubbishType(1);
                EventBus.getDefault().post(new MessageEvent<SqlUserInfo>(MessageEvent.JUMP_TO_UPLOAD, sqlUserInfo));
                rubbishSelectedDialog.dismiss();
            } else if (keyvalue == 4) {
                sqlUserInfo.setRubbishType(3);
                EventBus.getDefault().post(new MessageEvent<SqlUserInfo>(MessageEvent.JUMP_TO_UPLOAD, sqlUserInfo));
                rubbishSelectedDialog.dismiss();
            }
        }
    }

    @Override
    public void onButtonClick(String s) {
        // Codes count only while the type dialog is showing; at other times buttons do nothing
        // here.
        if (rubbishSelectedDialog != null && rubbishSelectedDialog.isShowing()) {
            // The code is read as hexadecimal, for example "04" gives 4 and "0A" gives 10, which
            // matches no key; a non-hex string makes parseInt throw NumberFormatException.
            int keyCode = Integer.parseInt(s, 16);
            SqlUserInfo sqlUserInfo = (SqlUserInfo) rubbishSelectedDialog.getContentView().getTag();
            disposeButtonClickInfo(sqlUserInfo, keyCode);
        }
    }

    /**
     * The reply comes back in onSuccess under API.GET_TODAY_CAIJI_INFO and fills the panel through
     * setTodayInfo.
     */
    private void getTodayInfo() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("caijiid", App.getUser_2().getId() + "");
        map.put("time", SignUtils.getTime());
        map.put("equipmentid", Util.getDeviceSN(getContext()));
        map.put("sign", SignUtils.getSign(map));
        sendHttpRequest(API.GET_TODAY_CAIJI_INFO, map, false);
    }

    /**
     * Rebuilds the per-category rows of today's panel from getDescribe(), which must be non-null;
     * the event handler checks this before calling.
     */
    private void setTodayInfo(UploadSuccess uploadSuccess) {
        if (uploadSuccess != null) {
            tvHasCollected.setText(uploadSuccess.getJoinCount() + "户");

            // Clearing first keeps repeated calls from stacking duplicate rows.
            llCollectInfo.removeAllViews();

            if(App.isLand) {
                // In landscape the row count becomes the layout weight, so with 4 categories the
                // panel takes weight 4 among its siblings.
                llCollectInfo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, uploadSuccess.getDescribe().size()));
            }

            for (int i = 0; i < uploadSuccess.getDescribe().size(); i++) {
                UploadSuccess.Item item = uploadSuccess.getDescribe().get(i);
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_todayinfo_item, llCollectInfo, false);
                AlignTextView tvTitle = inflate.findViewById(R.id.tvTitle);
                TextView tvValue = inflate.findViewById(R.id.tvValue);
                tvTitle.setAlingText(item.getName() + "：");
                tvValue.setText(item.getValue() + "户");
                llCollectInfo.addView(inflate);
                if (App.checkModel(Build.MODEL)) {
                    // On models accepted by App.checkModel, every second row (index 1, 3, ...)
                    // gets the gray background.
                    if ((i + 1) % 2 == 0) {
                        inflate.setBackground(getResources().getDrawable(R.drawable.shape_f2f2f2_bg));
                    }
                }
            }
            tvTodayInfo.setText(uploadSuccess.getWeight() + "kg");

            if(App.checkModel(Build.MODEL)) {
                // Continues the striping into llToday's children from index 2, counting on from
                // the category rows: with 3 categories, child 2 gives 5 (odd, gray) and child 3
                // gives 6 (cleared). Resetting to null keeps the pattern right when the count
                // changes.
                for (int i = 2; i < llToday.getChildCount(); i++) {

                    int rowNumber = uploadSuccess.getDescribe().size() + i;
                    if (rowNumber % 2 != 0) {
                        llToday.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.shape_f2f2f2_bg));
                    } else {
                        llToday.getChildAt(i).setBackground(null);
                    }
                }
            }
        }
    }

    @OnClick({R.id.btnUpload, R.id.tvLeft, R.id.btnNet, R.id.btnSearch, R.id.btnCollectList, R.id.btnAddSign})
    public void onClick(View view) {
        switch (view.getId()) {
            // The upload button has no action; the timer sends the queued records.
            case R.id.btnUpload:
                break;
            case R.id.tvLeft:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.btnNet:
                // Pings the address saved from getConfig, or the built-in default before any
                // config arrived, and shows the same address in the result toast.
                if (Util.isAvailableByPing((String) PreferencesUtil.getInstance().getParam("pingAddress", "api.company.example"))) {
                    showToast((String) PreferencesUtil.getInstance().getParam("pingAddress", "api.company.example") + "：网络通畅");
                } else {
                    showToast((String) PreferencesUtil.getInstance().getParam("pingAddress", "api.company.example") + "：网络不通");
                }
                break;
            case R.id.btnSearch:
                Intent searchIntent = new Intent();
                searchIntent.setClass(getActivity(), SearchActivity.class);
                startActivityWithAnim(searchIntent);
                break;
            case R.id.btnCollectList:
                Intent listIntent = new Intent();
                listIntent.setClass(getActivity(), CollectListActivity.class);
                startActivity(listIntent);
                break;
            case R.id.btnAddSign:
                showAddSign();
                break;
        }
    }

    private void showAddSign() {
        // A new popup is built on every click; while it shows, card reads go to addSign.
        addSignDialog = EasyPopup.create().setContentView(getActivity(), R.layout.layout_addsign_dialog).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).apply();
        addSignDialog.showAtAnchorView(llContent, 0, 0);
    }

    public void clearWeight() {
        // The reply only shows a toast, through the clearBucWeight branch of onSuccess.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("macId", Util.getDeviceSN(getContext()));
        map.put("time", SignUtils.getTime());
        map.put("sign", SignUtils.getSign(map));
        sendHttpRequest("/caiJiDetail/clearBucWeight?", map, true);
    }

    //当采集记录上传成功后，会收到此事件，根据业务处理逻辑
    @Subscribe
    public void uploadSuccess(MessageEvent<UploadSuccess> messageEvent) {
        // EventBus delivers by the raw MessageEvent class, so this method, uploadFailed and
        // SearchUserInfo all receive every MessageEvent and must filter on getMessage().
        if (messageEvent.getMessage() == MessageEvent.UPLOAD_SUCCESS) {
            if (messageEvent.getBody() == null) {
                return;
            } else {
                // Plays the voice URL from the body; the totals panel is refreshed only when a
                // describe list is present.
                MediaPlayerUtils.getInstance().play(messageEvent.getBody().getVoiceUrl());
                if (messageEvent.getBody().getDescribe() != null) {
                    setTodayInfo(messageEvent.getBody());
                }
            }
        }
    }


    private void uploadList() {
        // Called on the Timer thread every 30 seconds; it sends nothing when the table is empty or
        // a batch is still pending.
        long count = App.getInstance().getDaoSession().getCollectionInfoDao().count();
        if (count > 0 && !isUploadingInfo) {
            // Takes the two oldest records by Time, so with 5 pending it sends 2 and reports
            // unUploadNum as "5".
            List<CollectionInfo> collectionInfos = App.getInstance().getDaoSession().getCollectionInfoDao().queryBuilder().limit(2).orderAsc(CollectionInfoDao.Properties.Time).list();
            for (int i = 0; i < collectionInfos.size(); i++) {
                String filePath = collectionInfos.get(i).getFileName();
                // A record whose photo file exists gets the image inlined as base64 in imgpath;
                // records without one are sent without an image.
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        String image64Str = Util.imageToBase64(filePath);
                        collectionInfos.get(i).setImgpath(image64Str);
                    }
                }
            }
            TreeMap<String, String> map = new TreeMap<>();
            String collectInfo = new Gson().toJson(collectionInfos);
            map.put("macaddressSec", Util.getIMEI(getContext()));
            map.put("unUploadNum", count + "");
            map.put("time", SignUtils.getTime());
            map.put("sign", SignUtils.getSign(map));
            // Added after the sign, so the record list is not part of the signature; onSuccess
            // later reads this same entry back from params.
            map.put("collectSpecList", collectInfo);

            // Set before sending; onSuccess, onError and onFaild for this path set it false again.
            isUploadingInfo = true;
            sendHttpRequest("/caiJiDetail/addCaiJiListSpec?", map, false);

        }
    }

    private void uploadInfoList() {
        // Must run only once per fragment: the task object is reused, and scheduling a TimerTask a
        // second time throws IllegalStateException.
        if (timerUploadList == null) {
            timerUploadList = new Timer();
        }
        if (timerTaskUploadList == null) {
            timerTaskUploadList = new TimerTask() {
                @Override
                public void run() {
                    uploadList();
                }
            };
        }
        // First run at once, then every 30000 ms on the Timer's background thread.
        timerUploadList.schedule(timerTaskUploadList, 0, 1000 * 30);

    }


    @Subscribe
    public void uploadFailed(MessageEvent messageEvent) {
        // Receives every MessageEvent; the UPLOAD_FAILED case has an empty body, so nothing
        // happens.
        if (messageEvent.getMessage() == MessageEvent.UPLOAD_FAILED) {

        }
    }

    private void addAdView(Ad ad) {
        // urlType 1 shows the image list in a Banner, 2 plays the first URL as video, and any
        // other type adds nothing.
        if (ad.getUrlType() == 1) {
            //图片
            Banner banner = new Banner(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            banner.setLayoutParams(params);
            final List<String> urlList = ad.getImgList();
            // With no images the method returns after creating the Banner, so nothing is added to
            // the layout.
            if (urlList == null || urlList.size() <= 0) {
                return;
            }
            imageAdapter = new ImageAdapter(urlList, getActivity());
            banner.setAdapter(imageAdapter);
            banner.setIndicator(new CircleIndicator(getActivity()));
            banner.setIndicatorSelectedColor(getResources().getColor(R.color.white));
            banner.setIndicatorNormalColor(getResources().getColor(R.color.translucent_white_50));
            banner.start();
            // In landscape the ad goes into the right column with 15 dp top and 24 dp bottom
            // padding; otherwise it fills llBanner.
            if(App.isLand) {
                banner.setPadding(0, Util.Dp2Px(getActivity(), 15), 0, Util.Dp2Px(getActivity(), 24));
                llRight.addView(banner);
            } else {
                llBanner.addView(banner);
            }
        } else if (ad.getUrlType() == 2) {
            //视频
            List<String> imgList = ad.getImgList();
            if (imgList == null || imgList.size() <= 0) {
                return;
            }
            videoView = new MyJzvdStd(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoView.setLayoutParams(params);
            String url = ad.getImgList().get(0);
            setVideoView(ad.getTitle(), url);
            if(App.isLand) {
                videoView.setPadding(0, Util.Dp2Px(getActivity(), 15), 0, Util.Dp2Px(getActivity(), 24));
                llRight.addView(videoView);
            } else {
                llBanner.addView(videoView);
            }
        }
    }

    @Override
    public void onSuccess(JSONObject responseContent, String url, Map<String, String> params) {
        // Branches on the request path string; a JSONException stops the branch where it is
        // thrown, so preferences saved before that point stay saved.
        super.onSuccess(responseContent, url, params);
        try {
            if (url.equals(API.GET_TODAY_CAIJI_INFO)) {
                String data = responseContent.getString("data");
                UploadSuccess uploadSuccess = new Gson().fromJson(data, UploadSuccess.class);
                setTodayInfo(uploadSuccess);
            } else if (url.equals("/attend/userSign?")) {
                String data = responseContent.getString("data");
                showToast(data);
            } else if (url.equals("/userInfo/getVillageUserListSpec?")) {
                // Cleared before parsing, so the next user-list request sends firstInstall=false
                // even if the data below fails to parse.
                PreferencesUtil.getInstance().setFirst(false);
                JSONObject data = responseContent.getJSONObject("data");
                // getInt and getBoolean throw JSONException when the key is missing, so those
                // fields are required; the optBoolean fields fall back to false.
                int updateCacheType = data.getInt("updatecache");
                int dataOvertimeNum = data.getInt("dataOvertimeNum");
                int locationUploadTime = data.getInt("locationUploadTime");
                boolean bucketCleanFlag = data.getBoolean("bucketCleanFlag");
                PreferencesUtil.getInstance().saveParam("locationUploadTime", locationUploadTime);
                PreferencesUtil.getInstance().saveParam("dataOvertimeNum", dataOvertimeNum);
                int disDelayTimeNum = data.getInt("disDelayTimeNum");
                PreferencesUtil.getInstance().saveParam("disDelayTimeNum", disDelayTimeNum);

                boolean disFlag = data.optBoolean("disFlag", false);
                boolean autoDisFlag = data.optBoolean("autoDisFlag", false);
                boolean signFlag = data.optBoolean("signFlag", false);
                PreferencesUtil.getInstance().saveParam("signFlag", signFlag);
                PreferencesUtil.getInstance().saveParam("disFlag", disFlag);
                PreferencesUtil.getInstance().saveParam("autoDisFlag", autoDisFlag);

                boolean showCollectDataFlag = data.getBoolean("showCollectDataFlag");
                PreferencesUtil.getInstance().saveParam("showCollectDataFlag", showCollectDataFlag);

                boolean showPointFlag = data.getBoolean("showPointFlag");
                PreferencesUtil.getInstance().saveParam("showPointFlag", showPointFlag);

                boolean stableUploadFlag = data.getBoolean("stableUploadFlag");
                PreferencesUtil.getInstance().saveParam("stableUploadFlag", stableUploadFlag);
                Log.e("mQY", "stableUploadFlag:" + stableUploadFlag);

                PreferencesUtil.getInstance().saveParam("bucketCleanFlag", bucketCleanFlag);

                boolean searchFlag = data.optBoolean("searchFlag", false);
                PreferencesUtil.getInstance().saveParam("searchFlag", searchFlag);


                PreferencesUtil.getInstance().saveParam("maxWeight", data.getInt("maxWeight"));
                Log.e("mMaxWeight", "maxWeight:" + data.getInt("maxWeight"));
                PreferencesUtil.getInstance().saveParam("sourceType", data.getInt("sourceType"));
                Log.e("mMaxWeight", "sourceType:" + data.getInt("sourceType"));
                // Only the search button follows the new flag at once; the sign and collect-list
                // buttons follow their saved flags on the next onViewCreated.
                if (searchFlag) {
                    btnSearch.setVisibility(View.VISIBLE);
                } else {
                    btnSearch.setVisibility(View.GONE);
                }

                // Type 2 replaces the whole local resident table: delete first, then insert the
                // new list through greenDAO's async session, so a lookup just after this may not
                // see the rows yet.
                if (updateCacheType == 2) {
                    //清空用户数据表
                    App.getInstance().getDaoSession().getSqlUserInfoDao().deleteAll();
                    String userList = data.getString("list");
                    List<SqlUserInfo> infoList = new Gson().fromJson(userList, new TypeToken<List<SqlUserInfo>>() {
                    }.getType());
                    App.getInstance().getDaoSession().startAsyncSession().insertInTx(SqlUserInfo.class, infoList);

                    // optString gives an empty string when a key is absent, and that empty string
                    // is what gets saved.
                    String estateList = data.optString("estateList");
                    String buildList = data.optString("buildList");
                    String unitList = data.optString("unitList");

                    PreferencesUtil.getInstance().saveParam("estateList", estateList);
                    PreferencesUtil.getInstance().saveParam("buildList", buildList);
                    PreferencesUtil.getInstance().saveParam("unitList", unitList);
                }
                showToast("信息同步成功");
            } else if (url.equals("/userInfo/getUserInfoSpecByMac?")) {
                String userInfo = responseContent.getString("data");
                // Empty data means the server knows no resident for the card, and nothing is
                // shown.
                if (TextUtils.isEmpty(userInfo)) {
                    return;
                }
                SqlUserInfo sqlUserInfo = new Gson().fromJson(userInfo, SqlUserInfo.class);
                // A reply that arrives after the fragment was hidden is dropped.
                if (fragmentVisable) {
                    disposeCardUserInfo(sqlUserInfo);
                }
            } else if (url.equals("/advert/getAdvertByMac?")) {
                String data = responseContent.getString("data");
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // Caches the raw ad JSON so onError can rebuild the view from it next time.
                PreferencesUtil.getInstance().saveParam("ad", data);
                Ad ad = new Gson().fromJson(data, Ad.class);
                addAdView(ad);
                String title = ad.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    tvNotice.setText(title);
                }
            } else if (url.equals("/poisonous/getRubbishAndPoint?")) {
                String data = responseContent.getString("data");
                UploadInfo uploadInfo = new Gson().fromJson(data, UploadInfo.class);
                App.setInfo(uploadInfo);
                PreferencesUtil.getInstance().saveParam("upload_info", data);
            } else if (url.equals("/caiJiDetail/clearBucWeight?")) {
                showToast("清空成功");
            } else if (url.equals("/caiJiDetail/addCaiJiListSpec?")) {
                // The batch to remove is rebuilt from the collectSpecList sent with the request,
                // so exactly the records that were sent have their photos deleted and their rows
                // removed by key.
                String infos = params.get("collectSpecList");
                List<CollectionInfo> collectionInfos = new Gson().fromJson(infos, new TypeToken<List<CollectionInfo>>() {
                }.getType());
                for (int i = 0; i < collectionInfos.size(); i++) {
                    String filePath = collectionInfos.get(i).getFileName();
                    if (!TextUtils.isEmpty(filePath)) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                App.getInstance().getDaoSession().getCollectionInfoDao().deleteInTx(collectionInfos);
                long count = App.getInstance().getDaoSession().getCollectionInfoDao().queryBuilder().count();
                btnUpload.setText(count + "条待上传");
                //置为false，可以进行下一次上传
                isUploadingInfo = false;
                String collectMes = responseContent.getString("data");
                UploadSuccess uploadSuccess = new Gson().fromJson(collectMes, UploadSuccess.class);

                // These lists from the reply line up with the sent records by position.
                List<Integer> collectIds = uploadSuccess.getCollectIds();
                List<String> pictures = uploadSuccess.getPics();
                List<Integer> points = uploadSuccess.getPoints();
                List<Integer> caijitypes = uploadSuccess.getCaijitypes();


                // 每个数据非空并且取最小的规则
                List<Map<String, Object>> list = new ArrayList<>();
                // Records are paired by their original position and the loop stops at the
                // shortest of the five lists; a record the server refused (id -1) is left out. For
                // example, 2 records sent with ids [-1, 57] push only the second record, with id 57.
                int size = Collections.min(Arrays.asList(collectionInfos.size(), collectIds.size(), pictures.size(), points.size(), caijitypes.size()));
                for(int i=0; i < size;i++){
                    Integer collectId = collectIds.get(i);
                    if (null != collectId && collectId == -1) {
                        continue;
                    }
                    CollectionInfo collectionInfo =  collectionInfos.get(i);
                    String picture = pictures.get(i);
                    Integer type = caijitypes.get(i);
                    Integer point = points.get(i);
                    list.add(getCollectPushParams(collectionInfo,collectId, point, type, picture));
                }
                // 删除数据中的 -1, so that collectIds pairs with list by position
                Iterator<Integer> iterator = collectIds.iterator();
                while (iterator.hasNext()) {
                    Integer current = iterator.next();
                    if (null != current && current == -1) {
                        iterator.remove(); // 使用迭代器删除当前元素
                    }
                }
                // Hands the pushes and the ids left after filtering to GisImp, which receives them
                // in the same order.
                gisImp.uploadCffs(list, collectIds);
                // The upload reply also refreshes today's panel.
                setTodayInfo(uploadSuccess);
            }else if ("/common/getConfig?".equals(url)){
                String data = responseContent.getString("data");
                Map<String, String> map = new Gson().fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType());
                String ping_address = map.get("ping_address");
                PreferencesUtil.getInstance().saveParam("pingAddress", ping_address);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (SQLiteConstraintException e) {
            showToast("数据库主键为null");
            LogUtils.e("报错", "数据库主键为null");
        }
    }

    // 上传给市平台
    private Map<String, Object> getCollectPushParams(CollectionInfo collectionInfo, Integer id, Integer point, int type, String picture) {
        // Builds one push record for the city platform; TreeMap keeps the keys sorted.
        Integer rubbishType = Integer.valueOf(collectionInfo.getRubbishType());
        String entName = "示例企业名称";
        Map<String, Object> params = new TreeMap<>();
        params.put("collectName", Util.getDeviceSN(getContext()));  //代表设备码
        params.put("siteid", Util.getDeviceSN(getContext()));// 设备号
        params.put("siteID", Util.getDeviceSN(getContext())); // 设备号
        params.put("cersonId", collectionInfo.getCardId());// 户卡号
        params.put("appId", "YOUR_GIS_APP_ID");
        params.put("entName", entName);
        // The platform id from the upload reply serves as both evaluationId and labelNumber.
        params.put("evaluationId",  id); // 积分id（由平台生成）
        params.put("counsellorName", App.getUser_2() == null ? "" : App.getUser_2().getFullName());//用户名（手机名）
        params.put("counsellorPhone", App.getUser_2() == null ? "" : App.getUser_2().getTel());//用户手机号
        params.put("labelNumber", id);
        // Local type 0 is sent as 4 and every other local type as 1.
        params.put("rubbishType", rubbishType == 0 ? 4 : 1);//垃圾类型（1：混杂，4：易腐）
        params.put("evaluationType", GisImp.getEvaluationType(type)); //是否为二次评价
        params.put("integralNum", point.intValue());//积分
        params.put("weight", collectionInfo.getWeight());
        // The push time, not the time the record was collected.
        params.put("time", System.currentTimeMillis());
        params.put("pictures", picture);
        params.put("status", 1);
        return params;
    }

    @Override
    public void onError(String errMsg, String url, Map<String, String> params) {
        super.onError(errMsg, url, params);
        if (url.equals("/userInfo/getUserInfoSpecByMac?")) {
            showToast("网络获取用户信息失败！");
        } else if ("/caiJiDetail/addCaiJiListSpec?".equals(url)) {
            isUploadingInfo = false;
        } else if (url.equals("/advert/getAdvertByMac?")) {
            String ad = (String) PreferencesUtil.getInstance().getParam("ad", "");
            if (!TextUtils.isEmpty(ad)) {
                Ad adC = new Gson().fromJson(ad, Ad.class);
                addAdView(adC);
            }
        }
    }

    private void showRubbishDialog(SqlUserInfo sqlUserInfo, boolean showAllTypes) {
        // The popup is built once at 500 by 500 with a 0.7 dim; later calls reuse it.
        if (rubbishSelectedDialog == null) {
            rubbishSelectedDialog = EasyPopup.create()
                    .setContentView(getActivity(), R.layout.layout_showrubbishtype_dialog)
                    .setFocusAndOutsideEnable(true)
                    .setWidth(500)
                    .setHeight(500)
                    .setBackgroundDimEnable(true)
                    .setDimValue(0.7f).apply();
        }
        // The tag lets onButtonClick find the resident when a USB key, not a tap, makes the
        // choice.
        rubbishSelectedDialog.getContentView().setTag(sqlUserInfo);
        View contentView = rubbishSelectedDialog.getContentView();
        LinearLayout llRecoverableAndPoisonous = contentView.findViewById(R.id.llRecoverableAndPoisonous);
        // False hides the recoverable and poisonous choices, leaving only the first two types;
        // disposeCardUserInfo passes false for version 1.
        if (showAllTypes) {
            llRecoverableAndPoisonous.setVisibility(View.VISIBLE);
        } else {
            llRecoverableAndPoisonous.setVisibility(View.GONE);
        }
        ImageView ivChuyu = contentView.findViewById(R.id.ivChuyu);
        ImageView ivQita = contentView.findViewById(R.id.ivQita);
        ImageView ivKehuishou = contentView.findViewById(R.id.ivKehuishou);
        ImageView ivYoudu = contentView.findViewById(R.id.ivYoudu);

        // Listeners are set again on each call so they capture the resident for this call; the
        // four images give types 0, 1, 2 and 3.
        ivChuyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sqlUserInfo.setRubbishType(0);
                EventBus.getDefault().post(new MessageEvent<SqlUserInfo>(MessageEvent.JUMP_TO_UPLOAD, sqlUserInfo));
                rubbishSelectedDialog.dismiss();
            }
        });
        ivQita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sqlUserInfo.setRubbishType(1);
                EventBus.getDefault().post(new MessageEvent<SqlUserInfo>(MessageEvent.JUMP_TO_UPLOAD, sqlUserInfo));
                rubbishSelectedDialog.dismiss();
            }
        });

        ivKehuishou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sqlUserInfo.setRubbishType(2);
                EventBus.getDefault().post(new MessageEvent<SqlUserInfo>(MessageEvent.JUMP_TO_UPLOAD, sqlUserInfo));
                rubbishSelectedDialog.dismiss();
            }
        });

        ivYoudu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sqlUserInfo.setRubbishType(3);
                EventBus.getDefault().post(new MessageEvent<SqlUserInfo>(MessageEvent.JUMP_TO_UPLOAD, sqlUserInfo));
                rubbishSelectedDialog.dismiss();
            }
        });

        rubbishSelectedDialog.showAtAnchorView(llContent, 0, 0);
        // Video stops while the dialog is open; the dismiss listener restarts it 4 seconds later,
        // only if the fragment is still visible.
        Jzvd.releaseAllVideos();
        rubbishSelectedDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (fragmentVisable) {
                    if (videoView != null) {
                        videoView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                videoView.startVideo();
                            }
                        }, 4000);
                    }
                }
            }
        });
    }

    @Override
    public void onFaild(JSONObject responseContent, String url) {
        super.onFaild(responseContent, url);
        if ("/caiJiDetail/addCaiJiListSpec?".equals(url)) {
            isUploadingInfo = false;
        }
    }

    //扫码读码频率较慢时使用
    @Override
    public void onDataReceived0(ComBean comBean) {
        // Reads are ignored while hidden or while another activity is in front.
        if (!fragmentVisable) {
            return;
        }
        if (!AppManager.getAppManager().currentActivity().equals(getActivity())) {
            return;
        }
        byte[] bRec = comBean.bRec;
        // The bytes are decoded as UTF-8 and trimmed; a JSON payload with a cardno field, such as
        // {"cardno":"AB12"}, is reduced to "AB12".
        String cardid = new String(bRec, Charset.forName("utf-8")).trim();
        if (cardid.startsWith("{") && cardid.contains("cardno")) {
            SpecialCardInfo specialCardInfo = new Gson().fromJson(cardid, SpecialCardInfo.class);
            if (specialCardInfo != null && !TextUtils.isEmpty(specialCardInfo.getCardno())) {
                cardid = specialCardInfo.getCardno();
            }
        }
        LogUtils.e("扫码器监听string", "len:" + cardid.length() + "值：" + cardid);
        // The local lookup runs on the serial callback thread; only UI work is posted to the main
        // thread.
        List<SqlUserInfo> list = App.getInstance().getDaoSession().getSqlUserInfoDao().queryBuilder().where(SqlUserInfoDao.Properties.CardId.eq(cardid)).list();
        // While the rubbish type dialog is open, new card reads are dropped.
        if (rubbishSelectedDialog != null && rubbishSelectedDialog.isShowing()) {
            return;
        }
        if (addSignDialog != null && addSignDialog.isShowing()) {
            String finalCardid = cardid;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addSign(finalCardid);
                }
            });
            return;
        }
        String finalCardid = cardid;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A local match plays the sound event and continues with that resident; no match
                // falls back to a server lookup through getUserInfo.
                if (list.size() > 0) {
                    EventBus.getDefault().post(new MessageEvent<SqlUserInfo>(MessageEvent.PLAY_SOUND, null));
                    disposeCardUserInfo(list.get(0));
                } else {
                    getUserInfo(finalCardid);
                }
            }
        });
    }

    @Override
    public void onDataReceived2(ComBean comBean) {
        // Spaces are removed before matching: "05 80 ..." becomes "0580..." and sets sensorVersion
        // 1, "0101" sets 2, "30" sets 3, and any other prefix leaves it unchanged.
        String s = comBean.mRecValue;
        s = s.replace(" ", "");
        LogUtils.e("--------------->", s);
        if (s.startsWith("0101")) {
            App.getSerialWeightTTLPortHelper().sensorVersion = 2;
        } else if (s.startsWith("30")) {
            App.getSerialWeightTTLPortHelper().sensorVersion = 3;
        } else if (s.startsWith("0580")) {
            App.getSerialWeightTTLPortHelper().sensorVersion = 1;
        }
        // Any reply from the TTL port marks the scale as non-232 and detaches this listener, so
        // only the first frame counts.
        App.is232 = false;
        App.getSerialWeightTTLPortHelper().setOnDataReceivedListener(null);
    }

    @Override
    public void onDataReceived3(ComBean comBean) {
        // Any data on the 232 port marks the scale as 232 and detaches; whichever port's reply is
        // handled last decides App.is232.
        App.is232 = true;
        App.getSerialWeight232PortHelper().setOnDataReceivedListener(null);
    }


    //读卡器读码频率较慢时使用
    @Override
    public void onDataReceived1(ComBean comBean) {
        // Unlike the scanner path there is no JSON unwrapping; the trimmed string is the card id.
        byte[] bRec = comBean.bRec;
        String cardid = new String(bRec, Charset.forName("utf-8")).trim();
        LogUtils.e("码器监听string", "len:" + cardid.length() + "值：" + cardid);
        // On the settings screen the id is posted as ADD_SIGN_CARDID before the visibility checks,
        // so it is sent even while this fragment is hidden.
        if (AppManager.getAppManager().currentActivity().getClass().equals(SettingActivity.class)) {
            MessageEvent messageEvent = new MessageEvent<String>(MessageEvent.ADD_SIGN_CARDID, cardid);
            EventBus.getDefault().post(messageEvent);
        }
        if (!fragmentVisable) {
            return;
        }
        if (!AppManager.getAppManager().currentActivity().equals(getActivity())) {
            return;
        }
        // The same lookup and dialog rules as onDataReceived0 follow.
        List<SqlUserInfo> list = App.getInstance().getDaoSession().getSqlUserInfoDao().queryBuilder().where(SqlUserInfoDao.Properties.CardId.eq(cardid)).list();
        if (rubbishSelectedDialog != null && rubbishSelectedDialog.isShowing()) {
            return;
        }
        if (addSignDialog != null && addSignDialog.isShowing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addSign(cardid);
                }
            });
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (list.size() > 0) {
                    EventBus.getDefault().post(new MessageEvent<SqlUserInfo>(MessageEvent.PLAY_SOUND, null));
                    disposeCardUserInfo(list.get(0));
                } else {
                    getUserInfo(cardid);
                }
            }
        });
    }

    private void addSign(String cardid) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("cardId", cardid);
        // Location is sent as empty strings; the reply's data text is shown as a toast.
        map.put("lng", "");
        map.put("lat", "");
        map.put("time", SignUtils.getTime());
        map.put("sign", SignUtils.getSign(map));
        sendHttpRequest("/attend/userSign?", map, true);
    }

    @Subscribe
    public void SearchUserInfo(MessageEvent<SqlUserInfo> messageEvent) {
        if (messageEvent.getMessage() == MessageEvent.SEARCH_USER_INFO) {
            disposeCardUserInfo(messageEvent.getBody());
        }
    }

    /**
     * Plays the loaded sound, then chooses by collector version and card type. Version 0 accepts
     * only card type 1. Other versions send type 1 straight to type 0 and type 3 to type 1, and
     * open the dialog for type 2. Any other card type does nothing.
     */
    private void disposeCardUserInfo(SqlUserInfo sqlUserInfo) {
        MediaPlayerUtils.getInstance().play(R.raw.load_userinfo_success);
        User user = App.getUser_2();
        int cardType = sqlUserInfo.getCardType();
        if (user.getVersion() == 0) {
            if (cardType == 1) {
                sqlUserInfo.setRubbishType(0);
                EventBus.getDefault().post(new MessageEvent<SqlUserInfo>(MessageEvent.JUMP_TO_UPLOAD, sqlUserInfo));
            } else {
                showToast("当前收集员只支持易腐垃圾收集");
            }
        } else {
            if (cardType == 1) {
                sqlUserInfo.setRubbishType(0);
                EventBus.getDefault().post(new MessageEvent<SqlUserInfo>(MessageEvent.JUMP_TO_UPLOAD, sqlUserInfo));
            } else if (cardType == 2) {
                showRubbishDialog(sqlUserInfo, user.getVersion() != 1);
            } else if (cardType == 3) {
                sqlUserInfo.setRubbishType(1);
                EventBus.getDefault().post(new MessageEvent<SqlUserInfo>(MessageEvent.JUMP_TO_UPLOAD, sqlUserInfo));
            }
        }
    }

    private void getUserInfo(String cardid) {
        // Keeps the part after the first "=", so "id=AB12" gives "AB12"; "AB=" splits into one
        // part and stays "AB=", which then fails the check below.
        if (cardid.contains("=")) {
            String[] split = cardid.split("=");
            if (split.length > 1) {
                cardid = split[1];
            }
        }
        // Only letters and digits pass, so "AB-12" shows the reader-data toast and no request is
        // sent.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]+$");
        Matcher matcher = pattern.matcher(cardid);
        if (!matcher.matches()) {
            showToast("读卡器数据异常：" + cardid);
            return;
        }
        TreeMap<String, String> map = new TreeMap<>();
        map.put("mac", Util.getDeviceSN(getContext()));
        map.put("cardNo", cardid);
        map.put("time", SignUtils.getTime());
        map.put("sign", SignUtils.getSign(map));
        sendHttpRequest("/userInfo/getUserInfoSpecByMac?", map, true);
    }

    @Override
    public void onDestroy() {
        // Undoes the EventBus registration, the network receiver and the upload timer set up in
        // onViewCreated.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        getActivity().unregisterReceiver(networkChangeReceiver);
        if (timerUploadList != null) {
            timerUploadList.cancel();
        }
        if (timerTaskUploadList != null) {
            timerTaskUploadList.cancel();
        }

    }

    @Override
    public void onDataReceivedError(String error) {

    }


    /**
     * Sends the probe commands to the TTL port 300 ms apart, then one command to the 232 port; an
     * interrupt during a sleep skips the remaining writes.
     */
    private class WeightVersionThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {

                App.getSerialWeightTTLPortHelper().sendHex("010001");
                sleep(300);
                App.getSerialWeightTTLPortHelper().sendHex("05A40000000D");
                sleep(300);
                App.getSerialWeightTTLPortHelper().sendHex("53");
                sleep(300);
                App.getSerialWeightTTLPortHelper().sendHex("5a");
                sleep(300);

                App.getSerialWeight232PortHelper().sendHex("02");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered at runtime in initNet; it updates tvHasNet on each connectivity change.
     */
    public class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to this action; the check guards the label
            // update.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int state = NetUtils.getNetWorkState(context);
                if (state == NetUtils.NETWORK_NONE) {
                    tvHasNet.setText("无网络");
                } else {
                    tvHasNet.setText("有网络");
                }
            }
        }
    }
}
