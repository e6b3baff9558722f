package com.meltera.intelligenceClient.serialport;

import android_serialport_api.SerialPort;

import com.meltera.intelligenceClient.util.LogUtils;
import com.meltera.intelligenceClient.util.PreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * One serial device: opened at the path of its setting (or the default path), read on its own
 * thread, each read handed to onDataReceived for the listener. A read takes what arrives within 50 ms of its first
 * byte, so a frame written at once comes as one read.
 */
public abstract class SerialHelper<L> {
    private static final int GATHER_MS = 50;
    private final String pathKey;
    private final String defaultPath;
    private final int baudRate;
    private volatile SerialPort serialPort;
    protected volatile L listener;

    protected SerialHelper(String pathKey, String defaultPath, int baudRate) {
        this.pathKey = pathKey;
        this.defaultPath = defaultPath;
        this.baudRate = baudRate;
    }

    /**
     * Opens the device and starts reading; does nothing while it is open.
     */
    public synchronized void open() throws IOException {
        if (serialPort != null) {
            return;
        }
        String path = (String) PreferencesUtil.getInstance().getParam(pathKey, defaultPath);
        SerialPort port = new SerialPort(new File(path), baudRate, 0);
        serialPort = port;
        Thread reader = new Thread(() -> read(port), "serial " + path);
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * null detaches the listener; reading goes on.
     */
    public void setOnDataReceivedListener(L listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return serialPort != null;
    }

    /**
     * Writes the bytes of a hex string such as "05A40000000D"; nothing is written while closed.
     */
    public void sendHex(String hex) {
        SerialPort port = serialPort;
        if (port == null) {
            LogUtils.e("SerialHelper", pathKey + " is not open, not sent: " + hex);
            return;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        try {
            port.getOutputStream().write(bytes);
        } catch (IOException e) {
            LogUtils.e("SerialHelper", pathKey + ": " + e.getMessage());
        }
    }

    private void read(SerialPort port) {
        InputStream in = port.getInputStream();
        byte[] buffer = new byte[1024];
        try {
            int size;
            while ((size = in.read(buffer)) > 0) {
                Thread.sleep(GATHER_MS);
                int more = Math.min(in.available(), buffer.length - size);
                if (more > 0) {
                    size += in.read(buffer, size, more);
                }
                onDataReceived(new ComBean(buffer, size));
            }
        } catch (IOException | InterruptedException e) {
            onReadError(pathKey + ": " + e.getMessage());
        } finally {
            port.close();
            serialPort = null;
        }
    }

    protected abstract void onDataReceived(ComBean comBean);

    protected void onReadError(String error) {
        LogUtils.e("SerialHelper", error);
    }
}
