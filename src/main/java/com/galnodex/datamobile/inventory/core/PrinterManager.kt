/*
 * Declares the start, send and stop operations for a printer connection.
 */
package com.galnodex.datamobile.inventory.core

interface PrinterManager {
    fun initPrinter()
    fun sendData(data: String)
    fun stop()
}
