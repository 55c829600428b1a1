/*
 * An interface with no members, so implementing it requires no methods.
 */
package com.galnodex.datamobile.inventory.forms.fragments.art_card.barcode_list.adapter

interface OnBarcodeMenuClicked {

}
