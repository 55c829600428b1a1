/*
 * Holds fixed Compose colour constants for the settings sections in nested singleton objects.
 * Colors.Category gives each of seven sections a PRIMARY and SECONDARY pair; the file's own note
 * describes these as an icon colour and its background.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import androidx.compose.ui.graphics.Color

/** Colours of the settings screens: an icon colour and its background for each section. */
object SettingsCategoryResources {
    object Colors {
        object Category {
            /**
             * Each value is a Compose Color built from a packed ARGB Long. A value is created
             * once, when its object is first accessed.
             */
            val COMMON_PRIMARY = Color(0xFF607D8B)
            val COMMON_SECONDARY = Color(0xFFECEFF1)
            val DATA_PRIMARY = Color(0xFF4CAF50)
            val DATA_SECONDARY = Color(0xFFE8F5E9)
            val DEVICE_PRIMARY = Color(0xFF2196F3)
            val DEVICE_SECONDARY = Color(0xFFE3F2FD)
            val LANGUAGE_PRIMARY = Color(0xFF9C27B0)
            val LANGUAGE_SECONDARY = Color(0xFFF3E5F5)
            val NOTIFICATION_PRIMARY = Color(0xFFFF9800)
            val NOTIFICATION_SECONDARY = Color(0xFFFFF3E0)
            val PROFILES_PRIMARY = Color(0xFF009688)
            val PROFILES_SECONDARY = Color(0xFFE0F2F1)
            val SERVICE_PRIMARY = Color(0xFFF44336)
            val SERVICE_SECONDARY = Color(0xFFFFEBEE)
        }
    }
}
