package com.meltera.intelligenceClient.serialport;

import android.os.Handler;
import android.os.Looper;

import com.meltera.intelligenceClient.util.LogUtils;

import java.io.IOException;

/**
 * The USB key box. Each key byte reaches the listener on the main thread as two hex digits ("03").
 */
public class UsbPortHelper extends SerialHelper<UsbPortHelper.OnButtonClickListener> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean opened;

    public UsbPortHelper() {
        super("port_usb", "/dev/hidraw0", 9600);
    }

    public void openDevices() {
        opened = true;
        try {
            open();
        } catch (IOException e) {
            LogUtils.e("UsbPortHelper", "key box not opened: " + e.getMessage());
        }
    }

    /**
     * Reopens the key box when it was opened and has gone; true when it is open.
     */
    public boolean isConnect() {
        if (opened && !isOpen()) {
            openDevices();
        }
        return isOpen();
    }

    public void setButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDataReceived(ComBean comBean) {
        for (byte key : comBean.bRec) {
            String hexKey = String.format("%02X", key);
            mainHandler.post(() -> {
                OnButtonClickListener l = listener;
                if (l != null) {
                    l.onButtonClick(hexKey);
                }
            });
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(String hexKey);
    }
}
