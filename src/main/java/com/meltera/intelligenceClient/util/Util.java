package com.meltera.intelligenceClient.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Util {
    /**
     * The terminal's serial number, which the server knows the device by.
     */
    public static String getDeviceSN(Context context) {
        return Build.SERIAL;
    }

    /**
     * The modem's IMEI, or "" where the system does not give it.
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    public static String getPhoneAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The file's bytes as Base64 without line breaks, or null when it cannot be read.
     */
    public static String imageToBase64(String path) {
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * One ping of the address, waiting at most 3 s; false when the address gives no answer.
     */
    public static boolean isAvailableByPing(String address) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "3", address});
            return process.waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    public static int Dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
