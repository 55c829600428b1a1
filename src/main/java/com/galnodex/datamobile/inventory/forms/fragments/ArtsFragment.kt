/*
 * Shows Art records in a paged RecyclerView, looks them up by barcode or RFID scan, and opens the
 * card of a chosen Art. Each page is fetched on the IO dispatcher, using either the saved filter
 * settings or the current search query, and is then appended to the adapter on the main thread.
 * The fields artsOffset, isNoMoreArts, isLoadingPage and searchQuery are shared by the scroll
 * listener, the search callbacks and getArtsFiltered. Resetting them through clearPreviousData
 * before updateData restarts the list from offset 0. All coroutines belong to one job, which
 * onDestroy cancels.
 */
package com.galnodex.datamobile.inventory.forms.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.galnodex.datamobile.inventory.App
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.adapters.rv.ArtsAdapter
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.core.sound_manager.SoundManager
import com.galnodex.datamobile.inventory.core.sound_manager.SoundType
import com.galnodex.datamobile.inventory.forms.activities.MainActivity
import com.galnodex.datamobile.inventory.forms.fragments.art_card.ArtCardFragment
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity
import com.galnodex.datamobile.inventory.helpers.DMSettings
import com.galnodex.datamobile.inventory.helpers.DMWaitDialog
import com.galnodex.datamobile.inventory.helpers.LoadHelper
import com.galnodex.datamobile.inventory.objects.Art
import com.galnodex.datamobile.inventory.objects.BarcodeArgs
import com.galnodex.datamobile.inventory.objects.Enums
import com.galnodex.datamobile.inventory.objects.RFIDArgs
import com.galnodex.datamobile.inventory.objects.RFIDTicket
import com.galnodex.dmelements.classes.DMLinearLayoutManager
import com.galnodex.dmelements.dialogs.DMListDialog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class ArtsFragment : DMBaseFragment(), CoroutineScope {
    /**
     * Runs on the main dispatcher so that code after each withContext can touch views directly;
     * with a SupervisorJob, a failing child coroutine does not cancel the others.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    private lateinit var rvArts: RecyclerView
    private lateinit var pgArtsIndicator: ProgressBar
    private lateinit var artsAdapter: ArtsAdapter
    /**
     * Set by addPage and cleared at the end of each load coroutine; while it is true, the scroll
     * listener does not request another page.
     */
    internal var isLoadingPage = false
    /**
     * Becomes true when a page returns fewer than artsLimit rows, or returns nothing after some
     * rows were shown; clearPreviousData and onCreateView reset it.
     */
    internal var isNoMoreArts = false
    /**
     * Holds only the most recently fetched page; the adapter keeps the accumulated rows through
     * addPage.
     */
    private var artsList: MutableList<Art> = mutableListOf()
    /**
     * Counts the rows already appended. For example, a first page of 150 gives 150, and a second
     * page of 40 gives 190 and sets isNoMoreArts.
     */
    internal var artsOffset: Int = 0
    var searchQuery = ""
    val artsLimit = 150

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView: View = inflater.inflate(R.layout.fragment_arts, container, false).apply {
            // The receiver here is the inflated View, which has no retainInstance property, so
            // this line sets the fragment's own retainInstance.
            retainInstance = true
        }
        // The cast throws if the hosting activity is not a DMBaseFragmentActivity; parentActivity
        // is used by everything below.
        parentActivity = activity as DMBaseFragmentActivity
        parentActivity.setCameraButtonVisibility(true)
        setupSearchToolbar()
        setToolbarNavigationOnClickListener {
            (parentActivity as MainActivity).changeStateDrawer()
        }
        setToolbarOnMenuItemClickListener { menuItemClick(it) }
        // The non-null assertions fail fast if the layout lacks these ids.
        rvArts = rootView.findViewById(R.id.rvArts)!!
        pgArtsIndicator = rootView.findViewById(R.id.pgArtsIndicator)!!

        val viewMan = DMLinearLayoutManager(parentActivity, RecyclerView.VERTICAL, false)
        rvArts.layoutManager = viewMan

        artsAdapter = ArtsAdapter()
        rvArts.adapter = artsAdapter

        // Загрузка следующей страницы
        rvArts.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val vCount = viewMan.childCount
                val tCount = viewMan.itemCount
                val fPos = viewMan.findFirstVisibleItemPosition()
                if(isLoadingPage || isNoMoreArts){
                    return
                }
                // Loads more only when at least one full page is present, the first row has
                // scrolled off, and the visible rows reach within 3 of the end. For example, with
                // 150 items, 10 visible and first position 137, 147 >= 147 triggers addPage.
                if(tCount >= artsLimit && fPos > 0 && fPos + vCount >= tCount - 3){
                    addPage()
                }
            }
        })
        // Обработчик клика на товаре
        artsAdapter.callback = object : ArtsAdapter.Callback {
            override fun onItemClicked(v: View, artEntity: Art, position: Int) {
                ArtCardFragment.ShowForm(parentActivity, artEntity.Code, true)
            }
        }
        // Paging is reset before the first load, but searchQuery is not cleared here, so a query
        // kept on the retained instance still applies.
        artsOffset = 0
        isNoMoreArts = false
        updateData()

        return rootView
    }

    //region Menu
    private fun menuItemClick(item: MenuItem) : Boolean{
        when(item.itemId){
            R.id.action_toolbar_arts_filter -> showFilterDialog()
            R.id.action_toolbar_arts_unload -> unloadAllArts()
        }
        // Returning true marks every menu click as handled, including ids not matched above.
        return true
    }
    //endregion Menu

    //region Static data
    private fun setupSearchToolbar() {
        // When saved filters exist, the menu without search is used and the method returns before
        // any SearchView is set up, so loads go through the filtered query.
        val isNoFilters = !isSavedFilters()
        val layoutId = if (isNoFilters) R.menu.menu_arts_with_search else R.menu.menu_arts

        parentActivity.initToolbar(
            layoutId,
            getString(R.string.res_sidebar_item_arts),
            null,
            R.mipmap.ic_sidebar
        )

        if (!isNoFilters) {
            Utils.showSnackbar(R.string.res_art_filter_apply_snackbar)
            return
        }

        parentActivity.setSearchView(
            R.id.action_arts_search_bc,
            getString(R.string.res_bar_hint_name_or_barcode),
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    parentActivity.searchView.clearFocus()
                    // Clears keyboard focus while keeping the search field expanded.
                    parentActivity.searchView.isIconified = false
                    // clearPreviousData empties searchQuery, so the new query must be assigned
                    // after it.
                    clearPreviousData()
                    searchQuery = query
                    updateData()
                    // Returning false lets SearchView continue its default submit handling.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean = true
            }
        )

        // Обработчик закрытия поиска
        parentActivity.searchView.setOnCloseListener {
            // Closing the search drops the query and reloads the unfiltered list from offset 0.
            clearPreviousData()
            updateData()
            // Returning false keeps SearchView's default close behaviour.
            false
        }
    }
    /**
     * Проверка на сохраненные фильтры
     *
     * @return Boolean
     */
    internal fun isSavedFilters(): Boolean {
        // The first entry of the RFID filter array is the value meaning no RFID filter; only when
        // all five settings are empty or at that value does this report no saved filters.
        val noFilter = App.context.resources.getStringArray(R.array.res_art_filter_use_rfid_array)[0]
        return if (DMSettings.ArtFilterName.isEmpty()
            && DMSettings.ArtFilterBarcode.isEmpty()
            && DMSettings.ArtFilterPlace.isEmpty()
            && DMSettings.ArtFilterOwner.isEmpty()
            && DMSettings.ArtFilterRfid == noFilter) {
            false
        }
        else{
            true
        }
    }

    private fun showFilterDialog() {
        ArtsFilterFragment.openFilterFragment(parentActivity, true)
    }

    /**
     * Cancels the coroutines of this fragment when it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job stops any pending load, so no completion runs against destroyed
        // views.
        coroutineContext.cancel()
    }

    private fun clearPreviousData() {
        // Both the last page and the adapter rows are cleared so that the next load starts from an
        // empty list.
        artsList.clear()
        artsAdapter.clearArts()
        isNoMoreArts = false
        artsOffset = 0
        searchQuery = ""
    }
    //endregion

    //region Pagination
    /**
     * Загрузить следующую страницу (пагинация)
     */
    internal fun addPage() {
        // The flag is raised before loading so that repeated scroll events do not start parallel
        // page loads.
        isLoadingPage = true
        updateData()
    }
    //endregion Pagination

    //region Listeners
    override fun resultFromScanner(barcodeArgs: BarcodeArgs) {
        // A barcode scan searches by barcode only, with no RFID tickets.
        getArtsByBcOrRfid(barcodeArgs.Barcode, null)
    }

    override fun resultFromRFIDScanner(rfidArgs: RFIDArgs?) {
        // A null argument or an empty ticket list is ignored without a search.
        if (rfidArgs != null && rfidArgs.Tickets.isNotEmpty()) {
            getArtsByBcOrRfid(null, rfidArgs.Tickets)
        }
    }
    //endregion Listeners

    //region Data
    /**
     * Обновить данные по текущему фильтру
     */
    override fun updateData() {
        getArtsFiltered()
    }

    /**
     * Получить данные по текущему фильтру с пагинацией
     */
    private fun getArtsFiltered() {
        // Отображаем индикатор загрузки
        pgArtsIndicator.visibility = View.VISIBLE
        // The list is hidden during every load, pagination included, and is shown again once the
        // fetch returns.
        rvArts.visibility = View.GONE
        // Запускаем новую корутину для фоновой задачи
        launch(coroutineContext) {
            artsList = withContext(Dispatchers.IO) {
                // Получаем товары со смещением
                if(isSavedFilters()) {
                    Art.getArtsForDisplayFiltered(artsLimit, artsOffset)
                }else{
                    Art.getArtsForDisplay(searchQuery, artsLimit, artsOffset)

                }
            }

            pgArtsIndicator.visibility = View.GONE
            rvArts.visibility = View.VISIBLE
            try {
                // Отображаем данные на экране
                if (!artsList.isNullOrEmpty()) {
                    // Смещаем
                    var offsetAdd: Int
                    // A short page means the source is exhausted, so the offset grows by the
                    // actual count rather than by artsLimit.
                    if (artsList.size < artsLimit) {
                        isNoMoreArts = true
                        offsetAdd = artsList.size
                    }
                    else{
                        offsetAdd = artsLimit
                    }
                    artsOffset += offsetAdd

                    artsAdapter.addPage(artsList)
                } else if (artsOffset > 0) {
                    isNoMoreArts = true
                } else {
                    Utils.showDialog(parentActivity, getString(R.string.res_art_not_found), getString(R.string.res_close))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The flag is cleared after the try so that a display error still allows later page
            // requests.
            isLoadingPage = false
        }
    }

    private fun getArtsByBcOrRfid(bc: String?, rfidTickets: List<RFIDTicket>?){
        val waitDialog = DMWaitDialog.newInstance(
            Enums.DialogTypes.WaitDialog,
            null,
            getString(R.string.res_process_search_art_in_base),
            getString(R.string.res_cancel),
            0,
            false,
            true
        )
        // The wait dialog is shown before the coroutine starts and is dismissed once the IO lookup
        // returns.
        waitDialog.show(parentActivity.supportFragmentManager, "GetArtOnBCDialog")

        // Запускаем новую корутину для фоновой задачи
        launch(coroutineContext) {
            // Получаем art из базы
            val listArt = withContext(Dispatchers.IO) {
                Art.getListByBCOrRFID(bc, rfidTickets)
            }
            try {
                waitDialog.dismiss()
                // This cast lets the following lines use listArt as a List<Art>; a cast failure
                // lands in the generic catch.
                listArt as List<Art>
                if (listArt.isEmpty()) {
                    SoundManager.play(SoundType.BARCODE_ERROR)
                    // The barcode-specific message is used only when a barcode was given, and
                    // String.format inserts bc into it.
                    val msg = if(bc != null) R.string.res_art_bc_not_found else R.string.res_art_not_found
                    Utils.showDialog(parentActivity, String.format((getString(msg)), bc), getString(R.string.res_close))
                } else {
                    SoundManager.play(SoundType.BARCODE_SUCCESS)
                    // A single match opens its card directly; several matches let the user choose
                    // one.
                    if(listArt.size == 1){
                        ArtCardFragment.ShowForm(parentActivity, listArt[0].Code, true)
                    }
                    else {
                        showDialogManyArts(listArt)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    internal fun showDialogManyArts(arts: List<Art>) {
        try {
            // The names keep the order of arts, so the selected index maps back to the same Art.
            val artsNames = Array(size = arts.size, init = { arts[it].Name })
            DMListDialog.newInstanceSingle(
                getString(R.string.res_art_choice),
                artsNames,
                arrayOf(getString(R.string.res_cancel))
            ).apply {
                // The third listener argument is the selected index into arts.
                setOnDialogListItemSelectedListener { _, _, it ->
                    ArtCardFragment.ShowForm(parentActivity, arts[it].Code, true)
                }
            }.show(this.parentFragmentManager, "DialogManyArts")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unloadAllArts() {
        val waitDialog = DMWaitDialog.newInstance(
            Enums.DialogTypes.WaitDialog,
            null,
            getString(R.string.res_arts_unloading),
            getString(R.string.res_cancel),
            0,
            false,
            true
        )
        // This wait dialog stays open until unloading finishes on the IO dispatcher.
        waitDialog.show(parentActivity.supportFragmentManager, "GetArtOnBCDialog")
        launch(coroutineContext) {
            val success = withContext(Dispatchers.IO) {
                LoadHelper.unloadArts()
            }
            waitDialog.dismiss()
            // The Boolean returned by LoadHelper.unloadArts chooses between the success and
            // failure snackbars.
            val message = if(success) getString(R.string.res_arts_unload_success) else getString(R.string.res_arts_unload_unsuccess)
            Utils.showSnackbar(message)
        }
    }
    //endregion Data

}//class ArtsFragment
