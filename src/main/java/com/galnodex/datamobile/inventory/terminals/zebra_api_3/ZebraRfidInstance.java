/*
 * Empty class, referenced by ZebraRFIDApi3 only as the rfidInstance field type.
 */
package com.galnodex.datamobile.inventory.terminals.zebra_api_3;

public class ZebraRfidInstance {
}
