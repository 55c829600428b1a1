/*
 * Registers the user-file loader as a Koin factory, so each injection gets a new instance built
 * from two resolved arguments.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.GetUserFilesIfExistsAndLoadUseCase
import org.koin.dsl.module

// Пользователи на основании файлов
internal val barcodeFilesToUser = module {
    factory { GetUserFilesIfExistsAndLoadUseCase(get(), get()) }
}
