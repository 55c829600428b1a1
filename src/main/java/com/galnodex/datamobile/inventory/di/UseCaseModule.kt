/*
 * Registers the app's use cases with Koin so that other classes can inject them. Each get()
 * resolves one constructor argument by its type, from definitions that other loaded modules must
 * provide, otherwise creation fails when the use case is first requested.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.FormatBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetBooksByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.SaveSignedUserUseCase
import com.galnodex.datamobile.inventory.domain.usecases.app.IsAppUpdatedUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.DatabaseExportUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.GetSubjectsAndArticlesByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.ArticlesWithDataFromExcelFilesLoader
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToYandexDiskUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

object UseCaseModule {
    /**
     * Every entry here is a factory, so each injection builds a new use-case instance rather than
     * sharing one, and the use cases keep no state between callers.
     */
    val module: Module = module {
        // Common
        factory { SaveSignedUserUseCase(get()) }
        factory { IsAppUpdatedUseCase(get(), get()) }

        // Photos
        factory { UnloadBookItemPhotosToYandexDiskUseCase(get(), get()) }
        factory { UnloadBookItemPhotosToFtpUseCase(get(), get()) }

        // Db
        factory { DatabaseExportUseCase(get(), get(), get()) }

        // LoadFromExchange
        factory { ArticlesWithDataFromExcelFilesLoader(get(), get(), get(), get(), get(), get()) }

        // Invent
        factory { GetSubjectByIdUseCase(get()) }
        factory { GetSubjectBarcodesUseCase(get()) }
        factory { UpdateSubjectBarcodeUseCase(get()) }
        factory { GetSubjectsAndArticlesByBarcodeUseCase(get(), get()) }
        factory { GetArticleByIdUseCase(get()) }
        factory { GetArticleBarcodesUseCase(get()) }
        // This use case has no constructor dependencies, so it never needs any other module in
        // order to be created.
        factory { FormatBarcodeUseCase() }
        // Order within this block does not matter, because Koin resolves each get() only when the
        // factory runs.
        factory { GetBooksByBarcodeUseCase(get(), get()) }
    }
}
