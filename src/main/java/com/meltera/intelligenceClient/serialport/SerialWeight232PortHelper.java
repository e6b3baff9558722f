/*
 * Scale on the port set by "port_weight_232", or /dev/ttyS0 by default, at 9600 baud; each read
 * goes to OnDataReceivedListener3 on the reader thread, or is dropped without one.
 */
package com.meltera.intelligenceClient.serialport;

/**
 * The scale on the RS-232 port.
 */
public class SerialWeight232PortHelper extends SerialHelper<SerialWeight232PortHelper.OnDataReceivedListener3> {
    public SerialWeight232PortHelper() {
        super("port_weight_232", "/dev/ttyS0", 9600);
    }

    @Override
    protected void onDataReceived(ComBean comBean) {
        OnDataReceivedListener3 l = listener;
        if (l != null) {
            l.onDataReceived3(comBean);
        }
    }

    public interface OnDataReceivedListener3 {
        void onDataReceived3(ComBean comBean);
    }
}
