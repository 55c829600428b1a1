// Stand-in for the Seuic (Mertech) scanner SDK class com.seuic.scanner.ScannerKey: the scan trigger
// key device. getKeyEvent() waits briefly for a key state (1 pressed, 0 released) and gives -1 when
// none came; press(...) is the test hook.
package com.seuic.scanner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ScannerKey {
    private static final LinkedBlockingQueue<Integer> events = new LinkedBlockingQueue<>();

    /** Test hook: the trigger key goes to this state. */
    public static void press(int state) {
        events.add(state);
    }

    public static int open() {
        return 0;
    }

    public static int close() {
        events.clear();
        return 0;
    }

    public static int getKeyEvent() {
        try {
            Integer event = events.poll(50, TimeUnit.MILLISECONDS);
            return event == null ? -1 : event;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
