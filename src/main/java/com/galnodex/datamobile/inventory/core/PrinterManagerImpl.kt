/*
 * Holds one lazily created BluetoothPrinter and opens its connection on demand, while sendData
 * does nothing until initPrinter has created it.
 */
package com.galnodex.datamobile.inventory.core

class PrinterManagerImpl : PrinterManager {

    private var printer: BluetoothPrinter? = null

    override fun stop() {
        printer?.closeConnection()
    }

    override fun initPrinter() {
        if (printer == null) {
            printer = BluetoothPrinter()
        }

        if (printer?.isOutputStreamAvailable == false) {
            printer?.openConnection()
        }
    }

    override fun sendData(data: String) {
        try {
            printer?.let {
                // Reopens a dropped stream, and prints only if the stream is available afterwards.
                if (!it.isOutputStreamAvailable) {
                    it.openConnection()
                }
                if (it.isOutputStreamAvailable) {
                    it.print(data)
                }
            }
        } catch (e: Exception) {
            // Rethrown so that the caller can retry.
            e.printStackTrace()
            throw e
        }
    }
}
