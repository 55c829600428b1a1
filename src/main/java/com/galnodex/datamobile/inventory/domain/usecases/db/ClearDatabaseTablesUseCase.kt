package com.galnodex.datamobile.inventory.domain.usecases.db

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.repositories.SqlDbPragmaRepository
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepository
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.enums.ClearDatabaseElement
import com.galnodex.datamobile.inventory.extensions.entity.defaultAdmin
import com.galnodex.datamobile.inventory.extensions.entity.toDbEntity
import java.io.File

/**
 * Empties the tables of the chosen elements in one transaction. Clearing subjects or articles
 * also removes their photos; clearing the users leaves the default admin, so the app can still be
 * signed in to.
 */
class ClearDatabaseTablesUseCase(
    private val sqlDbPragmaRepository: SqlDbPragmaRepository,
    private val fileStorage: FileStorage,
    private val database: DmInventDatabase,
    private val userDbRepository: UserDbRepository,
) : UseCase<UseCase.None, ClearDatabaseTablesUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> = try {
        val db = database.activeDatabase()
        db.runInTransaction {
            // Table names come from the enum, never from input.
            params.elements.distinct().forEach { db.openHelper.writableDatabase.execSQL("DELETE FROM ${it.tableName}") }
        }
        sqlDbPragmaRepository.checkpoint()
        if (ClearDatabaseElement.SUBJECT in params.elements) File(fileStorage.imagesPath(), SUBJECT_IMAGES_DIR).deleteRecursively()
        if (ClearDatabaseElement.ARTICLE in params.elements) File(fileStorage.imagesPath(), ARTICLE_IMAGES_DIR).deleteRecursively()
        if (ClearDatabaseElement.USER in params.elements) {
            when (val result = userDbRepository.insert(User.defaultAdmin().toDbEntity())) {
                is Either.Left -> result
                is Either.Right -> Either.Right(None)
            }
        } else Either.Right(None)
    } catch (e: Exception) {
        Either.Left(Failure.LocalDb.SqlError(e))
    }

    class Params(val elements: List<ClearDatabaseElement>)

    private companion object {
        // The image folders of FileRepositoryImpl
        const val SUBJECT_IMAGES_DIR = "subjects"
        const val ARTICLE_IMAGES_DIR = "articles"
    }
}
