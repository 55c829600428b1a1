/*
 * Creates the edit screen state once per call site in the composition; remember has no keys, so
 * later recompositions with a different filterItem keep the first value.
 */
@file:JvmName("EditPlaceFilterItemScreenStateKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem

@Composable
fun rememberEditPlaceFilterItemScreenState(
    filterItem: PlaceFilterItem
): EditPlaceFilterItemScreenState = remember {
    EditPlaceFilterItemScreenStateImpl(filterItem)
}
