/*
 * Robolectric tests of the main screen's advert area and of the upload-success event, run against
 * TestBase's server. advertIn launches the screen and waits for one child in the advert container,
 * which each test then inspects as a banner or a video player. Tests that relaunch first pause,
 * stop and destroy the controller so that a fresh fragment repeats the advert request. The voice
 * test hooks ShadowMediaPlayer to capture the player created for the sound.
 */
package com.meltera.intelligenceClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.meltera.intelligenceClient.bean.MessageEvent;
import com.meltera.intelligenceClient.bean.UploadSuccess;
import com.meltera.intelligenceClient.ui.adapter.ImageAdapter;
import com.meltera.intelligenceClient.util.PreferencesUtil;
import com.meltera.intelligenceClient.util.Util;
import com.meltera.intelligenceClient.view.JZMediaExo;
import com.meltera.intelligenceClient.view.MyJzvdStd;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import cn.jzvd.Jzvd;

/**
 * The advert (banner or video) and the voice of an upload.
 */
public class MediaTest extends TestBase {
    private View advertIn(int containerId) {
        ViewGroup container = launch().getView().findViewById(containerId);
        // Both conditions are needed. The request can be recorded before its response has built
        // the view.
        waitFor(() -> server.lastParams.containsKey("/advert/getAdvertByMac") && container.getChildCount() == 1);
        return container.getChildAt(0);
    }

    @Test
    public void imageAdvertIsABannerAndTheCachedOneStandsInWhenTheServerFails() {
        Banner banner = (Banner) advertIn(R.id.llBanner);
        assertTrue(banner.getAdapter() instanceof ImageAdapter);
        assertEquals(2, banner.getRealCount());
        assertEquals("垃圾分类 从我做起", text(controller.get().getWindow().getDecorView(), R.id.tvNotice));
        controller.pause().stop().destroy();
        // With the advert request failing, the relaunch still shows two images, so the advert
        // saved from the first response is used.
        server.broken.add("/advert/getAdvertByMac");
        assertEquals(2, ((Banner) advertIn(R.id.llBanner)).getRealCount());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void inLandscapeTheAdvertGoesRightAndAnEmptyOneAddsNothing() throws Exception {
        View advert = advertIn(R.id.llRight);
        // The expected padding goes through the same Dp2Px rounding (dp times density plus 0.5,
        // truncated) that layout code would use.
        assertEquals(Util.Dp2Px(App.getInstance(), 15), advert.getPaddingTop());
        // The advert must take at least a third of the 1280-wide screen set by the Config
        // qualifiers.
        assertTrue(advert.getWidth() * 3 >= 1280);
        controller.pause().stop().destroy();
        // An empty image list is put into the advert. Waiting until the saved "ad" setting
        // contains [] makes sure the response was handled before the empty container is checked.
        server.advert.add("imgList", JsonParser.parseString("[]"));
        ViewGroup right = launch().getView().findViewById(R.id.llRight);
        waitFor(() -> PreferencesUtil.getInstance().getParam("ad", "").toString().contains("[]"));
        assertEquals(0, right.getChildCount());
    }

    @Test
    public void videoAdvertLoopsThroughTheProxyAndStartsFourSecondsAfterStartOrResume() {
        server.advert = JsonParser.parseString("{\"urlType\":2,\"imgList\":[\"http://127.0.0.1:9/ad.mp4\"],\"title\":\"视频\"}").getAsJsonObject();
        MyJzvdStd video = (MyJzvdStd) advertIn(R.id.llBanner);
        assertEquals("http://127.0.0.1:9/ad.mp4", video.jzDataSource.getCurrentUrl());
        assertTrue(video.jzDataSource.looping);
        assertEquals(JZMediaExo.class, video.mediaInterfaceClass);
        assertEquals(View.GONE, video.fullscreenButton.getVisibility());
        // Still idle at 3 s and preparing at 4 s, which places the delayed start between those
        // marks. Pausing puts the player back to normal, and resuming restarts the same delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Jzvd.STATE_NORMAL, video.state);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Jzvd.STATE_PREPARING, video.state);
        controller.pause();
        assertEquals(Jzvd.STATE_NORMAL, video.state);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Jzvd.STATE_PREPARING, video.state);
    }

    @Test
    public void uploadSuccessPlaysTheVoiceAndRefreshesTheSummary() {
        String voice = "http://127.0.0.1:9/ok.mp3";
        // Registers the voice URL as 100 ms of media with no preparation delay, so the
        // asynchronous prepare succeeds on the next looper run.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer[] played = new ShadowMediaPlayer[1];
        // Captures the shadow of the created player so its state can be read after the prepared
        // callback has started it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = shadow);
        View root = launch().getView();
        waitFor(() -> text(root, R.id.tvHasCollected).equals("0户"));
        EventBus.getDefault().post(new MessageEvent<>(MessageEvent.UPLOAD_SUCCESS, new Gson().fromJson(
                "{\"voiceUrl\":\"" + voice + "\",\"joinCount\":5,\"weight\":\"9.5\",\"describe\":[{\"name\":\"易腐垃圾\",\"value\":\"5\"}]}", UploadSuccess.class)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, played[0].getState());
        assertEquals("5户", text(root, R.id.tvHasCollected));
        assertEquals("9.5kg", text(root, R.id.tvTodayInfo));
        // Posts one event without voice or weight and one with a null payload. The count staying
        // at 5 shows that neither updates the summary.
        EventBus.getDefault().post(new MessageEvent<>(MessageEvent.UPLOAD_SUCCESS, new Gson().fromJson("{\"joinCount\":8}", UploadSuccess.class)));
        EventBus.getDefault().post(new MessageEvent<UploadSuccess>(MessageEvent.UPLOAD_SUCCESS, null));
        assertEquals("5户", text(root, R.id.tvHasCollected));
    }
}
