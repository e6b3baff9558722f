/*
 * Code scanner at the port set by "port_scan", or /dev/ttyS4 by default, at 9600 baud; reads and
 * read errors reach OnDataReceivedListener0 on the reader thread.
 */
package com.meltera.intelligenceClient.serialport;

/**
 * The code scanner.
 */
public class SerialPortScanHelper extends SerialHelper<SerialPortScanHelper.OnDataReceivedListener0> {
    public SerialPortScanHelper() {
        super("port_scan", "/dev/ttyS4", 9600);
    }

    @Override
    protected void onDataReceived(ComBean comBean) {
        OnDataReceivedListener0 l = listener;
        if (l != null) {
            l.onDataReceived0(comBean);
        }
    }

    /**
     * The error is logged first, then handed to the listener; after it the base class closes the
     * port, so the scanner stays closed until opened again.
     */
    @Override
    protected void onReadError(String error) {
        super.onReadError(error);
        OnDataReceivedListener0 l = listener;
        if (l != null) {
            l.onDataReceivedError(error);
        }
    }

    public interface OnDataReceivedListener0 {
        void onDataReceived0(ComBean comBean);

        void onDataReceivedError(String error);
    }
}
