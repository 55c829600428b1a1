/*
 * Runs an inventory session screen: a content frame that swaps between an art-scan fragment and a
 * log/task fragment, plus a side drawer showing the current owner and place kept in DMSettings.
 * Changing owner or place is gated by DMSettings.INVENTORY_ChangeOwner and INVENTORY_ChangePlace:
 * Ignore acts at once, Question asks first in a yes/no dialog, and Error only warns. Picks return
 * through onActivityResult from ChoiceItemActivity, are written into DMSettings, and then setOwner
 * or setPlace refresh the sidebar and, in ViewLogTask state, the fragment. Scanner results go to
 * whichever fragment is current. Leaving goes through close, which may first check a SaaS license
 * on a coroutine before unload sets the result and finishes; currentState and both log lists
 * survive recreation through the saved-state bundle.
 */
package com.galnodex.datamobile.inventory.forms.activities

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageButton
import androidx.drawerlayout.widget.DrawerLayout
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Core
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.core.saas.SaasState
import com.galnodex.datamobile.inventory.core.sound_manager.SoundManager
import com.galnodex.datamobile.inventory.core.sound_manager.SoundType
import com.galnodex.datamobile.inventory.forms.fragments.InventoryLogTaskFragment
import com.galnodex.datamobile.inventory.forms.fragments.InventoryScanArtFragment
import com.galnodex.datamobile.inventory.forms.fragments.SearchFragment
import com.galnodex.datamobile.inventory.helpers.Constants
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity
import com.galnodex.datamobile.inventory.helpers.DMDialog
import com.galnodex.datamobile.inventory.helpers.DMSettings
import com.galnodex.datamobile.inventory.objects.Art
import com.galnodex.datamobile.inventory.objects.BarcodeArgs
import com.galnodex.datamobile.inventory.objects.Enums
import com.galnodex.datamobile.inventory.objects.Log
import com.galnodex.datamobile.inventory.objects.Owner
import com.galnodex.datamobile.inventory.objects.Place
import com.galnodex.dmelements.views.DMEditText
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InventoryActivity : DMBaseFragmentActivity() {

    private lateinit var etSidebarInventoryOwner: DMEditText
    private lateinit var etSidebarInventoryPlace: DMEditText
    private lateinit var btnSidebarInventoryClearPlace: AppCompatImageButton
    private lateinit var btnSidebarInventoryClearOwner: AppCompatImageButton
    private lateinit var btnInventoryShowLogTask: Button
    private lateinit var btnInventoryStop: Button

    private lateinit var drawerInventory: DrawerLayout

    /**
     * Holds the most recent logs; setLastLog always stores a one-element list, and a non-null
     * value is written to the saved-state bundle and read back in onCreate.
     */
    var lastLogs: List<Log>? = null
    var logsToCommit: List<Log>? = null

    /**
     * Single-log view over logsToCommit: the getter returns the first element or null, and the
     * setter replaces the whole list, so setting log A while the list is [B, C] leaves [A], and
     * setting null clears the list.
     */
    var logToCommit: Log?
        get() = logsToCommit?.firstOrNull()
        set(value) {
            logsToCommit = if (value != null) {
                val list = mutableListOf(value)
                list
            } else null
        }

    /**
     * Drives back-press handling, the mode toggle in changeStateDoc and whether setOwner/setPlace
     * refresh the fragment; it is restored from the bundle on recreation.
     */
    var currentState: Enums.InventoryDocState = Enums.InventoryDocState.WaitArtScan

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventory)
        // frameFragment, toolbar and fbCamera come from the base activity; each !! makes a missing
        // view fail here, at creation, instead of later.
        frameFragment = findViewById(R.id.frameInventory)!!
        toolbar = findViewById(R.id.inventoryToolbar)!!
        fbCamera = findViewById(R.id.fbInventoryCamera)!!
        btnInventoryShowLogTask = findViewById(R.id.btnInventoryShowLogTask)!!
        btnInventoryStop = findViewById(R.id.btnInventoryStop)!!

        drawerInventory = findViewById(R.id.drawerInventory)!!
        etSidebarInventoryOwner = findViewById(R.id.etSidebarInventoryOwner)!!
        etSidebarInventoryPlace = findViewById(R.id.etSidebarInventoryPlace)!!
        btnSidebarInventoryClearPlace = findViewById(R.id.btnSidebarInventoryClearPlace)!!
        btnSidebarInventoryClearOwner = findViewById(R.id.btnSidebarInventoryClearOwner)!!

        // With no key listener the sidebar fields cannot be typed into; their text changes only
        // through setOwner/setPlace after the clear buttons or the chooser.
        etSidebarInventoryOwner.keyListener = null
        etSidebarInventoryPlace.keyListener = null

        // Clearing the place follows INVENTORY_ChangePlace: Ignore clears it at once, Question
        // clears it only from the dialog's positive button, Error only plays a warning and
        // explains, and any other value does nothing.
        btnSidebarInventoryClearPlace.setOnClickListener {
            when (DMSettings.INVENTORY_ChangePlace) {
                Enums.WarningType.Ignore -> {
                    DMSettings.INVENTORY_CURRENT_PLACE = null
                    setPlace()
                }
                Enums.WarningType.Question -> {
                    SoundManager.play(SoundType.WARNING)
                    showChangePlaceDialog(Utils.getResourceString(R.string.res_inventory_clear_place_question)) { _, _ ->
                        DMSettings.INVENTORY_CURRENT_PLACE = null
                        setPlace()
                    }
                }
                Enums.WarningType.Error -> {
                    SoundManager.play(SoundType.WARNING)
                    Utils.showDialog(Utils.getResourceString(R.string.res_inventory_place_cant_changed))
                }
                else -> {}
            }
        }

        // Mirrors the place clear button, using INVENTORY_ChangeOwner and the owner texts.
        btnSidebarInventoryClearOwner.setOnClickListener {
            when (DMSettings.INVENTORY_ChangeOwner) {
                Enums.WarningType.Ignore -> {
                    DMSettings.INVENTORY_CURRENT_OWNER = null
                    setOwner()
                }
                Enums.WarningType.Question -> {
                    SoundManager.play(SoundType.WARNING)
                    showChangeOwnerDialog(Utils.getResourceString(R.string.res_inventory_clear_owner_question)) { _, _ ->
                        DMSettings.INVENTORY_CURRENT_OWNER = null
                        setOwner()
                    }
                }

                Enums.WarningType.Error -> {
                    SoundManager.play(SoundType.WARNING)
                    Utils.showDialog(Utils.getResourceString(R.string.res_inventory_owner_cant_changed))
                }

                else -> {}
            }
        }

        // Returns true for the three handled warning types, so the touch is consumed; only
        // ACTION_UP acts, so one tap opens at most one chooser or dialog. For any other setting it
        // returns false and the field's own touch handling runs.
        etSidebarInventoryPlace.setOnTouchListener { _, event ->
            when (DMSettings.INVENTORY_ChangePlace) {
                Enums.WarningType.Ignore -> {
                    if (event.action == MotionEvent.ACTION_UP) selectPlace()
                    true
                }
                Enums.WarningType.Question -> {
                    if (event.action == MotionEvent.ACTION_UP) {
                        SoundManager.play(SoundType.WARNING)
                        showChangePlaceDialog(Utils.getResourceString(R.string.res_inventory_select_other_place_question)) { _, _ ->
                            selectPlace()
                        }
                    }
                    true
                }
                Enums.WarningType.Error -> {
                    if (event.action == MotionEvent.ACTION_UP) {
                        SoundManager.play(SoundType.WARNING)
                        Utils.showDialog(Utils.getResourceString(R.string.res_inventory_place_cant_changed))
                    }
                    true
                }
                else -> false
            }

        }

        // Same touch rules as the place field, driven by INVENTORY_ChangeOwner and opening the
        // owner chooser.
        etSidebarInventoryOwner.setOnTouchListener { _, event ->
            when (DMSettings.INVENTORY_ChangeOwner) {
                Enums.WarningType.Ignore -> {
                    if (event.action == MotionEvent.ACTION_UP) selectOwner()
                    true
                }
                Enums.WarningType.Question -> {
                    if (event.action == MotionEvent.ACTION_UP) {
                        SoundManager.play(SoundType.WARNING)
                        showChangeOwnerDialog(Utils.getResourceString(R.string.res_inventory_select_other_owner_question)) { _, _ ->
                            selectOwner()
                        }
                    }
                    true
                }
                Enums.WarningType.Error -> {
                    if (event.action == MotionEvent.ACTION_UP) {
                        SoundManager.play(SoundType.WARNING)
                        Utils.showDialog(Utils.getResourceString(R.string.res_inventory_owner_cant_changed))
                    }
                    true
                }
                else -> false
            }
        }


        // The camera button starts the scanner; its barcode comes back through ResultFromScanner.
        setCameraButtonVisibility(true)
        setCameraButtonClickListener {
            Utils.StartCameraScanner(this)
        }
        initToolbar(
            R.menu.menu_inventory,
            Utils.getResourceString(R.string.res_sidebar_item_inventory),
            null,
            R.mipmap.ic_close_w
        )
        setToolbarNavigationOnClickListener {
            close(false)
        }
        // Only the inventory menu item toggles the drawer, but every click is reported as handled.
        setToolbarOnMenuItemClickListener {
            if (it.itemId == R.id.action_toolbar_inventory_menu) {
                changeStateDrawer()
            }
            true
        }

        // A fresh start opens the scan fragment in WaitArtScan state. On recreation the state and
        // both log lists are read back and the existing fragment found by TAG_FRAGMENT is
        // reattached, so no new instance replaces it.
        if (savedInstanceState == null) {
            currentState = Enums.InventoryDocState.WaitArtScan
            setFragment(InventoryScanArtFragment(), null, TAG_FRAGMENT, false)
        } else {
            currentState =
                savedInstanceState.getSerializable("CurrentState") as Enums.InventoryDocState
            logsToCommit = savedInstanceState.getSerializable("LogsToCommit") as List<Log>?
            lastLogs = savedInstanceState.getSerializable("LastLogs") as List<Log>?
            currentFragment = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT) as DMBaseFragment?
            this.setFragment(currentFragment, null, TAG_FRAGMENT, false)
        }

        // Every callback is empty, so registering this listener adds no drawer behaviour.
        val dl: DrawerLayout.DrawerListener = object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {}
            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
        }
        drawerInventory.setDrawerListener(dl)

        // Switches between scan and log/task mode, then toggles the drawer, which closes it in
        // portrait when it is open.
        btnInventoryShowLogTask.setOnClickListener {
            changeStateDoc()
            changeStateDrawer()
        }

        // Stop passes doFinish=true, while the toolbar close and back paths pass false; the flag
        // reaches the caller only through the result intent built in unload.
        btnInventoryStop.setOnClickListener {
            close(true)
        }

        // Without INVENTORY_ShowFilters the log/task toggle is hidden, so the mode can then change
        // only through back-press handling.
        if (!DMSettings.INVENTORY_ShowFilters)
            btnInventoryShowLogTask.visibility = View.GONE

        // Fills the sidebar from DMSettings; because currentState is already restored, a recreated
        // ViewLogTask screen also refreshes its fragment here.
        setOwner()
        setPlace()

    }

    /**
     * Passes each scanned barcode straight to the current fragment, which decides what it means.
     */
    override fun ResultFromScanner(mBarcodeArgs: BarcodeArgs) {
        currentFragment.resultFromScanner(mBarcodeArgs)
    }

    /**
     * Decides by currentState: outside ViewLogTask it opens the log/task fragment with the fourth
     * argument true and labels the button for scan mode; otherwise it opens the scan fragment with
     * false and labels it for log and task. The label names the mode the next press switches to.
     */
    fun changeStateDoc() {
        if (currentState != Enums.InventoryDocState.ViewLogTask) {
            btnInventoryShowLogTask.text = Utils.getResourceString(R.string.res_inventory_mode_scan)
            setFragment(InventoryLogTaskFragment(), null, TAG_FRAGMENT, true)
        } else {
            btnInventoryShowLogTask.text =
                Utils.getResourceString(R.string.res_inventory_mode_log_and_task)
            setFragment(InventoryScanArtFragment(), null, TAG_FRAGMENT, false)
        }
    }

    /**
     * Toggles the drawer when the options menu is built and returns false, so no options menu is
     * displayed.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        changeStateDrawer()
        return false
    }

    /**
     * In portrait the drawer slides in and out from the right edge; in any other orientation the
     * whole DrawerLayout is switched between VISIBLE and GONE.
     */
    fun changeStateDrawer() {
        if (Utils.getOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
            if (drawerInventory.isDrawerOpen(Gravity.RIGHT))
                drawerInventory.closeDrawer(Gravity.RIGHT)
            else
                drawerInventory.openDrawer(Gravity.RIGHT)
        } else {
            if (drawerInventory.visibility == View.VISIBLE)
                drawerInventory.visibility = View.GONE
            else
                drawerInventory.visibility = View.VISIBLE
        }

    }

    /**
     * Only results with RESULT_OK and non-null data are handled; the request code picks the
     * action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == Constants.REQUEST_CAMERA_FOR_IMAGE) {
                currentFragment.updateData()
            } else if (requestCode == Constants.REQUEST_CHOICE_OWNER) {
                // Builds a new Owner from the chooser's extras rather than changing the previous
                // one, then shows it.
                DMSettings.INVENTORY_CURRENT_OWNER = Owner()
                DMSettings.INVENTORY_CURRENT_OWNER.Code = data.getStringExtra("OwnerCode")
                DMSettings.INVENTORY_CURRENT_OWNER.Name = data.getStringExtra("OwnerName")
                setOwner()
            } else if (requestCode == Constants.REQUEST_CHOICE_PLACE) {
                DMSettings.INVENTORY_CURRENT_PLACE = Place()
                DMSettings.INVENTORY_CURRENT_PLACE.Code = data.getStringExtra("PlaceCode")
                DMSettings.INVENTORY_CURRENT_PLACE.Name = data.getStringExtra("PlaceName")
                setPlace()
            } else if (requestCode == Constants.REQUEST_CHOICE_ART) {
                // Outside the scan fragment the chosen art's barcode is replayed through
                // ResultFromScanner as if scanned; in the scan fragment the parceled Art goes to
                // its manual handler, and the !! throws when that extra is absent.
                if (currentFragment !is InventoryScanArtFragment) {
                    ResultFromScanner(BarcodeArgs(data.getStringExtra("ArtBarcode")))
                } else {
                    val art = data.getParcelableExtra<Art>("ART_FOR_MANUAL_ON_ART_SCAN")!!
                    (currentFragment as InventoryScanArtFragment).doManualOnArtScanOnBc(art)
                }
            }
        }
    }

    /**
     * Opens the chooser in owner mode; the pick comes back to onActivityResult under
     * REQUEST_CHOICE_OWNER.
     */
    private fun selectOwner() {
        val intent = Intent(this, ChoiceItemActivity::class.java)
        intent.putExtra(Constants.REQUEST_CHOICE_TYPE, Enums.ChoiceItemType.CHOICE_OWNER as Serializable)
        startActivityForResult(intent, Constants.REQUEST_CHOICE_OWNER)
    }

    /**
     * Place counterpart of selectOwner, answered under REQUEST_CHOICE_PLACE.
     */
    private fun selectPlace() {
        val intent = Intent(this, ChoiceItemActivity::class.java)
        intent.putExtra(Constants.REQUEST_CHOICE_TYPE, Enums.ChoiceItemType.CHOICE_PLACE as Serializable)
        startActivityForResult(intent, Constants.REQUEST_CHOICE_PLACE)
    }

    /**
     * Only the positive button gets the caller's listener, so declining leaves the owner
     * unchanged; the dialog is shown on the fragment manager of Core.getCurrentActivity().
     */
    private fun showChangeOwnerDialog(
        message: String,
        onClickListener: DialogInterface.OnClickListener
    ) {
        val dialog = DMDialog.newInstanceYesNo(null, message)
        dialog.SetPositiveButtonClick(onClickListener)
        dialog.show(Core.getCurrentActivity().supportFragmentManager, "DialogSelectOwner")
    }

    /**
     * Place counterpart of showChangeOwnerDialog with the same yes-only behaviour.
     */
    private fun showChangePlaceDialog(
        message: String,
        onClickListener: DialogInterface.OnClickListener
    ) {
        val dialog = DMDialog.newInstanceYesNo(null, message)
        dialog.SetPositiveButtonClick(onClickListener)
        dialog.show(Core.getCurrentActivity().supportFragmentManager, "DialogOwnerPlace")
    }

    /**
     * Shows the owner's name, or an empty field when none is set, and refreshes the fragment only
     * in ViewLogTask state.
     */
    private fun setOwner() {
        if (DMSettings.INVENTORY_CURRENT_OWNER != null) {
            etSidebarInventoryOwner.setText(DMSettings.INVENTORY_CURRENT_OWNER.Name)
        } else {
            etSidebarInventoryOwner.setText("")
        }
        if (currentState == Enums.InventoryDocState.ViewLogTask) {
            currentFragment.updateData()
        }
    }

    /**
     * Same as setOwner for the current place.
     */
    private fun setPlace() {
        if (DMSettings.INVENTORY_CURRENT_PLACE != null) {
            etSidebarInventoryPlace.setText(DMSettings.INVENTORY_CURRENT_PLACE.Name)
        } else {
            etSidebarInventoryPlace.setText("")
        }
        if (currentState == Enums.InventoryDocState.ViewLogTask) {
            currentFragment.updateData()
        }
    }

    /**
     * From SearchFragment it only returns to the log/task fragment and stays open. With SaaS
     * enabled, unload runs on a main-thread coroutine only after the license check passes;
     * otherwise unload runs at once.
     */
    fun close(doFinish: Boolean) {
        if (currentFragment is SearchFragment) {
            setFragment(InventoryLogTaskFragment(), null, null, false)
            return
        }
        if (DMSettings.isUseSaas) {
            CoroutineScope(Dispatchers.Main).launch {
                if (checkSaasLicense()) {
                    unload(doFinish)
                }
            }
        } else {
            unload(doFinish)
        }

    }

    /**
     * Runs checkGuidSync on the IO dispatcher; a null saasViewModel yields a null state, which is
     * still passed to saasLicenseIsCorrect.
     */
    private suspend fun checkSaasLicense(): Boolean {
        val saasState: SaasState? = withContext(Dispatchers.IO) {
            saasViewModel?.checkGuidSync()
        }
        return saasLicenseIsCorrect(saasState)
    }

    /**
     * Returns RESULT_OK with the doFinish flag under INTENT_INVENTORY_DO_FINISH, then finishes.
     */
    private fun unload(doFinish: Boolean) {
        val intent = Intent()
        intent.putExtra(Constants.INTENT_INVENTORY_DO_FINISH, doFinish)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * In ViewLogTask back returns to scan mode, in ViewPhoto it takes the default back action, and
     * in any other state it closes the screen with doFinish=false.
     */
    override fun onBackPressed() {
        if (currentState == Enums.InventoryDocState.ViewLogTask) {
            changeStateDoc()
        } else if (currentState == Enums.InventoryDocState.ViewPhoto)
            super.onBackPressed()
        else
            close(false)
    }

    fun getLastLog(): Log? {
        return lastLogs?.firstOrNull()
    }

    /**
     * Replaces any earlier logs, so getLastLog returns this log afterwards.
     */
    fun setLastLog(log: Log) {
        lastLogs = listOf(log)
    }

    /**
     * Lists are stored only when non-null, so on restore absent keys read back as null;
     * currentState is always stored, which the restore cast in onCreate relies on.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (logsToCommit != null)
            outState.putSerializable("LogsToCommit", logsToCommit as Serializable)
        if (lastLogs != null)
            outState.putSerializable("LastLogs", lastLogs as Serializable)
        outState.putSerializable("CurrentState", currentState)
        super.onSaveInstanceState(outState)
    }

}
