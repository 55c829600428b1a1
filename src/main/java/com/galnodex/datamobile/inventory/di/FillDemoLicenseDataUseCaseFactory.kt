/*
 * Builds FillDemoLicenseDataUseCase for Koin. It hands the use case a demo data repository, the
 * database repositories for subjects, articles, their barcodes, owners, places, warehouses,
 * write-offs, subject and article inventory documents and tasks, and users, plus an Android
 * Context. Every dependency comes from the one scope when the lambda is invoked, which makes this
 * the widest set of dependencies among these factories.
 */
package com.galnodex.datamobile.inventory.di

import android.content.Context
import com.galnodex.datamobile.inventory.data.repositories.DemoDataRepository
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.WriteOffDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleTaskDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.WarehouseDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectTaskDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.PlaceDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.FillDemoLicenseDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The fifteen lookups run in argument order, and the first type without a binding throws a Koin
 * resolution error, so no use case is created. A new constructor parameter therefore needs a
 * matching binding in the scope. Context is also resolved by type, so the scope must provide an
 * android.content.Context binding, such as the one Koin's androidContext registers.
 */
internal val FillDemoLicenseDataUseCaseFactory = { scope: Scope, params: ParametersHolder ->
	FillDemoLicenseDataUseCase(
		demoDataRepository = scope.get<DemoDataRepository>(),
		subjectDbRepository = scope.get<SubjectDbRepository>(),
		subjectBarcodeDbRepository = scope.get<SubjectBarcodeDbRepository>(),
		articleDbRepository = scope.get<ArticleDbRepository>(),
		articleBarcodeDbRepository = scope.get<ArticleBarcodeDbRepository>(),
		ownerDbRepository = scope.get<OwnerDbRepository>(),
		placeDbRepository = scope.get<PlaceDbRepository>(),
		warehouseDbRepository = scope.get<WarehouseDbRepository>(),
		writeOffDbRepository = scope.get<WriteOffDbRepository>(),
		inventSubjectDocDbRepository = scope.get<InventSubjectDocDbRepository>(),
		inventSubjectTaskDbRepository = scope.get<InventSubjectTaskDbRepository>(),
		inventArticleDocDbRepository = scope.get<InventArticleDocDbRepository>(),
		inventArticleTaskDbRepository = scope.get<InventArticleTaskDbRepository>(),
		userDbRepository = scope.get<UserDbRepository>(),
		context = scope.get<Context>(),
	)
}
