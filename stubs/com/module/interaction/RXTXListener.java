// Stand-in for the Urovo UHF module SDK interface com.module.interaction.RXTXListener.
package com.module.interaction;

public interface RXTXListener {
    void reciveData(byte[] rxData);

    void sendData(byte[] txData);

    void onLostConnect();
}
