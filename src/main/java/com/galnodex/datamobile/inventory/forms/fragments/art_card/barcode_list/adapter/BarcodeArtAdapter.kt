/*
 * Shows a mutable list of Barcode items in a RecyclerView, with one inflated row per entry. Each
 * row's menu-button tap is sent to an optional listener, along with the item and its bound
 * position. Additions announce a single insert at the end of the list, while removals clear the
 * view pool and refresh the whole list.
 */
package com.galnodex.datamobile.inventory.forms.fragments.art_card.barcode_list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.objects.Barcode

class BarcodeArtAdapter(
    var barcodes: MutableList<Barcode>,
    var onMenuClickListener: OnMenuClickListener?
): RecyclerView.Adapter<BarcodeArtVH>() {
    /**
     * Set only in onAttachedToRecyclerView, so rows can be created only after the adapter is
     * attached.
     */
    var context: Context? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BarcodeArtVH {
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.barcode_adapter_list_item, parent, false)

        return BarcodeArtVH(view)
    }

    override fun getItemCount(): Int {
        return barcodes.size
    }

    override fun onBindViewHolder(holder: BarcodeArtVH, position: Int) {
        val item = barcodes[position]
        holder.bind(item)
        holder.barcodeMenu.setOnClickListener {
            // The position is captured when the row is bound. addBarcode only appends at the end,
            // and removeBarcode rebinds every row, so earlier positions stay correct.
            onMenuClickListener?.onMenuClick(it, item, position)
        }
    }

    fun addBarcode(barcode: Barcode) {
        barcodes.add(barcode)
        notifyItemInserted(barcodes.size - 1)
    }

    fun removeBarcode(recyclerView: RecyclerView?, barcode: String) {
        recyclerView?.recycledViewPool?.clear()
        val index = barcodes.indexOfFirst { it.barcode == barcode }
        if (index != -1) barcodes.removeAt(index)
        // This runs even when no barcode matched, which rebinds all rows anyway.
        notifyDataSetChanged()
    }
}
