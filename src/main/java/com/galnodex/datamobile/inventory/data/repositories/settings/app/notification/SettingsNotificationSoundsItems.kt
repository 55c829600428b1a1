/*
 * Builds the sound page as one master switch whose children are a switch per event, driven by the
 * sounds table. Each event switch may hold a one-entry file list with its current filename. save
 * finds the table row whose switch id or file id matches the item, and reads that event's entity
 * from the current settings. It then copies the entity with the one changed field and writes it
 * back with saveSoundItem.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app.notification

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsItems
import com.galnodex.datamobile.inventory.domain.entities.settings.SoundItemSettingsEntity
import com.galnodex.datamobile.inventory.domain.entities.settings.SoundSettingsEntity

/**
 * Sounds: all on or off, and for each event a switch with the sound file it plays (picked from the
 * sounds the screen loads). The warning has no file of its own.
 */
class SettingsNotificationSoundsItems(
    private val resources: ResourcesProvider,
    private val settingsManager: SettingsManager,
) : SettingsItems {

    override val categoryId: String = SettingsItemConst.UserNotification.SOUNDS

    /**
     * One event: the switch id, the file-list id (null when the event has no file choice), the
     * title string resource, and the getter that picks this event's entity out of the sound
     * settings.
     */
    private class Sound(
        val id: String,
        val fileId: String?,
        val title: Int,
        val entity: (SoundSettingsEntity) -> SoundItemSettingsEntity,
    )

    /**
     * The order here is the order of the switches on screen. A new event needs a row here, with
     * its getter, for both get and save to handle it.
     */
    private val sounds = listOf(
        Sound(SettingsItemConst.UserNotification.Sounds.SUCCESS_SCAN_BARCODE,
            SettingsItemConst.UserNotification.Sounds.SUCCESS_SCAN_BARCODE_FILE, R.string.title_settings_sound_success_scan) { it.successScan },
        Sound(SettingsItemConst.UserNotification.Sounds.SUCCESS_ROW,
            SettingsItemConst.UserNotification.Sounds.SUCCESS_ROW_FILE, R.string.title_settings_sound_success_row) { it.successRow },
        Sound(SettingsItemConst.UserNotification.Sounds.SUCCESS_OPERATION,
            SettingsItemConst.UserNotification.Sounds.SUCCESS_OPERATION_FILE, R.string.title_settings_sound_success_operation) { it.successOperation },
        Sound(SettingsItemConst.UserNotification.Sounds.NEW_DATA,
            SettingsItemConst.UserNotification.Sounds.NEW_DATA_FILE, R.string.title_settings_sound_new_data) { it.newData },
        Sound(SettingsItemConst.UserNotification.Sounds.ERROR,
            SettingsItemConst.UserNotification.Sounds.ERROR_FILE, R.string.title_settings_sound_error) { it.error },
        Sound(SettingsItemConst.UserNotification.Sounds.WARNING, null, R.string.title_settings_sound_warning) { it.warningOperation },
    )

    override suspend fun get(): List<SettingsItem> {
        val settings = settingsManager.sound
        return listOf(
            SettingsItem.Category(
                id = SettingsItemConst.UserNotification.Sounds.ID,
                subItems = listOf(
                    SettingsItem.Detail.BooleanItem(
                        id = SettingsItemConst.UserNotification.Sounds.USE_SOUNDS,
                        title = resources.getString(R.string.title_settings_use_sounds),
                        isChecked = settings.useSounds,
                        subItems = sounds.map { sound ->
                            val entity = sound.entity(settings)
                            SettingsItem.Detail.BooleanItem(
                                id = sound.id,
                                title = resources.getString(sound.title),
                                isChecked = entity.isEnabled,
                                subItems = sound.fileId?.let {
                                    // The list holds only the current filename, at index 0, so it
                                    // shows the saved file until other choices are supplied. For
                                    // the warning row fileId is null, and its switch has no
                                    // children.
                                    listOf(
                                        SettingsItem.Detail.ListItem(
                                            id = it,
                                            title = resources.getString(R.string.title_settings_sound_file),
                                            items = listOf(entity.filename),
                                            value = entity.filename,
                                            selectedIndex = 0,
                                            valueTitle = entity.filename,
                                        )
                                    )
                                },
                            )
                        },
                    )
                )
            )
        )
    }

    override suspend fun save(item: SettingsItem, value: Any?): Boolean {
        if (item.id == SettingsItemConst.UserNotification.Sounds.USE_SOUNDS) {
            settingsManager.sound().saveUseSounds(value == true)
            return true
        }
        // An id is looked up first among switch ids, then among file ids. No match in either
        // returns false.
        val switch = sounds.firstOrNull { it.id == item.id }
        val file = sounds.firstOrNull { it.fileId == item.id }
        val sound = switch ?: file ?: return false
        // Read from the current settings, so the field that is not being changed keeps its stored
        // value.
        val entity = sound.entity(settingsManager.sound)
        // A switch stores false for null or non-Boolean values. A file value that is not a String
        // returns true without writing anything.
        val saved = if (switch != null) entity.copy(isEnabled = value == true)
        else entity.copy(filename = value as? String ?: return true)
        settingsManager.sound().saveSoundItem(saved)
        return true
    }
}
