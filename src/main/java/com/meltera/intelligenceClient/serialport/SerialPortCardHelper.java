package com.meltera.intelligenceClient.serialport;

/**
 * The card reader.
 */
public class SerialPortCardHelper extends SerialHelper {
    private volatile OnDataReceivedListener1 listener;

    public SerialPortCardHelper() {
        super("port_card", "/dev/ttyS1", 9600);
    }

    /**
     * null detaches the listener; reading goes on.
     */
    public void setOnDataReceivedListener(OnDataReceivedListener1 listener) {
        this.listener = listener;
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
