/*
 * Extends the shared navigation handler: when no back destination remains, the hosting activity is
 * finished through the screen component.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.navigation.NavigationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.InventSubjectDocScreenComponent

class InventSubjectDocNavigationHandler(
    private val screenComponent: InventSubjectDocScreenComponent,
) : NavigationHandler() {
    override fun onNowhereToGoBack() {
        screenComponent.finishActivity()
    }
}
