/*
 * Methods that BarcodeListFragment implements, so list loads, single additions and deletions,
 * printing, errors and the RFID ticket choice can be sent to it.
 */
package com.galnodex.datamobile.inventory.forms.fragments.art_card.barcode_list

import com.galnodex.datamobile.inventory.objects.Art
import com.galnodex.datamobile.inventory.objects.Barcode
import com.galnodex.datamobile.inventory.objects.RFIDArgs

interface IBarcodeListView {
    fun setBarcodesToAdapter(barocdes: List<Barcode>)
    fun addBarcodeToAdapter(barcode: Barcode)
    fun deleteBarcodeFromAdapter(position: Int, barcode: String)
    fun openPrintingForm(art: Art)
    fun showError(message: String)
    fun checkRFIDTickets(rfidArgs: RFIDArgs)
}
