// Stand-in for the Chainway (rscja) device SDK interface
// com.rscja.deviceapi.interfaces.KeyEventCallback: the reader's trigger key.
package com.rscja.deviceapi.interfaces;

public interface KeyEventCallback {
    void onKeyDown(int keycode);

    void onKeyUp(int keycode);
}
