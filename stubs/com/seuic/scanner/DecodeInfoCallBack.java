// Stand-in for the Seuic (Mertech) scanner SDK interface com.seuic.scanner.DecodeInfoCallBack.
package com.seuic.scanner;

public interface DecodeInfoCallBack {
    void onDecodeComplete(DecodeInfo info);
}
