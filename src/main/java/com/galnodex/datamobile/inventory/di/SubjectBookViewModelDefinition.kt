/*
 * Gives Koin a factory for the subject book view model. It gets subject lookups by barcode and by
 * RFID, photo unloading to FTP and to Yandex Disk, unloading of updated subject items, the subject
 * database repository, the settings manager, the license provider and the logger, all from the
 * requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectUpdatedItemsUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubjectBookViewModelDefinition
    : Function2<Scope, ParametersHolder, SubjectBookViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubjectBookViewModel {
        // There are nine positional arguments with distinct types, and the compiler matches each
        // against the constructor order. Any type Koin cannot resolve makes this invoke throw
        // before the view model exists.
        return SubjectBookViewModelImpl(
            scope.get<GetSubjectListByBarcodeUseCase>(),
            scope.get<GetSubjectListByRfidUseCase>(),
            scope.get<UnloadBookItemPhotosToFtpUseCase>(),
            scope.get<UnloadBookItemPhotosToYandexDiskUseCase>(),
            scope.get<UnloadSubjectUpdatedItemsUseCase>(),
            scope.get<SubjectDbRepository>(),
            scope.get<SettingsManager>(),
            scope.get<LicenseProvider>(),
            scope.get<Logger>(),
        )
    }
}
