package com.meltera.intelligenceClient.serialport;

/**
 * The scale on the TTL port. sensorVersion tells which weight sensor answered its probes.
 */
public class SerialWeightTTLPortHelper extends SerialHelper<SerialWeightTTLPortHelper.OnDataReceivedListener2> {
    public int sensorVersion;

    public SerialWeightTTLPortHelper() {
        super("port_weight_ttl", "/dev/ttyS3", 9600);
    }

    @Override
    protected void onDataReceived(ComBean comBean) {
        OnDataReceivedListener2 l = listener;
        if (l != null) {
            l.onDataReceived2(comBean);
        }
    }

    public interface OnDataReceivedListener2 {
        void onDataReceived2(ComBean comBean);
    }
}
