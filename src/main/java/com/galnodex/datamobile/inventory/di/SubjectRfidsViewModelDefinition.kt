/*
 * Builds the subject RFID view model from a caller-supplied subject id and three use cases from
 * the Koin scope that read, delete and bind RFIDs.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubjectRfidsViewModelDefinition : Function2<Scope, ParametersHolder, SubjectRfidsViewModel> {
    /**
     * The subject id must be the first caller parameter, at position 0.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): SubjectRfidsViewModel = SubjectRfidsViewModelImpl(
        subjectId = holder.elementAt(0, String::class),
        getSubjectRfidsUseCase = scope.get(),
        deleteSubjectRfidsUseCase = scope.get(),
        bindRfidToSubjectUseCase = scope.get(),
    )
}
