// Stand-in for the Datalogic SDK interface com.datalogic.decode.DecodeResult.
package com.datalogic.decode;

public interface DecodeResult {
    String getText();
}
