/*
 * Lists an article's barcodes in a RecyclerView and handles barcode and RFID scans, handing
 * storage work to a BarcodeListPresenter and getting results back through the IBarcodeListView
 * methods. The fragment builds or reattaches the presenter in onCreateView and asks it for
 * barcodes in onViewCreated. It keeps one adapter that later adds and removes rows; while no
 * adapter exists, add and delete fall back to reloading the whole list. The isRfid flag is passed
 * to the presenter with each scan and hides printing in the row menu.
 */
package com.galnodex.datamobile.inventory.forms.fragments.art_card.barcode_list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.forms.fragments.PrintFragment
import com.galnodex.datamobile.inventory.forms.fragments.art_card.barcode_list.adapter.BarcodeArtAdapter
import com.galnodex.datamobile.inventory.forms.fragments.art_card.barcode_list.adapter.OnMenuClickListener
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity
import com.galnodex.datamobile.inventory.objects.Art
import com.galnodex.datamobile.inventory.objects.Barcode
import com.galnodex.datamobile.inventory.objects.BarcodeArgs
import com.galnodex.datamobile.inventory.objects.RFIDArgs
import com.galnodex.dmelements.dialogs.DMListDialog

//Фрагмент со списком штрихкодов товара
class BarcodeListFragment : DMBaseFragment(), SharedBarcodeScanned, IBarcodeListView {
    lateinit var presenter: BarcodeListPresenter
    var isRfid: Int = 0
    /**
     * Kept across onDestroyView, so onResume and setBarcodesToAdapter attach the same adapter to a
     * newly inflated RecyclerView.
     */
    var adapter: BarcodeArtAdapter? = null
    var dialog: DMListDialog? = null
    var onMenuClickListener: OnMenuClickListener? = null
    var artId: String = ""

    companion object {
        const val KEY_IS_RFID = "IS_RFID_KEY"
        const val KEY_ART_ID = "IS_ART_ID"
        /**
         * Stores both values in the arguments Bundle; onCreateView reads them back, with 0 and an
         * empty string as defaults.
         */
        @JvmStatic
        fun newInstance(isRfid: Int, artId: String) =
            BarcodeListFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_IS_RFID, isRfid)
                    putString(KEY_ART_ID, artId)
                }
            }
    }
    override fun onBarcodeScanned(barcode: BarcodeArgs) {
        presenter.addBarcode(barcode, isRfid)
    }

    override fun onRfidScanned(rfidArgs: RFIDArgs) {
        presenter.sendRfidTickets(rfidArgs, isRfid)
    }

    /**
     * The adapter is built only on the first call; later calls keep the existing adapter and its
     * rows, ignore the new list, and only rebind the adapter to the RecyclerView.
     */
    override fun setBarcodesToAdapter(barocdes: List<Barcode>) {
        if (adapter == null) {
            adapter = BarcodeArtAdapter(barocdes as MutableList<Barcode>, onMenuClickListener)
        }
        view?.findViewById<RecyclerView>(R.id.rvBarcodesList)?.adapter = adapter
    }

    override fun addBarcodeToAdapter(barcode: Barcode) {
        // With no adapter yet the single barcode cannot be inserted, so the full list is requested
        // again instead.
        if (adapter != null) {
            adapter?.addBarcode(barcode)
        } else {
            presenter.getBarcodes()
        }
    }

    override fun deleteBarcodeFromAdapter(position: Int, barcode: String) {
        if (adapter != null) {
            adapter!!.removeBarcode(view?.findViewById<RecyclerView>(R.id.rvBarcodesList), barcode)
        } else {
            presenter.getBarcodes()
        }
    }

    override fun showError(message: String) {
        Utils.showError(message)
    }

    /**
     * An empty ticket list ends with a snackbar and no dialog; otherwise the user picks one ticket
     * by its EPC id.
     */
    override fun checkRFIDTickets(rfidArgs: RFIDArgs) {
        if (rfidArgs.Tickets.isEmpty()) {
            Utils.showSnackbar(Utils.getResourceString(R.string.res_art_rfid_free_tickets_not_found));
            return
        }

        showDialogAllRFIDTicketsTicket(rfidArgs)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialog = null
    }

    /**
     * Item labels are the EPC ids in ticket order, so the selected index i maps straight back to
     * rfidArgs.Tickets[i]. Any dialog still open is dismissed first, so only one is shown.
     */
    private fun showDialogAllRFIDTicketsTicket(rfidArgs: RFIDArgs) {
        val ticketsId = (0 until rfidArgs.Tickets.size).map { i ->
            rfidArgs.Tickets[i].EPCId
        }.toTypedArray()

        dialog?.dismiss()

        dialog = DMListDialog.newInstanceSingle(
            Utils.getResourceString(R.string.res_art_rfid_choice_ticket),
            ticketsId,
            arrayOf(Utils.getResourceString(R.string.res_cancel))
        )

        dialog?.setOnDialogListItemSelectedListener { _, _, i ->
            presenter.insertRfidTicket(rfidArgs.Tickets[i].EPCId)
        }

        dialog?.show(fragmentManager!!, "DialogAddRFIDTicket")
    }

    fun showPopupMenu(view: View, barcode: Barcode, position: Int) {
        val popupMenu = PopupMenu(activity as Context, view)
        popupMenu.inflate(R.menu.popup_menu_barcode)

        // For RFID lists (isRfid == 1) the print entry is hidden.
        if (isRfid == 1) popupMenu.menu.findItem(R.id.pmPrintBarcode).isVisible = false

        popupMenu.setOnMenuItemClickListener { item ->
            when (item.getItemId()) {
                R.id.pmDeleteBarcode -> {
                    // Returning false leaves the click unhandled when there is no adapter to
                    // remove the row from; otherwise deletion goes through the presenter with the
                    // row position.
                    if (adapter == null) return@setOnMenuItemClickListener false
                    presenter.deleteBarcode(barcode, position)
                }
                R.id.pmPrintBarcode -> {
                    presenter.getArtForOpenPrintingForm(barcode)
                }
            }
            true
        }
        popupMenu.show()
    }

    override fun openPrintingForm(art: Art) {
        PrintFragment.ShowFormFromCard(activity as DMBaseFragmentActivity, art, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Arguments are read before the presenter is built, because its constructor takes artId
        // and isRfid.
        arguments?.let{
            isRfid = it.getInt(KEY_IS_RFID, 0)
            artId = it.getString(KEY_ART_ID, "") ?: ""
        }

        // The lateinit field needs the isInitialized check; a later onCreateView on the same
        // instance keeps the existing presenter and only reattaches this fragment as its view.
        if (!::presenter.isInitialized) {
            presenter = BarcodeListPresenter(this, artId, isRfid)
        } else {
            presenter.attachView(this)
        }

        onMenuClickListener = object : OnMenuClickListener {
            override fun onMenuClick(
                view: View,
                barcode: Barcode,
                position: Int
            ) {
                showPopupMenu(view, barcode, position)
            }
        }

        val view: View = inflater.inflate(R.layout.fragment_barcode_list, null)
        return view
    }

    override fun onResume() {
        super.onResume()
        // A freshly inflated view has a RecyclerView with no adapter, so the retained adapter is
        // bound to it here.
        if (adapter != null) {
            view?.findViewById<RecyclerView>(R.id.rvBarcodesList)!!.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts only after the view exists, because setBarcodesToAdapter looks up the
        // RecyclerView through view.
        presenter.getBarcodes()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard is needed because onDestroy can run before onCreateView has created the
        // presenter.
        if (::presenter.isInitialized) presenter.onDestroy()
        onMenuClickListener = null
    }

    override fun onDetach() {
        super.onDetach()
        if (::presenter.isInitialized) presenter.onDestroy()
    }
}
