package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode

@Composable
fun rememberInventSubjectDocDetailsScreenState(
    resourcesProvider: ResourcesProvider,
    doc: InventSubjectDoc,
    filter: InventDocDetailsFilter = InventDocDetailsFilter.ALL_DATA,
    mode: InventDocFilterViewMode = InventDocFilterViewMode.FILTER
): InventSubjectDocDetailsScreenState {
    // No keys are passed, so changed filter, mode or doc arguments never replace the held state.
    // After recreation the saver rebuilds it with the current provider and doc, skipping this
    // initializer.
    return rememberSaveable(
        saver = InventSubjectDocDetailsScreenStateImpl.saver(resourcesProvider, doc)
    ) {
        InventSubjectDocDetailsScreenStateImpl(
            resourcesProvider = resourcesProvider,
            filter = filter,
            currDoc = doc,
            mode = mode
        )
    }
}
