/*
 * Registers the RFID-file subject loader as a Koin factory, giving each injection a new instance
 * built from two resolved arguments.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetSubjectRfidFilesIfExistsAndLoadUseCase
import org.koin.dsl.module

// Предметы на основании RFID файлов
internal val filesToSubjectRfid = module {
    factory { GetSubjectRfidFilesIfExistsAndLoadUseCase(get(), get()) }
}
