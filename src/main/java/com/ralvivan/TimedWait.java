/*
 * Blocks the calling thread until a supplier yields a non-null value or a time limit measured with
 * SystemClock.elapsedRealtime runs out, returning null on timeout. waitForValue waits on a monitor
 * between checks, while awaitValue leaves the waiting to the supplier itself. Both clear the
 * interrupt flag on entry, keep waiting through interrupts, and set the flag again on exit if an
 * interrupt occurred.
 */
package com.ralvivan;

import android.os.SystemClock;

public class TimedWait {


    private static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    //支持等待
    public static <T> T waitForValue(Object lock, long waitTimeByMs, Supplier<T> valSupplier) {
        Checks.checkNotNull(lock);
        Checks.checkNotNull(valSupplier);
        Checks.checkArgument(waitTimeByMs > 0);
        synchronized (lock) {
            T result;
            boolean doMultipleWaits = Thread.interrupted();
            long firstTime = elapsedRealtime();
            // For example, waitTimeByMs 500 starting at time 1000 gives a deadline of 1500, and a
            // pass starting at 1300 waits 200 ms.
            final long dstTime = firstTime + waitTimeByMs;
            do {

                long gap = (dstTime - elapsedRealtime());
                // Caps a gap larger than the requested wait, which would mean the clock read lower
                // than it did at the start.
                if (gap > waitTimeByMs) {
                    if (DebugLog.enabled)
                        DebugLog.error("excuteInner", "waitTimeByMs error,gap:" + gap
                                + " waitTimeByMs" + waitTimeByMs);
                    gap = waitTimeByMs;
                }

                if (gap <= 0) {
                    if (doMultipleWaits) {
                        Thread.currentThread().interrupt();
                    }
                    return null;
                }

                try {
                    lock.wait(gap);
                    if (DebugLog.enabled)
                        DebugLog.info("excuteInner", "结束等待");

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    doMultipleWaits = true;
                }
                // The supplier runs only after a wait ends, so a value that is already present is
                // not returned at once. Producers should notify on lock after setting the value.
                result = valSupplier.get();
            } while (result == null);

            if (doMultipleWaits) {
                Thread.currentThread().interrupt();
            }

            return result;
        }
    }

    //支持等待
    public static <T> T awaitValue(TimedSupplier<T> valSupplier, long waitTimeByMs) {

        // Unlike waitForValue, no argument is checked here. A waitTimeByMs of zero or less makes
        // the first gap non-positive, so the loop exits at once and null is returned.
        boolean doMultipleWaits = Thread.interrupted();
        long firstTime = elapsedRealtime();
        final long dstTime = firstTime + waitTimeByMs;
        T result = null;
        do {

            long gap = (dstTime - elapsedRealtime());
            if (gap > waitTimeByMs) {
                if (DebugLog.enabled)
                    DebugLog.error("excuteInner", "waitTimeByMs error,gap:" + gap
                            + " waitTimeByMs" + waitTimeByMs);
                gap = waitTimeByMs;
            }

            if (gap <= 0)
                break;

            result = null;
            try {
                result = valSupplier.getWithTimeout(gap);
            } catch (InterruptedException e) {
                e.printStackTrace();
                doMultipleWaits = true;
            }
            if (result != null) {
                break;
            }

        } while (true);

        if (doMultipleWaits) {
            Thread.currentThread().interrupt();
        }

        return result;
    }

    ;

    public abstract static class TimedSupplier<T> {
        public abstract T getWithTimeout(long timeOut) throws InterruptedException;
    }

    public abstract static class Supplier<T> {
        public abstract T get();
    }
}
