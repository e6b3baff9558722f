package com.meltera.intelligenceClient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meltera.intelligenceClient.bean.MessageEvent;
import com.meltera.intelligenceClient.bean.SqlUserInfo;
import com.meltera.intelligenceClient.ui.activity.MainActivity;
import com.meltera.intelligenceClient.ui.fragment.FragmentMain;
import com.meltera.intelligenceClient.util.PreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/**
 * Starts the backend stand-in for each test, stores a collector and points the server addresses
 * and the five serial devices at this machine: each device is one end of a socat pty pair whose
 * other end ("peer") the test writes and reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
    protected static final String COLLECTOR = "{\"id\":7,\"version\":2,\"upType\":1,\"fullName\":\"赵收集\",\"tel\":\"13800000000\"}";
    private static final String[] DEVICES = {"port_scan", "port_card", "port_weight_ttl", "port_weight_232", "port_usb"};
    private static final Map<String, RandomAccessFile> PEERS = new HashMap<>();
    private static File ptyDir;
    private static final Map<String, Process> SOCATS = new HashMap<>();
    /** The rubbish types of the JUMP_TO_UPLOAD events, as they were posted. */
    protected final List<Integer> jumps = new CopyOnWriteArrayList<>();
    protected BackendServer server;
    protected ActivityController<MainActivity> controller;

    @Subscribe
    public void record(MessageEvent<?> event) {
        if (event.getMessage() == MessageEvent.JUMP_TO_UPLOAD) {
            jumps.add(((SqlUserInfo) event.getBody()).getRubbishType());
        }
    }

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        PreferencesUtil preferences = PreferencesUtil.getInstance();
        preferences.saveParam("base_url", server.baseUrl());
        preferences.saveParam("gis_url", server.baseUrl() + "/gis/cffs");
        preferences.saveParam("user", COLLECTOR);
        preferences.saveParam("isDeleted", true);
        for (String device : DEVICES) {
            preferences.saveParam(device, pty(device));
        }
        EventBus.getDefault().register(this);
    }

    @After
    public void stopAll() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        EventBus.getDefault().unregister(this);
    }

    private static synchronized String pty(String device) throws IOException, InterruptedException {
        if (ptyDir == null) {
            ptyDir = Files.createTempDirectory("ptys").toFile();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> SOCATS.values().forEach(Process::destroy)));
        }
        File end = new File(ptyDir, device);
        if (!PEERS.containsKey(device)) {
            File peer = new File(ptyDir, device + ".peer");
            end.delete();
            peer.delete();
            SOCATS.put(device, new ProcessBuilder("socat", "pty,raw,echo=0,link=" + end, "pty,raw,echo=0,link=" + peer).start());
            for (int i = 0; i < 100 && !(end.exists() && peer.exists()); i++) {
                Thread.sleep(20);
            }
            PEERS.put(device, new RandomAccessFile(peer, "rw"));
        }
        return end.getPath();
    }

    /** Unplugs the device (its pty pair ends) and plugs a new one in at the same path. */
    protected static synchronized void replug(String device) throws Exception {
        SOCATS.remove(device).destroy();
        PEERS.remove(device).close();
        Thread.sleep(200);
        pty(device);
    }

    /** Plays the device: writes the bytes as it would send them. */
    protected static void feed(String device, String bytes) throws IOException {
        PEERS.get(device).write(bytes.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** What the app wrote to the device since the last call, in hex. */
    protected static String written(String device) {
        StringBuilder hex = new StringBuilder();
        try {
            FileInputStream in = new FileInputStream(PEERS.get(device).getFD());
            while (in.available() > 0) {
                hex.append(String.format("%02X", in.read()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return hex.toString();
    }

    /** Launches the main screen and waits for the residents' sync to land in the local table. */
    protected FragmentMain launchSynced() {
        FragmentMain fragment = launch();
        waitFor(() -> App.getInstance().getDaoSession().getSqlUserInfoDao().count() == server.residents.size());
        return fragment;
    }

    protected FragmentMain launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return (FragmentMain) controller.get().getFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
