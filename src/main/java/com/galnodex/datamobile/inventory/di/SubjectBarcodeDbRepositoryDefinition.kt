package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the subject barcode repository over the shared DmInventDatabase. Injection parameters are unused. */
internal object SubjectBarcodeDbRepositoryDefinition :
    Function2<Scope, ParametersHolder, SubjectBarcodeDbRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubjectBarcodeDbRepository {
        return SubjectBarcodeDbRepositoryImpl(scope.get<DmInventDatabase>())
    }
}
