/*
 * Registers the barcode-file subject loader as a Koin factory, so each injection gets a new
 * instance built from two resolved arguments.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetSubjectBarcodeFilesIfExistsAndLoadUseCase
import org.koin.dsl.module

// Предметы на основании файлов штрихкодов
internal val filesToSubject = module {
    factory { GetSubjectBarcodeFilesIfExistsAndLoadUseCase(get(), get()) }
}
