/*
 * Declares the contract for a settings-category screen's view model. It holds the chosen category,
 * its items and a search filter, and offers operations that load or reload settings, save typed
 * values, and load Bluetooth devices, print templates and sounds. Results are typed as Event, the
 * type argument given to AppViewModel, and are grouped by operation. Settings, print templates and
 * sounds have InProcess and Loaded states. Device loads end in Success, Empty or Failed.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.domain.entities.BluetoothDevice
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

abstract class SettingsCategoryViewModel : AppViewModel<SettingsCategoryViewModel.Event>() {

    abstract var categoryId: String?
    abstract var categoryName: String?
    abstract var items: List<SettingsItem>

    abstract var filter: String?

    abstract fun init(categoryId: String?, categoryName: String?)

    abstract fun loadSettings(searchValue: String? = null)
    abstract fun reloadSettings()

    abstract fun save(item: SettingsItem.Detail.BooleanItem, value: Boolean)
    abstract fun save(item: SettingsItem.Detail.IntItem, value: Int?)
    abstract fun save(item: SettingsItem.Detail.StringItem, value: String?)
    abstract fun save(item: SettingsItem.Detail.FloatItem, value: Float?)
    /**
     * The list save takes the chosen value and its position separately, and the position may be
     * null.
     */
    abstract fun <T> saveFromList(item: SettingsItem.Detail.ListItem<T>, value: T, selectedPosition: Int?)
    /**
     * The values and their indexes are both nullable and are passed as two parallel lists.
     */
    abstract fun <T> saveFromMultiList(item: SettingsItem.Detail.MultiSelectListItem<T>, values: List<T>?, selectedIndexes: List<Int>?)

    abstract fun loadRfidBluetoothDevices()
    abstract fun saveRfidDevice(device: BluetoothDevice)

    abstract fun loadPrintBluetoothDevices()
    abstract fun savePrintDevice(device: BluetoothDevice)
    abstract fun loadPrintTemplates()

    abstract fun loadSounds()

    /**
     * Each level is sealed, so a `when` over one group can be exhaustive without an else branch.
     */
    sealed class Event : VMEvent {

        sealed class Settings : Event() {
            data object InProcess : Settings()
            /**
             * Loaded is a plain class, not a data class, so two instances holding the same list
             * are still unequal.
             */
            class Loaded(val settings: List<SettingsItem>) : Settings()
        }

        sealed class RfidDevices : Event() {
            sealed class Finished : RfidDevices() {
                /**
                 * Carries the devices that were found and the name of the selected one, which is
                 * null when none is chosen.
                 */
                data class Success(
                    val devices: List<BluetoothDevice>,
                    val selectedDeviceName: String?
                ) : Finished()

                data object Empty : Finished()
            }

            class Failed(val failure: Failure) : RfidDevices()
        }

        sealed class PrintDevices : Event() {
            sealed class Finished : PrintDevices() {
                data class Success(
                    val devices: List<BluetoothDevice>,
                    val selectedDeviceName: String?
                ) : Finished()

                data object Empty : Finished()
            }

            class Failed(val failure: Failure) : PrintDevices()
        }

        sealed class PrintTemplates : Event() {
            data object InProcess : PrintTemplates()
            /**
             * The nullable list lets Loaded carry null as well as an empty list.
             */
            class Loaded(val templates: List<String>?) : PrintTemplates()
        }

        sealed class Sounds : Event() {
            data object InProcess : Sounds()
            class Loaded(val sounds: List<String>?) : Sounds()
        }

        // These objects carry no payload. They only name which of four settings changed.
        sealed class SettingChanged : Event() {
            data object Language : SettingChanged()
            data object RfidVendor : SettingChanged()
            data object RfidDeviceBtMac : SettingChanged()
            data object PowerSavingMode : SettingChanged()
        }
    }
}
