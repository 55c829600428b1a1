// Stand-in for the Senter SDK class com.ralvivan.support.openapi.StUhf: the D2's UHF module. Each
// real-time inventory round runs on the SDK's own thread: it reports the tags a test handed to
// deliver(...) and then finishes; a write reports success for the tag in the field.
package com.ralvivan.support.openapi;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StUhf {
    private static StUhf instance;
    private static final ConcurrentLinkedQueue<UII> field = new ConcurrentLinkedQueue<>();

    private final InterrogatorModelDs.InterrogatorModelD2 d2 = new InterrogatorModelDs.InterrogatorModelD2();
    private boolean initialised = false;

    public enum InterrogatorModel {
        InterrogatorModelD2
    }

    public enum Bank {
        Reserved, Epc, TID, User
    }

    public static class Bytes {
        private final byte[] bytes;

        Bytes(byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] getBytes() {
            return bytes;
        }
    }

    public static class UII {
        private final Bytes pc;
        private final Bytes epc;

        public UII(byte[] pc, byte[] epc) {
            this.pc = new Bytes(pc);
            this.epc = new Bytes(epc);
        }

        public Bytes getEpc() {
            return epc;
        }

        public Bytes getPc() {
            return pc;
        }
    }

    public static class AccessPassword {
        private final byte[] password;

        private AccessPassword(byte[] password) {
            this.password = password;
        }

        public static AccessPassword getNewInstance(byte[] password) {
            return new AccessPassword(password);
        }
    }

    public static synchronized StUhf getUhfInstance(InterrogatorModel model) {
        if (instance == null) instance = new StUhf();
        return instance;
    }

    /** Test hook: this tag comes into the reader's field. */
    public static void deliver(UII uii) {
        field.add(uii);
    }

    public boolean init() {
        initialised = true;
        return true;
    }

    public InterrogatorModelDs.InterrogatorModelD2 getInterrogatorAsModelD2() {
        return initialised ? d2 : null;
    }

    public static class InterrogatorModelDs {
        public static class UmdFrequencyPoint {
        }

        public static class UmdRssi {
            private final int dbm;

            UmdRssi(int dbm) {
                this.dbm = dbm;
            }

            public int getRssiByDbm() {
                return dbm;
            }
        }

        public enum UmdErrorCode {
            command_success, no_tag_reply
        }

        public interface UmdOnIso18k6cRealTimeInventory {
            void onTagInventory(UII uii, UmdFrequencyPoint frequencyPoint, Integer antennaPortIdx, UmdRssi rssi);

            void onFinishedSuccessfully(Integer antennaPort, int totalRoundCount, int readCount);

            void onFinishedWithError(UmdErrorCode errorCode);
        }

        public interface UmdOnIso18k6cWrite {
            void onTagWrite(int wordCount, UII uii, UmdErrorCode status, UmdFrequencyPoint frequencyPoint,
                            Integer antennaPortIdx, int writtenCount);

            void onFailed(UmdErrorCode errorCode);
        }

        public static class InterrogatorModelD2 {
            private final ExecutorService worker = Executors.newSingleThreadExecutor();

            public void iso18k6cRealTimeInventory(final int repeat, final UmdOnIso18k6cRealTimeInventory callback) {
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                        int read = 0;
                        UII uii;
                        // Polling takes each tag out of the shared field, so a delivered tag is
                        // reported in one round only, and a later write fails unless another tag
                        // is delivered; a real reader keeps answering while the tag stays in
                        // range.
                        while ((uii = field.poll()) != null) {
                            // The frequency point, antenna 0 and -50 dBm are fixed here, where a
                            // real reader reports measured values.
                            callback.onTagInventory(uii, new UmdFrequencyPoint(), 0, new UmdRssi(-50));
                            read++;
                        }
                        if (read == 0) callback.onFinishedWithError(UmdErrorCode.no_tag_reply);
                        else callback.onFinishedSuccessfully(0, repeat, read);
                    }
                });
            }

            /**
             * The password, bank and address are ignored and no tag data changes, while an ISO
             * 18000-6C write stores the words at that bank and word address.
             */
            public void iso18k6cWrite(AccessPassword password, Bank bank, final int address, final byte[] data,
                                      final UmdOnIso18k6cWrite callback) {
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        UII uii = field.peek();
                        if (uii == null) callback.onFailed(UmdErrorCode.no_tag_reply);
                        else callback.onTagWrite(data.length / 2, uii, UmdErrorCode.command_success,
                                new UmdFrequencyPoint(), 0, data.length / 2);
                    }
                });
            }
        }
    }
}
