package com.galnodex.datamobile.inventory.forms.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment
import com.galnodex.datamobile.inventory.helpers.DMSettings
import com.galnodex.datamobile.inventory.objects.Enums
import com.galnodex.dmelements.dialogs.DMListDialog
import com.galnodex.dmelements.interfaces.OnCheckedChangeListener
import com.galnodex.dmelements.views.DMSubtitleView
import com.galnodex.dmelements.views.DMSwitchView

/**
 * Фрагмент настроек инвентаризации
 */
class SettingsInventoryFragment : DMBaseFragment(), OnCheckedChangeListener, View.OnClickListener {

    private lateinit var arrayOfOnArtScan: Array<String>
    private lateinit var arrayOfWarnings: Array<String>

    // Region: Overrides
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * Creates the content view for this Fragment from the inventory settings layout and sets up the toolbar.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment,
     * @param container This is the parent view that the fragment's UI should be attached to. The fragment should not add
     * the view itself, but this can be used to generate the LayoutParams of the view.
     *
     * @param savedInstanceState Notice that this parameter may be null
     * @return Return the View for the fragment's UI
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_settings_inventory, null)
        parentActivity.initToolbar(R.menu.menu_empty, Utils.getResourceString(R.string.res_settings_item_inventory), null, R.mipmap.ic_back_white)
        parentActivity.setToolbarNavigationOnClickListener { parentActivity.onBackPressed() }

        return view
    }

    /**
     * Called immediately after onCreateView has returned, but before any saved state has been restored in to the view.
     *
     * @param view The View returned by onCreateView
     * @param savedInstanceState Notice that this parameter may be null
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One array serves all three warning settings: place, owner and employee. It must be
        // loaded here, before any click can open a dialog that reads it.
        arrayOfWarnings = parentActivity.resources.getStringArray(R.array.res_owner_place_types)
        arrayOfOnArtScan = parentActivity.resources.getStringArray(R.array.res_on_art_scan_types)

        // Отображение настроечных параметров
        requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsInventoryChangeOwner)!!.subtitle = arrayOfWarnings[DMSettings.INVENTORY_ChangeOwner.value]
        requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsInventoryChangePlace)!!.subtitle = arrayOfWarnings[DMSettings.INVENTORY_ChangePlace.value]
        requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsInventoryChangeEmployee)!!.subtitle = arrayOfWarnings[DMSettings.INVENTORY_ChangeEmployee.value]
        requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsInventoryOnArtScan)!!.subtitle = arrayOfOnArtScan[DMSettings.INVENTORY_OnArtScan.value]

        // Switches are set without firing the listener, so showing the stored state does not write
        // the settings back and save them. The listeners are attached only after all switches are
        // set.
        requireView().findViewById<DMSwitchView>(R.id.dmswSettingsInventoryCommitArt)!!.setCheckedWithoutListener(DMSettings.INVENTORY_CommitArt)
        requireView().findViewById<DMSwitchView>(R.id.dmswSettingsInventoryShowFilters)!!.setCheckedWithoutListener(DMSettings.INVENTORY_ShowFilters)
        requireView().findViewById<DMSwitchView>(R.id.dmswSettingsInventoryUsePhotofixation)!!.setCheckedWithoutListener(DMSettings.INVENTORY_UsePhotofixation)
        requireView().findViewById<DMSwitchView>(R.id.dmswSettingsInventoryShowManualEnterArt)!!.setCheckedWithoutListener(DMSettings.INVENTORY_ShowManualAddArt)
        requireView().findViewById<DMSwitchView>(R.id.dmswSettingsInventoryOwnerAndPlaceNecessary)!!.setCheckedWithoutListener(DMSettings.INVENTORY_OwnerAndPlaceNeccesary)

        // Подключение обработчиков событий
        requireView().findViewById<DMSwitchView>(R.id.dmswSettingsInventoryCommitArt)!!.setOnCheckChangedListener(this)
        requireView().findViewById<DMSwitchView>(R.id.dmswSettingsInventoryShowFilters)!!.setOnCheckChangedListener(this)
        requireView().findViewById<DMSwitchView>(R.id.dmswSettingsInventoryUsePhotofixation)!!.setOnCheckChangedListener(this)
        requireView().findViewById<DMSwitchView>(R.id.dmswSettingsInventoryShowManualEnterArt)!!.setOnCheckChangedListener(this)
        requireView().findViewById<DMSwitchView>(R.id.dmswSettingsInventoryOwnerAndPlaceNecessary)!!.setOnCheckChangedListener(this)

        requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsInventoryChangeOwner)!!.setOnClickListener(this)
        requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsInventoryChangePlace)!!.setOnClickListener(this)
        requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsInventoryChangeEmployee)!!.setOnClickListener(this)
        requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsInventoryOnArtScan)!!.setOnClickListener(this)
    }

    /**
     * Обработчик событий нажатий на кнопки и на представления [View].
     */
    override fun onClick(view: View?) {
        if (view is DMSubtitleView) {

            // Place, owner and employee share the warning list. The art-scan item uses its own
            // list.
            if (view == this.view?.findViewById<View>(R.id.dmsvSettingsInventoryChangePlace)
                || view == this.view?.findViewById<View>(R.id.dmsvSettingsInventoryChangeOwner)
                || view == this.view?.findViewById<View>(R.id.dmsvSettingsInventoryChangeEmployee)) {

                // The current subtitle text is passed as the selected value, so the dialog finds
                // its checked row by matching text, not by index.
                showListDialog(view, arrayOfWarnings, view.title, view.subtitle)

            } else if (view == this.view?.findViewById<View>(R.id.dmsvSettingsInventoryOnArtScan)) {

                showListDialog(view, arrayOfOnArtScan, view.title, view.subtitle)

            }
        }
    }

    // EndRegion Overrides

    // region Private methods
    // -----------------------------------------------------------------------------------------------------------------
    /**
     * Показать диалог [DMListDialog] для выбора значения настроечного праметра из списка возможных
     * @param view Представление для которого вызвано данное диалоговое окно
     * @param array список возможных значений настроечного параметра
     * @param title Заголовок диалога
     * @param selectedValue текущее (выбранное) значений настроечного параметра
     */
    private fun showListDialog(view: DMSubtitleView, array: Array<String>, title: String, selectedValue: String) {
        val dialog = DMListDialog.newInstanceChecked(title, array, Utils.getResourceString(R.string.res_cancel), selectedValue)
        dialog.setOnDialogListItemSelectedListener { _, s, which ->
            val rootView = this@SettingsInventoryFragment.view
            when (view) {
                // The chosen row index is used as an index into the enum's values(). The string
                // array and the enum's declaration order must match, or a different constant is
                // stored. An index past the enum's size throws.
                rootView?.findViewById<View>(R.id.dmsvSettingsInventoryChangePlace) ->  DMSettings.INVENTORY_ChangePlace = Enums.WarningType.values()[which]
                rootView?.findViewById<View>(R.id.dmsvSettingsInventoryChangeEmployee) ->  DMSettings.INVENTORY_ChangeEmployee = Enums.WarningType.values()[which]
                rootView?.findViewById<View>(R.id.dmsvSettingsInventoryChangeOwner) ->  DMSettings.INVENTORY_ChangeOwner = Enums.WarningType.values()[which]
                rootView?.findViewById<View>(R.id.dmsvSettingsInventoryOnArtScan) ->  DMSettings.INVENTORY_OnArtScan = Enums.OnArtScan.values()[which]
            }
            // The subtitle shows the picked string itself. It agrees with the stored value only
            // while the array and enum orders match.
            view.subtitle = s
            // Each selection is saved at once. The screen has no separate save step.
            DMSettings.saveSettings()
        }
        // The dialog is shown through the activity's fragment manager under a fixed tag.
        dialog.show(parentActivity.supportFragmentManager, "DIALOG_SELECT_DATA")
    }

    // endRegion Private methods


    // region Handlers
    // -----------------------------------------------------------------------------------------------------------------
    /**
     * Обработчик состояния [DMSwitchView]. Определяет дальнейщую логику использования логических настроек
     */
    override fun onCheckedChanged(view: View, isChecked: Boolean) {
        when (view) {
            // The sender is identified by comparing it with views looked up in the current layout.
            // A view that matches none still leads to a save.
            this.view?.findViewById<View>(R.id.dmswSettingsInventoryCommitArt) -> DMSettings.INVENTORY_CommitArt = isChecked
            this.view?.findViewById<View>(R.id.dmswSettingsInventoryShowFilters) -> DMSettings.INVENTORY_ShowFilters = isChecked
            this.view?.findViewById<View>(R.id.dmswSettingsInventoryUsePhotofixation) -> DMSettings.INVENTORY_UsePhotofixation = isChecked
            this.view?.findViewById<View>(R.id.dmswSettingsInventoryShowManualEnterArt) -> DMSettings.INVENTORY_ShowManualAddArt = isChecked
            this.view?.findViewById<View>(R.id.dmswSettingsInventoryOwnerAndPlaceNecessary) -> DMSettings.INVENTORY_OwnerAndPlaceNeccesary = isChecked
        }
        // Saved on every toggle, so the stored setting always follows the switch.
        DMSettings.saveSettings()
    }
    // endRegion Handlers
}
