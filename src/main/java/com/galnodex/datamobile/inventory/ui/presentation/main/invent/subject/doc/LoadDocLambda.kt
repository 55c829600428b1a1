/*
 * Function object that ignores its UseCase.None argument and returns the InventSubjectDoc it was
 * built with, so a fixed document can serve as a loader.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc

internal class LoadDocLambda(
        private val doc: InventSubjectDoc,
) : (UseCase.None) -> InventSubjectDoc {
    override fun invoke(it: UseCase.None): InventSubjectDoc {
        return doc
    }
}
