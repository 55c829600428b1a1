/*
 * Builds one ordered list of insert calls from the demo data lists and runs them one by one,
 * returning the first Left unchanged. The list's order sets the insert order: owners, places,
 * subjects, subject barcodes, warehouses, articles, article barcodes, then write-offs. Changing
 * that order changes which rows already exist when each later insert runs. Only demoDataRepository
 * and the eight repositories named in the list take part in run.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import android.content.Context
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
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

/**
 * Writes the demo data of [DemoDataRepository] into the (emptied) database: owners, places,
 * subjects with their barcodes, warehouses, articles with their barcodes and write-off reasons.
 * Stops at the first insert that fails.
 */
class FillDemoLicenseDataUseCase(
    private val demoDataRepository: DemoDataRepository,
    private val subjectDbRepository: SubjectDbRepository,
    private val subjectBarcodeDbRepository: SubjectBarcodeDbRepository,
    private val articleDbRepository: ArticleDbRepository,
    private val articleBarcodeDbRepository: ArticleBarcodeDbRepository,
    private val ownerDbRepository: OwnerDbRepository,
    private val placeDbRepository: PlaceDbRepository,
    private val warehouseDbRepository: WarehouseDbRepository,
    private val writeOffDbRepository: WriteOffDbRepository,
    private val inventSubjectDocDbRepository: InventSubjectDocDbRepository,
    private val inventSubjectTaskDbRepository: InventSubjectTaskDbRepository,
    private val inventArticleDocDbRepository: InventArticleDocDbRepository,
    private val inventArticleTaskDbRepository: InventArticleTaskDbRepository,
    private val userDbRepository: UserDbRepository,
    private val context: Context,
) : UseCase<UseCase.None, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure, None> {
        // Each element is a lambda, not a result. The demo lists are read here, but no insert runs
        // until the loop calls it, which is what lets the loop stop before the remaining inserts.
        val inserts: List<() -> Either<Failure, Long>> =
            demoDataRepository.owners().map { { ownerDbRepository.insert(it) } } +
                demoDataRepository.places().map { { placeDbRepository.insert(it) } } +
                demoDataRepository.subjects().map { { subjectDbRepository.insert(it) } } +
                demoDataRepository.subjectBarcodes().map { { subjectBarcodeDbRepository.insert(it) } } +
                demoDataRepository.warehouses().map { { warehouseDbRepository.insert(it) } } +
                demoDataRepository.articles().map { { articleDbRepository.insert(it) } } +
                demoDataRepository.articleBarcodes().map { { articleBarcodeDbRepository.insert(it) } } +
                demoDataRepository.writeOffs().map { { writeOffDbRepository.insert(it) } }
        // Inserts run in list order. For example, with 2 owners and 3 places the first five calls
        // insert the two owners and then the three places.
        inserts.forEach { insert ->
            val result = insert()
            // The first Left is returned as is. Nothing here undoes the inserts made before it,
            // and the Long values of successful inserts are not used.
            if (result is Either.Left) return result
        }
        // Reached only when every insert returned Right, which includes the case where all demo
        // lists are empty.
        return Either.Right(None)
    }
}
