/*
 * Registers the write-off file loader as a Koin factory, so each injection gets a new instance
 * built from two resolved arguments.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.GetWriteOffFilesIfExistsAndLoadUseCase
import org.koin.dsl.module

internal val exchangeFilesToInventory = module {
    // Списания на основании файлов
    factory { GetWriteOffFilesIfExistsAndLoadUseCase(get(), get()) }
}
