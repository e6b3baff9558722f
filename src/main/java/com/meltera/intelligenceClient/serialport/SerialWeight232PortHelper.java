package com.meltera.intelligenceClient.serialport;

/**
 * The scale on the RS-232 port.
 */
public class SerialWeight232PortHelper extends SerialHelper {
    private volatile OnDataReceivedListener3 listener;

    public SerialWeight232PortHelper() {
        super("port_weight_232", "/dev/ttyS0", 9600);
    }

    /**
     * null detaches the listener; reading goes on.
     */
    public void setOnDataReceivedListener(OnDataReceivedListener3 listener) {
        this.listener = listener;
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
