/*
 * Builds the subject card view model for one subject. It reads a String from parameter 0 and
 * resolves eight collaborators from the scope. These are the subject lookup by id, image and
 * preview retrieval, image creation, image download from FTP and Yandex Disk, the file repository
 * and the settings manager.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.CreateImageUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesByIdFromFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesByIdFromYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetImagesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetPreviewsUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubjectCardViewModelDefinition : Function2<Scope, ParametersHolder, SubjectCardViewModel> {
  override fun invoke(scope: Scope, holder: ParametersHolder): SubjectCardViewModel {
    // Only parameter 0 comes from the holder. The rest come from scope.get with no qualifier and
    // no parameters. Apart from the subject lookup, the argument list matches the article card
    // definition type for type, so both view models resolve the same registrations.
    return SubjectCardViewModelImpl(
      holder.elementAt(0, String::class),
      scope.get(GetSubjectByIdUseCase::class, null, null),
      scope.get(GetImagesUseCase::class, null, null),
      scope.get(GetPreviewsUseCase::class, null, null),
      scope.get(CreateImageUseCase::class, null, null),
      scope.get(DownloadImagesByIdFromFtpUseCase::class, null, null),
      scope.get(DownloadImagesByIdFromYandexDiskUseCase::class, null, null),
      scope.get(FileRepository::class, null, null),
      scope.get(SettingsManager::class, null, null))
  }
}
