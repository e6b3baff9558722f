/*
 * Holds the app's process-wide state. This includes the Application instance, a lazily opened
 * greenDAO session, and the signed-in collector read back from preferences. It also holds one
 * shared helper per serial or USB port, a video caching proxy and the current upload record. Most
 * members are static and are reached through the class. getDaoSession is an instance method, so
 * callers need getInstance, which is null until the system has run onCreate.
 */
package com.meltera.intelligenceClient;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.meltera.intelligenceClient.appmanager.AppManager;
import com.meltera.intelligenceClient.bean.UploadInfo;
import com.meltera.intelligenceClient.bean.User;
import com.meltera.intelligenceClient.greendao.DaoMaster;
import com.meltera.intelligenceClient.greendao.DaoSession;
import com.meltera.intelligenceClient.serialport.SerialPortCardHelper;
import com.meltera.intelligenceClient.serialport.SerialPortScanHelper;
import com.meltera.intelligenceClient.serialport.SerialWeight232PortHelper;
import com.meltera.intelligenceClient.serialport.SerialWeightTTLPortHelper;
import com.meltera.intelligenceClient.serialport.UsbPortHelper;
import com.meltera.intelligenceClient.util.PreferencesUtil;

import java.util.Arrays;
import java.util.List;

public class App extends Application {
    /**
     * Boards whose today's-summary rows are shaded every second row (the terminal boards with the
     * plain white panel).
     */
    private static final List<String> SHADED_MODELS = Arrays.asList("rk3288", "rk3399");
    public static boolean isLand;
    public static boolean is232;
    private static App instance;
    /**
     * Each port helper is built once when the class loads, and its getter returns that same object
     * every time, so all callers share one helper per port.
     */
    private static final SerialPortScanHelper serialPortScanHelper = new SerialPortScanHelper();
    private static final SerialPortCardHelper serialPortCardHelper = new SerialPortCardHelper();
    private static final SerialWeightTTLPortHelper serialWeightTTLPortHelper = new SerialWeightTTLPortHelper();
    private static final SerialWeight232PortHelper serialWeight232PortHelper = new SerialWeight232PortHelper();
    private static final UsbPortHelper usbPortHelper = new UsbPortHelper();
    private static HttpProxyCacheServer proxy;
    private static UploadInfo info;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance stops returning null from here on.
        instance = this;
        // From this point AppManager records every activity as it is created and destroyed.
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
    }

    public static App getInstance() {
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        // Opened on first use. The method is synchronized so two threads calling at once still get
        // one session. DevOpenHelper drops and recreates every table when the schema version
        // changes.
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "intelligence.db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * The signed-in collector, kept as JSON in the "user" preference; null before sign-in.
     */
    public static User getUser_2() {
        String json = (String) PreferencesUtil.getInstance().getParam("user", "");
        // A missing or empty preference gives null without parsing, so callers must check for
        // null.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
    }

    public static SerialPortScanHelper getSerialPortScanHelper() {
        return serialPortScanHelper;
    }

    public static SerialPortCardHelper getSerialPortCardHelper() {
        return serialPortCardHelper;
    }

    public static SerialWeightTTLPortHelper getSerialWeightTTLPortHelper() {
        return serialWeightTTLPortHelper;
    }

    public static SerialWeight232PortHelper getSerialWeight232PortHelper() {
        return serialWeight232PortHelper;
    }

    public static UsbPortHelper getUsbPortHelper() {
        return usbPortHelper;
    }

    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            // Uses the application context so the long-lived proxy keeps no activity alive.
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }

    public static void setInfo(UploadInfo uploadInfo) {
        info = uploadInfo;
    }

    public static UploadInfo getInfo() {
        return info;
    }

    public static boolean checkModel(String model) {
        // Exact, case-sensitive list match: "rk3288" gives true and "RK3288" gives false.
        return SHADED_MODELS.contains(model);
    }
}
