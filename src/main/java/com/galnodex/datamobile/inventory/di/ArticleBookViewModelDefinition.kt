/*
 * Builds the article book view model entirely from the Koin scope. The parameters holder is never
 * read, so any arguments passed at creation have no effect. Nine dependencies are resolved by
 * type, with no qualifier and no parameters. They cover barcode and RFID article lookups, photo
 * uploads to FTP and Yandex Disk, unloading of updated article items, the article database
 * repository, settings, the license provider and the logger.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleUpdatedItemsUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArticleBookViewModelDefinition : Function2<Scope, ParametersHolder, ArticleBookViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleBookViewModel {
    // Each argument's position must match the ArticleBookViewModelImpl constructor. Every resolved
    // type is distinct, so a misplaced argument is a type error at compile time rather than a
    // silent swap. A type missing from the scope makes creation fail.
    return ArticleBookViewModelImpl(
      scope.get(GetArticleListByBarcodeUseCase::class, null, null),
      scope.get(GetArticleListByRfidUseCase::class, null, null),
      scope.get(UnloadBookItemPhotosToFtpUseCase::class, null, null),
      scope.get(UnloadBookItemPhotosToYandexDiskUseCase::class, null, null),
      scope.get(UnloadArticleUpdatedItemsUseCase::class, null, null),
      scope.get(ArticleDbRepository::class, null, null),
      scope.get(SettingsManager::class, null, null),
      scope.get(LicenseProvider::class, null, null),
      scope.get(Logger::class, null, null)
    )
  }
}
