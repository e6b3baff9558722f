/*
 * Stand-in for the native serial-port driver of the terminal (a JNI library that opens a tty at a
 * baud rate). It cannot run here, so it opens the device path as a plain file, read and written
 * through one descriptor: a pty (for example one end of a socat pty pair) or a FIFO on this machine
 * can then play the card reader, code scanner, scales or key box. The baud rate and flags are kept
 * for the real driver and not used.
 */
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class SerialPort {
    private final RandomAccessFile file;
    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    public SerialPort(File device, int baudrate, int flags) throws IOException {
        file = new RandomAccessFile(device, "rw");
        inputStream = new FileInputStream(file.getFD());
        outputStream = new FileOutputStream(file.getFD());
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }
}
