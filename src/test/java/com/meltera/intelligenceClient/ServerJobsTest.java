/*
 * Robolectric tests of the main fragment's server work. They cover the first-run sync of flags and
 * residents, today's summary, the stored rubbish info and config, the network label and ping
 * button, clearing the bucket, and how sendHttpRequest reports failures. Each test shapes
 * TestBase's server first (flags, records, broken paths). It then launches and waits on toasts,
 * saved preferences or view text, because responses arrive asynchronously.
 */
package com.meltera.intelligenceClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonParser;
import com.meltera.intelligenceClient.ui.fragment.FragmentMain;
import com.meltera.intelligenceClient.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;

/**
 * The main screen's jobs that talk to the backend stand-in.
 */
public class ServerJobsTest extends TestBase {
    /**
     * The shared instance, so values saved here are the ones the fragment reads.
     */
    private final PreferencesUtil preferences = PreferencesUtil.getInstance();

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void syncSavesTheFlagsShowsTheButtonsAndReplacesTheResidents() {
        TelephonyManager telephony = App.getInstance().getSystemService(TelephonyManager.class);
        // SIM values go on the shadow before launch, so the screen can show them in the ICCID and
        // operator labels.
        shadowOf(telephony).setSimSerialNumber("8986001");
        shadowOf(telephony).setSimOperatorName("中国移动");
        View root = launchSynced().getView();
        waitFor(() -> "信息同步成功".equals(toast()));
        assertEquals("8986001", text(root, R.id.tvIccid));
        assertEquals("中国移动", text(root, R.id.tvOperator));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnSearch).getVisibility());
        // Right after the first sync the collect-list button is still hidden. It shows only after
        // a relaunch, when the saved flags are read at start.
        assertEquals(View.GONE, root.findViewById(R.id.btnCollectList).getVisibility());
        // Reads back as an Integer because the default 0 is an Integer.
        assertEquals(50, preferences.getParam("maxWeight", 0));
        assertFalse(preferences.isFirst());
        controller.pause().stop().destroy();
        root = launch().getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnCollectList).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnAddSign).getVisibility());
    }

    @Test
    public void syncMissingARequiredKeyKeepsTheFlagsSavedBeforeIt() {
        // Without this flag, sync stops partway. Flags saved before it (signFlag) stay, later ones
        // (showPointFlag) are not saved, no toast shows and the resident table stays empty, yet
        // isFirst still turns false.
        server.flags.remove("showCollectDataFlag");
        launch();
        waitFor(() -> server.lastParams.containsKey("/userInfo/getVillageUserListSpec") && !preferences.isFirst());
        waitFor(() -> (Boolean) preferences.getParam("signFlag", false));
        assertFalse((Boolean) preferences.getParam("showPointFlag", false));
        assertNull(toast());
        assertEquals(0, App.getInstance().getDaoSession().getSqlUserInfoDao().count());
    }

    @Test
    public void todaysSummaryCountsHouseholdsTypesAndWeightWithShadedRows() {
        ShadowBuild.setModel("rk3288");
        // One record for today, type 0, weight 2.5. It gives one household in the first row, zero
        // in the second, and a total written with two decimals as 2.50kg.
        server.records.add(JsonParser.parseString("{\"collectUserId\":\"7\",\"cardId\":\"A1001\",\"weight\":\"2.5\",\"rubbishType\":\"0\",\"time\":"
                + System.currentTimeMillis() + "}").getAsJsonObject());
        View root = launch().getView();
        waitFor(() -> text(root, R.id.tvHasCollected).equals("1户"));
        LinearLayout rows = root.findViewById(R.id.llCollectInfo);
        assertEquals(4, rows.getChildCount());
        assertEquals("1户", text(rows.getChildAt(0), R.id.tvValue));
        assertEquals("0户", text(rows.getChildAt(1), R.id.tvValue));
        assertEquals("2.50kg", text(root, R.id.tvTodayInfo));
        // Rows alternate their shading: even children have no background and odd ones have one.
        // The same holds for children 2 and 3 of llToday.
        assertNull(rows.getChildAt(0).getBackground());
        assertNotNull(rows.getChildAt(1).getBackground());
        LinearLayout today = root.findViewById(R.id.llToday);
        assertNull(today.getChildAt(2).getBackground());
        assertNotNull(today.getChildAt(3).getBackground());
    }

    @Test
    public void rubbishInfoAndConfigAreKeptAndTheNetworkButtonPingsTheAddress() {
        View root = launch().getView();
        // Waits for the ping address as well as the rubbish info, since the network button takes
        // its address from that setting, as the change below shows.
        waitFor(() -> App.getInfo() != null && "127.0.0.1".equals(preferences.getParam("pingAddress", "")));
        assertEquals(2, App.getInfo().getRecycleList().size());
        assertFalse(((String) preferences.getParam("upload_info", "")).isEmpty());
        root.findViewById(R.id.btnNet).performClick();
        assertEquals("127.0.0.1：网络通畅", toast());
        preferences.saveParam("pingAddress", "no-such-host.invalid");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        root.findViewById(R.id.btnNet).performClick();
        assertEquals("no-such-host.invalid：网络不通", toast());
    }

    @Test
    public void networkLabelFollowsConnectivityBroadcasts() {
        View root = launch().getView();
        ConnectivityManager connectivity = App.getInstance().getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // Clearing the active network and broadcasting CONNECTIVITY_ACTION flips the label to no
        // network. Restoring the saved info and broadcasting again flips it back.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        App.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> text(root, R.id.tvHasNet).equals("无网络"));
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        App.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> text(root, R.id.tvHasNet).equals("有网络"));
    }

    @Test
    public void clearWeightToastsWhenTheServerHasEmptiedTheBucket() {
        launch().clearWeight();
        waitFor(() -> "清空成功".equals(toast()));
        // Exactly one clear request reaches the server for the one call.
        assertEquals(1, server.bucketClears);
    }

    @Test
    public void requestsAnswerOnFaildWithTheServersMessageOrOnErrorWithoutAnAnswer() {
        FragmentMain fragment = launch();
        waitFor(() -> "信息同步成功".equals(toast()));
        TreeMap<String, String> map = new TreeMap<>();
        map.put("cardNo", "A1001");
        // A wrong sign makes the server answer with its own message, which the fragment shows as a
        // toast.
        map.put("sign", "WRONG");
        fragment.sendHttpRequest("/userInfo/getUserInfoSpecByMac?", map, false);
        waitFor(() -> "签名错误".equals(toast()));
        // With the path broken there is no answer, so the fixed user-info failure text is shown
        // instead.
        server.broken.add("/userInfo/getUserInfoSpecByMac");
        fragment.sendHttpRequest("/userInfo/getUserInfoSpecByMac?", map, true);
        waitFor(() -> "网络获取用户信息失败！".equals(toast()));
    }
}
