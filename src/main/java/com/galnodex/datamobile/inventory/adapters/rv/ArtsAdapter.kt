/*
 * Backs a paged RecyclerView of accounting objects. addPage appends to the adapter's own list and
 * then either redraws everything or inserts at the end, and clearArts empties it. getItemCount and
 * onBindViewHolder read that same list. Each row always shows the name, while the barcode, RFID
 * ticket, place and owner lines appear only when their value is non-empty, each formatted through
 * a resource string. A tap goes to the optional callback with the item and its bound position.
 */
package com.galnodex.datamobile.inventory.adapters.rv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.objects.Art
import com.galnodex.dmelements.classes.DMBaseRVAdapter
import com.galnodex.dmelements.classes.DMBaseVH

/**
 * Адаптер для элементов списка объектов учета
 */
class ArtsAdapter : DMBaseRVAdapter<ArtsAdapter.ArtVH, Art>() {

    /**
     * Callback вызываемый в случае нажатия на объект списка
     */
    interface Callback {
        /**
         * Событие нажатия на элемент списка
         * @param v Объект ItemView
         * @param artEntity Сущность объекта учета
         * @param position Номер элемента списка
         */
        fun onItemClicked(v: View, artEntity: Art, position: Int)
    }

    /**
     * Set by the owner of the list; while it is null, taps on rows do nothing.
     */
    var callback: Callback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArtVH {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_list_arts, parent, false)
        return ArtVH(itemView)
    }

    /**
     * The rows shown: only addPage adds to it and only clearArts empties it, so updateList below
     * redraws without changing its content.
     */
    private val arts: MutableList<Art> = mutableListOf()
    override fun getItemCount(): Int {
        return arts.size
    }

    override fun onBindViewHolder(holder: ArtVH, position: Int) {
        val artEntity = arts[position]
        holder.tvAdapterArtName.text = artEntity.Name
        // The else branch must set GONE because holders are reused: a row bound earlier with a
        // barcode would otherwise stay visible for an item without one. The same holds for the
        // three blocks below.
        if (!Utils.isNullOrEmpty(artEntity.Barcode_2)) {
            holder.tvAdapterArtBarcode.visibility = View.VISIBLE
            holder.tvAdapterArtBarcode.text = String.format(
                Utils.getResourceString(R.string.res_barcode_text),
                artEntity.Barcode_2
            )
        } else
            holder.tvAdapterArtBarcode.visibility = View.GONE
        if (!Utils.isNullOrEmpty(artEntity.RFIDTicket)) {
            holder.tvAdapterArtRfid.visibility = View.VISIBLE
            holder.tvAdapterArtRfid.text = String.format(
                Utils.getResourceString(R.string.res_art_rfid_ticket),
                artEntity.RFIDTicket
            )
        } else
            holder.tvAdapterArtRfid.visibility = View.GONE
        if (!Utils.isNullOrEmpty(artEntity.Place?.Name)) {
            holder.tvAdapterArtPlace.visibility = View.VISIBLE
            holder.tvAdapterArtPlace.text = String.format(
                Utils.getResourceString(R.string.res_place_text),
                artEntity.Place?.Name
            )
        } else
            holder.tvAdapterArtPlace.visibility = View.GONE
        if (!Utils.isNullOrEmpty(artEntity.Owner?.Name)) {
            holder.tvAdapterArtOwner.visibility = View.VISIBLE
            holder.tvAdapterArtOwner.text = String.format(
                Utils.getResourceString(R.string.res_owner_text),
                artEntity.Owner?.Name
            )
        } else
            holder.tvAdapterArtOwner.visibility = View.GONE
        // The listener is replaced on every bind and captures this position; since addPage only
        // inserts at the end, positions already bound stay correct.
        holder.view.setOnClickListener {
            callback?.onItemClicked(it, artEntity, position)
        }
    }

    override fun updateList(recyclerView: RecyclerView?, newList: MutableList<Art>) {
        notifyDataSetChanged()
    }

    /**
     * Обновление списка объектов
     * @param pageList Новый список объектов учета
     */
    fun addPage(pageList: List<Art>) {
        arts.addAll(pageList)
        // Equal sizes mean the list was empty before this page. For example, after clearArts a
        // page of 20 gives 20 == 20 and a full redraw. A second page of 20 gives size 40 and an
        // insert of 20 rows at 40 - 20 = 20. An empty page on a non-empty list notifies nothing.
        if(arts.size == pageList.size)
            notifyDataSetChanged()
        else if(pageList.isNotEmpty())
            // новые элементы добавлены в конец списка
            notifyItemRangeInserted(arts.size - pageList.size, pageList.size)
    }

    fun clearArts() {
        // Notifies the adapter so no stale positions remain. The next addPage sees equal sizes and
        // redraws the whole list.
        arts.clear()
        notifyDataSetChanged()
    }

    /**
     * Класс описывающий объект представления элемента списка
     */
    inner class ArtVH(
        view: View
    ) : DMBaseVH(view, this@ArtsAdapter) {
        /**
         * The !! makes holder creation throw if adapter_list_arts lacks this id; the same holds
         * for the other four views.
         */
        val tvAdapterArtName: TextView = view.findViewById(R.id.tvAdapterArtName)!!

        val tvAdapterArtBarcode: TextView = view.findViewById(R.id.tvAdapterArtBarcode)!!

        val tvAdapterArtRfid: TextView = view.findViewById(R.id.tvAdapterArtRfid)!!

        val tvAdapterArtPlace: TextView = view.findViewById(R.id.tvAdapterArtPlace)!!

        val tvAdapterArtOwner: TextView = view.findViewById(R.id.tvAdapterArtOwner)!!
    }
}
