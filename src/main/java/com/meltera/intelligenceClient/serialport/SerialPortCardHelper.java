/*
 * Card reader at the port set by "port_card", or /dev/ttyS1 by default, at 9600 baud; each read
 * goes to the listener set on it or is dropped when none is set.
 */
package com.meltera.intelligenceClient.serialport;

/**
 * The card reader.
 */
public class SerialPortCardHelper extends SerialHelper<SerialPortCardHelper.OnDataReceivedListener1> {
    public SerialPortCardHelper() {
        super("port_card", "/dev/ttyS1", 9600);
    }

    @Override
    protected void onDataReceived(ComBean comBean) {
        OnDataReceivedListener1 l = listener;
        if (l != null) {
            l.onDataReceived1(comBean);
        }
    }

    public interface OnDataReceivedListener1 {
        void onDataReceived1(ComBean comBean);
    }
}
