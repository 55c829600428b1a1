/*
 * Composable factory that creates one SettingsExchangeScreenComponent and keeps it across
 * recompositions. Its defaults read the context, settings manager and sound manager from
 * composition locals, so a caller inside the themed tree can pass no arguments.
 */
@file:JvmName("SettingsExchangeScreenComponentKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.theme.LocalSoundManager

/**
 * Вызов "фабрики" для получения экземпляра SettingsExchangeScreenComponent и удержания его в памяти устройства
 *
 */
@Composable
fun rememberSettingsExchangeScreenComponent(
    context: Context = LocalContext.current,
    settingsManager: SettingsManager = LocalSettingsManager.current,
    soundPlayer: SoundManager = LocalSoundManager.current,
) = remember {
    // remember has no keys, so arguments passed on later recompositions are ignored and the first
    // instance is kept until this call leaves the composition.
    SettingsExchangeScreenComponent(
        context,
        settingsManager,
        soundPlayer
    )
}
