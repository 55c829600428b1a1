/*
 * Keeps the Others screen's observable fields behind a read-only interface with one setter per
 * field. The private implementation is backed by mutableStateOf, so each setter call recomposes
 * whatever reads that field. OthersViewModelEventHandler fills all four fields together from the
 * view model's DataLoaded event.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.others

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** State of the Others screen: the signed user's name and which sections are shown. */
interface OthersScreenState {
    /**
     * This is null until the first load. Since updateUsername takes only a non-null String, the
     * name can never return to null afterwards.
     */
    val username: String?
    val isAllowLoadData: Boolean
    val isAllowUnloadData: Boolean
    val isSettingsVisible: Boolean
    fun updateUsername(value: String)
    fun updateAllowLoadData(value: Boolean)
    fun updateAllowUnloadData(value: Boolean)
    fun updateSettingsVisible(value: Boolean)
}

/**
 * The name starts out null and every flag starts out false, so none of the gated sections shows
 * before the first DataLoaded arrives.
 */
private class OthersScreenStateImpl : OthersScreenState {
    override var username: String? by mutableStateOf(null)
    override var isAllowLoadData: Boolean by mutableStateOf(false)
    override var isAllowUnloadData: Boolean by mutableStateOf(false)
    override var isSettingsVisible: Boolean by mutableStateOf(false)

    override fun updateUsername(value: String) {
        username = value
    }

    override fun updateAllowLoadData(value: Boolean) {
        isAllowLoadData = value
    }

    override fun updateAllowUnloadData(value: Boolean) {
        isAllowUnloadData = value
    }

    override fun updateSettingsVisible(value: Boolean) {
        isSettingsVisible = value
    }
}

@Composable
fun rememberOthersScreenState(): OthersScreenState = remember { newOthersScreenState() }

/**
 * Builds a fresh state outside composition, while rememberOthersScreenState keeps a single
 * instance across recompositions.
 */
internal fun newOthersScreenState(): OthersScreenState = OthersScreenStateImpl()
