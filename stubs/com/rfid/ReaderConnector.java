// Stand-in for the Urovo UHF module SDK class com.rfid.ReaderConnector: opens the module's serial port.
package com.rfid;

import android.content.Context;

import com.module.interaction.ModuleConnector;

public class ReaderConnector implements ModuleConnector {
    @Override
    public boolean connectCom(String port, int baud, Context context) {
        return RFIDReaderHelper.getDefaultHelper().open(port);
    }

    @Override
    public void disConnect(Context context) {
        RFIDReaderHelper.getDefaultHelper().close();
    }
}
