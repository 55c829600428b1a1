/*
 * Turns a status code of any value into UseCase.None, discarding it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.usecase.UseCase

internal val checkStatusToNone: (Int) -> UseCase.None =  { UseCase.None }
