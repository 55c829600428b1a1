/*
 * Builds UnloadSubjectUpdatedItemsUseCase for Koin from the updated-barcodes and updated-RFIDs use
 * cases. Resolving it sits at the top of a chain that also builds both of those and, through them,
 * the local, FTP and Yandex Disk unload use cases for each kind.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectUpdatedBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectUpdatedItemsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectUpdatedRfidsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UnloadSubjectUpdatedItemsUseCaseFactory {
    /**
     * Arguments follow the constructor's order: barcodes first, then RFIDs.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): UnloadSubjectUpdatedItemsUseCase =
        UnloadSubjectUpdatedItemsUseCase(
            scope.get<UnloadSubjectUpdatedBarcodesUseCase>(),
            scope.get<UnloadSubjectUpdatedRfidsUseCase>(),
        )
}
