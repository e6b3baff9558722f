/*
 * Supplies the millisecond timestamp and the signature that requests carry. The signature follows
 * the map's ascending key order, so every signed parameter must be in the TreeMap before getSign
 * is called.
 */
package com.meltera.intelligenceClient.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing: MD5, in upper-case hex, of the sorted "key=value" pairs joined by "&", followed
 * by "&key=" and the key the server shares.
 */
public class SignUtils {
    private static final String SIGN_KEY = "meltera-terminal-sign-key";

    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getSign(TreeMap<String, String> map) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // For example, {a=1, b=2} gives "a=1&b=2&" before the key part. A null value is
            // written as the text null.
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append("key=").append(SIGN_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X writes each byte as two upper-case hex digits, and negative bytes as their
                // unsigned value, so the result is always 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
