/*
 * Inserts CollectionInfo rows, and once an UploadGisBean, into the local database before launching
 * the main screen. It then checks what reached the backend (its records, lastParams and gisPushes)
 * and what stayed local. Adding a path to server.broken makes that route answer 500, which drives
 * the failure and retry cases. Every row's time is taken from one base instant, so the ages passed
 * to pending decide which rows count as oldest.
 */
package com.meltera.intelligenceClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Base64;
import android.view.View;

import com.google.gson.JsonObject;
import com.meltera.intelligenceClient.bean.CollectionInfo;
import com.meltera.intelligenceClient.bean.UploadGisBean;
import com.meltera.intelligenceClient.greendao.DaoSession;
import com.meltera.intelligenceClient.ui.imp.GisImp;
import com.meltera.intelligenceClient.util.PreferencesUtil;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/**
 * The pending-record upload, the city GIS push and the start-up housekeeping.
 */
public class UploadTest extends TestBase {
    private static final String UPLOAD = "/caiJiDetail/addCaiJiListSpec";

    /**
     * Taken once per test instance. pending subtracts each age from it, so a row with age 3000 is
     * older than one with age 1000, and stored times can be compared exactly against now - age.
     */
    private final long now = System.currentTimeMillis();

    private DaoSession dao() {
        return App.getInstance().getDaoSession();
    }

    /** A pending record, taken `age` ms ago. */
    private void pending(long age, String card, String fileName) {
        // Each row belongs to collector 7, which is the id in COLLECTOR. Each has rubbish type 0,
        // collect type 2 and weight 1.5, so only age, card and photo vary.
        CollectionInfo info = new CollectionInfo();
        info.setTime(now - age);
        info.setCardId(card);
        info.setCollectUserId("7");
        info.setRubbishType("0");
        info.setCollectType("2");
        info.setWeight("1.5");
        info.setFileName(fileName);
        dao().getCollectionInfoDao().insert(info);
    }

    @Test
    public void timerSendsTheTwoOldestAndPushesEachAcceptedRecordWithItsOwnId() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        pending(1000, "C3003", null);
        pending(2000, "A1001", photo.getPath());
        pending(3000, "NOBODY", null);
        View root = launch().getView();
        // Three rows are pending: NOBODY is the oldest, then A1001 with the photo, then C3003. The
        // test waits until one row is left and exactly one GIS push has arrived.
        waitFor(() -> text(root, R.id.btnUpload).equals("1条待上传") && server.gisPushes.size() == 1);
        // The request reports 3 as unUploadNum even though only two rows are sent in it.
        assertEquals("3", server.lastParams.get(UPLOAD).get("unUploadNum"));
        // The four photo bytes must arrive as single-line Base64 in the first stored record, and
        // the photo file must then be removed.
        assertEquals(Base64.encodeToString(new byte[]{1, 2, 3, 4}, Base64.NO_WRAP), server.records.get(0).get("imgpath").getAsString());
        assertFalse(photo.exists());
        // The surviving row is the one aged 1000 ms, which shows the two older rows were the ones
        // sent.
        assertEquals(now - 1000, (long) dao().getCollectionInfoDao().loadAll().get(0).getTime());
        assertEquals("1户", text(root, R.id.tvHasCollected));
        JsonObject push = server.gisPushes.get(0);
        assertEquals("A1001", push.get("cersonId").getAsString());
        // 1001 is the first id the backend hands out, since its counter starts there, so the push
        // carries the id the server returned.
        assertEquals(1001, push.get("evaluationId").getAsInt());
        assertEquals(2, push.get("integralNum").getAsInt());
        assertEquals(1, push.get("evaluationType").getAsInt());
        assertEquals(4, push.get("rubbishType").getAsInt());
    }

    @Test
    public void aNetworkErrorLeavesThePendingRows() {
        // A broken API path still stores the request's parameters before answering 500, so waiting
        // on lastParams shows the upload was attempted.
        server.broken.add(UPLOAD);
        pending(1000, "A1001", null);
        View root = launch().getView();
        waitFor(() -> server.lastParams.containsKey(UPLOAD));
        assertEquals(1, dao().getCollectionInfoDao().count());
        assertEquals("1条待上传", text(root, R.id.btnUpload));
    }

    @Test
    public void aFailedGisPushIsQueuedAndSentAgainByTheRetry() {
        // Only the GIS route fails here; the upload itself is answered normally. The accepted
        // record's push is therefore expected in the local queue, keyed by server id 1001 and
        // marked ERROR_NETWORK.
        server.broken.add("/gis/cffs");
        pending(1000, "A1001", null);
        launch();
        waitFor(() -> dao().getUploadGisBeanDao().count() == 1);
        UploadGisBean queued = dao().getUploadGisBeanDao().loadAll().get(0);
        assertEquals(GisImp.ERROR_NETWORK, queued.getErrorType());
        assertEquals(1001L, (long) queued.getId());
        server.broken.clear();
        // The route is healed and init is run again on the live activity. The wait then expects
        // the queue to be emptied and exactly one push to be received.
        GisImp.getInstance().init(controller.get());
        waitFor(() -> dao().getUploadGisBeanDao().count() == 0 && server.gisPushes.size() == 1);
    }

    @Test
    public void startUpClearsPendingOnceAndDeletesPhotosOnlyWhenNothingWaits() throws Exception {
        File photos = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "simplewebcam");
        assertTrue(new File(photos, "day").mkdirs());
        // TestBase stores true here. Storing false makes this first launch run the one-time
        // clearing. The pending row is already gone when launch returns, while the photo folder
        // disappears later.
        PreferencesUtil.getInstance().saveParam("isDeleted", false);
        pending(1000, "A1001", null);
        launch();
        assertEquals(0, dao().getCollectionInfoDao().count());
        waitFor(() -> !photos.exists());
        // The first activity is torn down before the next launch; stopAll only destroys the last
        // controller.
        controller.pause().stop().destroy();
        photos.mkdirs();
        // Both routes fail, so the new row cannot leave and stays pending. With a row waiting, the
        // photo folder must survive.
        server.broken.add(UPLOAD);
        server.broken.add("/gis/cffs");
        pending(2000, "A1001", null);
        launch();
        // A fixed pause stands in for waitFor, because the test checks that nothing is deleted and
        // there is no condition to wait on.
        Thread.sleep(500);
        assertEquals(1, dao().getCollectionInfoDao().count());
        assertTrue(photos.exists());
        controller.pause().stop().destroy();
        dao().getCollectionInfoDao().deleteAll();
        // Now no CollectionInfo row is pending, but a GIS push is queued, and the folder must
        // still be kept.
        dao().getUploadGisBeanDao().insert(new UploadGisBean(null, false, "{}", 1, "7", 2, "down"));
        launch();
        Thread.sleep(500);
        assertTrue(photos.exists());
    }
}
