// Stand-in for the Datalogic SDK interface com.datalogic.decode.ReadListener.
package com.datalogic.decode;

public interface ReadListener {
    void onRead(DecodeResult decodeResult);
}
