/*
 * Sealed ScreenAction hierarchy for this screen; it declares no subclasses.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems

import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class SubjectFilterItemsScreenAction : ScreenAction {

}
