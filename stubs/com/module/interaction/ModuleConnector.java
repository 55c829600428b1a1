// Stand-in for the Urovo UHF module SDK interface com.module.interaction.ModuleConnector.
package com.module.interaction;

import android.content.Context;

public interface ModuleConnector {
    boolean connectCom(String port, int baud, Context context);

    void disConnect(Context context);
}
