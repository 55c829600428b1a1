// Stand-in for the Cruiser scanner SDK class com.example.scandemo.SerialPort: the serial port of the
// scan engine. Bytes a test hands to deliver(...) are read from getInputStream() while the trigger is on.
package com.example.scandemo;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SerialPort {
    private static final LinkedBlockingQueue<byte[]> incoming = new LinkedBlockingQueue<>();
    private volatile boolean powered = false;
    private volatile boolean triggered = false;

    public SerialPort(int port, int baudrate, int flags) throws IOException {
    }

    /** Test hook: the engine sends these bytes. */
    public static void deliver(byte[] data) {
        incoming.add(data);
    }

    public InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if (!powered || !triggered) return 0;
                try {
                    byte[] data = incoming.poll(100, TimeUnit.MILLISECONDS);
                    if (data == null) return 0;
                    int n = Math.min(len, data.length);
                    System.arraycopy(data, 0, b, off, n);
                    return n;
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        };
    }

    public void scaner_poweron() {
        powered = true;
    }

    public void scaner_poweroff() {
        powered = false;
    }

    public void close() {
    }

    public void scaner_trigon() {
        triggered = true;
    }

    public void scaner_trigoff() {
        triggered = false;
    }
}
