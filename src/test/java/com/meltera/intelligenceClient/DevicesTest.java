package com.meltera.intelligenceClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.meltera.intelligenceClient.ui.activity.SettingActivity;
import com.meltera.intelligenceClient.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The serial devices and the key box, played through their pty pairs.
 */
public class DevicesTest extends TestBase {
    private PopupWindow popup() {
        return shadowOf(App.getInstance()).getLatestPopupWindow();
    }

    @Test
    public void scannerReadsCardsAndJsonCodesAndAsksTheServerForUnknownOnes() throws Exception {
        launchSynced();
        feed("port_scan", "A1001\r\n");
        waitFor(() -> jumps.equals(List.of(0)));
        server.residents.add(com.google.gson.JsonParser.parseString("{\"cardId\":\"E5005\",\"cardType\":3,\"name\":\"孙丽\"}").getAsJsonObject());
        feed("port_scan", "id=E5005");
        waitFor(() -> jumps.equals(List.of(0, 1)));
        assertEquals("E5005", server.lastParams.get("/userInfo/getUserInfoSpecByMac").get("cardNo"));
        feed("port_scan", "x=");
        waitFor(() -> "读卡器数据异常：x=".equals(ShadowToast.getTextOfLatestToast()));
        feed("port_scan", "{\"cardno\":\"B2002\"}");
        waitFor(() -> popup() != null && popup().isShowing());
        assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.llRecoverableAndPoisonous).getVisibility());
        feed("port_scan", "A1001");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0, 1), jumps);
    }

    @Test
    public void cardReaderReadsCardsAndHandsThemToSettingsWhileItIsOnTop() throws Exception {
        launchSynced().getView().findViewById(R.id.tvLeft).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        feed("port_card", "C3003");
        waitFor(() -> text(settings.get().getWindow().getDecorView(), R.id.tvCardId).equals("C3003"));
        assertTrue(jumps.isEmpty());
        settings.pause().stop().destroy();
        feed("port_card", "C3003");
        waitFor(() -> jumps.equals(List.of(1)));
    }

    @Test
    public void typeDialogTakesTouchesAndKeysByCollectorVersion() throws Exception {
        launchSynced();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        feed("port_scan", "B2002");
        waitFor(() -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(R.id.ivKehuishou).performClick();
        assertFalse(popup().isShowing());
        feed("port_scan", "B2002");
        waitFor(() -> popup().isShowing());
        feed("port_usb", "\u0004");
        waitFor(() -> jumps.equals(List.of(2, 3)));
        controller.pause().stop().destroy();
        PreferencesUtil.getInstance().saveParam("user", COLLECTOR.replace("\"version\":2", "\"version\":1"));
        launch();
        feed("port_scan", "B2002");
        waitFor(() -> popup() != null && popup().isShowing());
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.llRecoverableAndPoisonous).getVisibility());
        feed("port_usb", "\u0003");
        waitFor(() -> "当前收集员只支持易腐、其他垃圾收集".equals(ShadowToast.getTextOfLatestToast()));
        feed("port_usb", "\u0002");
        waitFor(() -> jumps.equals(List.of(2, 3, 1)));
    }

    @Test
    public void signInTakesTheCardReadWhileItsDialogShows() throws Exception {
        PreferencesUtil.getInstance().setFirst(false);
        launch().getView().findViewById(R.id.btnAddSign).performClick();
        feed("port_card", "A1001");
        waitFor(() -> "签到成功：张伟".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("张伟"), server.signIns);
    }

    @Test
    public void weightProbesTellTheSensorAndThePort() throws Exception {
        Thread.sleep(1300);
        written("port_weight_ttl");
        written("port_weight_232");
        launch();
        StringBuilder ttl = new StringBuilder();
        StringBuilder rs232 = new StringBuilder();
        waitFor(() -> ttl.append(written("port_weight_ttl")).length() >= 22 && rs232.append(written("port_weight_232")).length() >= 2);
        assertEquals("01000105A40000000D535A", ttl.toString());
        assertEquals("02", rs232.toString());
        feed("port_weight_ttl", "\u0005\u0080\n");
        waitFor(() -> App.getSerialWeightTTLPortHelper().sensorVersion == 1 && !App.is232);
        feed("port_weight_ttl", "\u0001\u0001");
        feed("port_weight_232", "\u0002\u0000");
        waitFor(() -> App.is232);
        assertEquals(1, App.getSerialWeightTTLPortHelper().sensorVersion);
    }

    @Test
    public void keyBoxOpensEightSecondsAfterStartAndReopensOnResume() throws Exception {
        replug("port_usb");
        waitFor(() -> !App.getUsbPortHelper().isOpen());
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(App.getUsbPortHelper().isOpen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(App.getUsbPortHelper().isOpen());
        replug("port_usb");
        waitFor(() -> !App.getUsbPortHelper().isOpen());
        controller.pause().resume();
        assertTrue(App.getUsbPortHelper().isOpen());
    }
}
