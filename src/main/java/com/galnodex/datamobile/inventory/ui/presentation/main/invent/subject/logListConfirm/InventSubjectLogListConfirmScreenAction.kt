/*
 * Declares the sealed base type for actions on the subject log list confirm screen.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm

import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class InventSubjectLogListConfirmScreenAction : ScreenAction
