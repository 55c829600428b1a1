// Stand-in for the Zebra RFID API3 SDK class com.zebra.rfid.api3.Antennas: per-antenna settings.
package com.zebra.rfid.api3;

import java.util.HashMap;
import java.util.Map;

public class Antennas {
    private final Map<Integer, AntennaRfConfig> rfConfigs = new HashMap<>();
    private final Map<Integer, SingulationControl> singulation = new HashMap<>();

    public static class AntennaRfConfig {
        private long tari;
        private int transmitPowerIndex = 270;
        private long rfModeTableIndex;

        public void setTari(long tari) {
            this.tari = tari;
        }

        public void setTransmitPowerIndex(int transmitPowerIndex) {
            this.transmitPowerIndex = transmitPowerIndex;
        }

        public void setrfModeTableIndex(long rfModeTableIndex) {
            this.rfModeTableIndex = rfModeTableIndex;
        }
    }

    public static class AntennaProperties {
        private final short transmitPowerIndex;

        AntennaProperties(short transmitPowerIndex) {
            this.transmitPowerIndex = transmitPowerIndex;
        }

        public short getTransmitPowerIndex() {
            return transmitPowerIndex;
        }
    }

    public static class SingulationControl {
        private SESSION session = SESSION.SESSION_S0;
        public Action Action = new Action();

        public void setSession(SESSION session) {
            this.session = session;
        }

        public static class Action {
            private INVENTORY_STATE inventoryState = INVENTORY_STATE.INVENTORY_STATE_A;
            private SL_FLAG slFlag = SL_FLAG.SL_ALL;

            public INVENTORY_STATE getInventoryState() {
                return inventoryState;
            }

            public void setInventoryState(INVENTORY_STATE inventoryState) {
                this.inventoryState = inventoryState;
            }

            public SL_FLAG getSLFlag() {
                return slFlag;
            }

            public void setSLFlag(SL_FLAG slFlag) {
                this.slFlag = slFlag;
            }
        }
    }

    /**
     * An antenna with no stored entry gets a fresh default that is not saved, and nothing throws;
     * the Zebra SDK reads the reader and can throw.
     */
    public AntennaRfConfig getAntennaRfConfig(int antenna) {
        AntennaRfConfig config = rfConfigs.get(antenna);
        return config != null ? config : new AntennaRfConfig();
    }

    public void setAntennaRfConfig(int antenna, AntennaRfConfig config) {
        if (config != null) rfConfigs.put(antenna, config);
    }

    public SingulationControl getSingulationControl(int antenna) {
        SingulationControl control = singulation.get(antenna);
        return control != null ? control : new SingulationControl();
    }

    public void setSingulationControl(int antenna, SingulationControl control) {
        if (control != null) singulation.put(antenna, control);
    }

    /**
     * The index comes from the stored config, or 270 if none was set, not from the reader.
     */
    public AntennaProperties getAntennaConfig(int antenna) {
        return new AntennaProperties((short) getAntennaRfConfig(antenna).transmitPowerIndex);
    }
}
