package com.meltera.intelligenceClient.serialport;

/**
 * One read from a serial device: the bytes, and the same bytes as spaced upper-case hex ("01 01 05").
 */
public class ComBean {
    public final byte[] bRec;
    public final String mRecValue;

    public ComBean(byte[] buffer, int size) {
        bRec = new byte[size];
        System.arraycopy(buffer, 0, bRec, 0, size);
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < size; i++) {
            hex.append(i == 0 ? "" : " ").append(String.format("%02X", bRec[i]));
        }
        mRecValue = hex.toString();
    }
}
