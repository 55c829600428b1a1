// Stand-in for the Honeywell AIDC SDK class com.honeywell.aidc.BarcodeFailureEvent.
package com.honeywell.aidc;

public class BarcodeFailureEvent {
}
