/*
 * Sealed root of ScreenAction types for the choose-subject screen, with no subclasses declared.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class ChooseSubjectScreenAction: ScreenAction{

}
