/*
 * Lets the user edit the article filter values kept in DMSettings: the name, barcode, place and
 * owner text fields, plus an RFID choice from a spinner. When the view is created, the fields are
 * filled from DMSettings. The save button copies the trimmed field values and the spinner's
 * selected item back into DMSettings and persists them. The clear button empties the fields and
 * resets the spinner to its first entry, then persists through the same path. Callers open the
 * screen through the companion helper.
 */
package com.galnodex.datamobile.inventory.forms.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatEditText

import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity
import com.galnodex.datamobile.inventory.helpers.DMSettings

class ArtsFilterFragment : DMBaseFragment() {

    companion object {
        /**
         * Swaps a new filter fragment into the host activity under the activity's TAG_FRAGMENT
         * tag; toBackStack decides whether Back returns to the previous fragment.
         */
        fun openFilterFragment(activity: DMBaseFragmentActivity, toBackStack: Boolean) {
            activity.setFragment(ArtsFilterFragment(), null, activity.TAG_FRAGMENT, toBackStack)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_arts_filter, container, false)
        retainInstance = true

        // parentActivity must be set here, before the toolbar calls below, onViewCreated and the
        // button handlers use it; the cast throws if the host is not a DMBaseFragmentActivity.
        parentActivity = activity as DMBaseFragmentActivity
        parentActivity.setCameraButtonVisibility(false)
        parentActivity.initToolbar(
            R.menu.menu_empty,
            getString(R.string.res_toolbar_arts_filter),
            null,
            R.mipmap.ic_back_white
        )

        setToolbarNavigationOnClickListener {
            parentActivity.onBackPressed()
        }
        // Clearing the menu after initToolbar leaves this screen with no toolbar action items.
        parentActivity.toolbar.menu.clear()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fields are filled here rather than in onCreateView because requireView() only works
        // once onCreateView has returned the view.
        requireView().findViewById<AppCompatEditText>(R.id.etArtFilterName)!!
            .setText(DMSettings.ArtFilterName)
        requireView().findViewById<AppCompatEditText>(R.id.etArtFilterBarcode)!!
            .setText(DMSettings.ArtFilterBarcode)
        requireView().findViewById<AppCompatEditText>(R.id.etArtFilterPlace)!!
            .setText(DMSettings.ArtFilterPlace)
        requireView().findViewById<AppCompatEditText>(R.id.etArtFilterOwner)!!
            .setText(DMSettings.ArtFilterOwner)

        // Select the spinner entry matching the stored RFID filter value
        val rfidOptions = parentActivity.resources.getStringArray(R.array.res_art_filter_use_rfid_array)
        // The loop does not break, so if the stored value occurs more than once the last matching
        // index wins; if nothing matches, the spinner keeps its default selection.
        for (i in rfidOptions.indices) {
            if (DMSettings.ArtFilterRfid == rfidOptions[i]) {
                requireView().findViewById<Spinner>(R.id.spnrArtFilterRfid)!!
                    .setSelection(i)
            }
        }

        requireView().findViewById<Button>(R.id.btArtFilterSave)!!.setOnClickListener(::saveFilterFields)
        requireView().findViewById<Button>(R.id.btArtFilterClear)!!.setOnClickListener(::clearFilterFields)
    }

    private fun saveFilterFields(view: View) {
        saveCurrentValuesToSharedPrefs()
        Utils.showSnackbar(R.string.res_art_filter_save_snackbar)
    }

    private fun clearFilterFields(view: View) {
        requireView().findViewById<AppCompatEditText>(R.id.etArtFilterName)!!.setText("")
        requireView().findViewById<AppCompatEditText>(R.id.etArtFilterBarcode)!!.setText("")
        requireView().findViewById<AppCompatEditText>(R.id.etArtFilterPlace)!!.setText("")
        requireView().findViewById<AppCompatEditText>(R.id.etArtFilterOwner)!!.setText("")
        // Index 0 makes the stored RFID value equal to the first entry of the array once
        // saveCurrentValuesToSharedPrefs runs below.
        requireView().findViewById<Spinner>(R.id.spnrArtFilterRfid)!!.setSelection(0)

        saveCurrentValuesToSharedPrefs()
        Utils.showSnackbar(R.string.res_art_filter_clean_snackbar)
    }

    /**
     * Both handlers share this method, so saved values always come from what the widgets show;
     * text is trimmed, so "  chair " is stored as "chair".
     */
    private fun saveCurrentValuesToSharedPrefs() {
        DMSettings.ArtFilterName = requireView().findViewById<AppCompatEditText>(R.id.etArtFilterName)!!
            .text.toString().trim()
        DMSettings.ArtFilterBarcode = requireView().findViewById<AppCompatEditText>(R.id.etArtFilterBarcode)!!
            .text.toString().trim()
        DMSettings.ArtFilterPlace = requireView().findViewById<AppCompatEditText>(R.id.etArtFilterPlace)!!
            .text.toString().trim()
        DMSettings.ArtFilterOwner = requireView().findViewById<AppCompatEditText>(R.id.etArtFilterOwner)!!
            .text.toString().trim()
        DMSettings.ArtFilterRfid = requireView().findViewById<Spinner>(R.id.spnrArtFilterRfid)!!
            .selectedItem
            .toString()
        // The DMSettings fields are assigned before this call, so the persisted values are the
        // ones just read from the widgets.
        DMSettings.saveArtFilterSettings()
    }
}
