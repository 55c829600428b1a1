/*
 * Imports users from a CSV file into the user database and reports progress as it goes. `run` asks
 * the file repository for a flow of parsed lines and, if that works, `processLines` reads it one
 * line at a time. File-operation lines may empty the user table, item lines save or delete users,
 * and malformed lines become failures. Counts of applied and failed lines go to the caller's
 * shared flow at the start, at multiples of ten and at the end. Work stops at the first failing
 * line, and the default administrator is removed if any administrator was saved.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromFile

import androidx.annotation.VisibleForTesting
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.onLeft
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.files.mappers.CsvToUserEntityMapper
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepository
import com.galnodex.datamobile.inventory.domain.entities.CsvLine
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.extensions.entity.toDbEntity

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile

class LoadUsersFromFileUseCase(
    private val fileRepository: FileRepository,
    private val userDbRepository: UserDbRepository
) : UseCase<Boolean, LoadUsersFromFileUseCase.Params>() {

    /**
     * If the file cannot be opened or parsed into a flow, that failure is returned directly and no
     * progress is emitted.
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> {
        return fileRepository.getCsvLineFlow(params.file, CsvToUserEntityMapper())
            .fold(
                { failure -> Either.Left(failure) },
                { csvLines -> processLines(csvLines, params.progressListener) }
            )
    }

    private suspend fun processLines(
        csvLines: Flow<CsvLine<User>>,
        progressListener: MutableSharedFlow<LoadingProgress>
    ): Either<Failure, Boolean> {
        // These locals are changed from inside the flow lambdas. This works because `collect` runs
        // each stage in order on this coroutine.
        var loaded = 0
        var notLoaded: Int = 0
        var isAdminLoaded = false
        // Set by a file-operation line. It changes how every later save is written.
        var isTableClear = false
        // The first failed line, returned once the loaded lines are counted.
        var failure: Failure? = null
        // Emitted once before any line is read, so listeners see a zero count with `isComplete`
        // false.
        var loadingProgress = LoadingProgress.FileProgress.Successful(
            fileType = ExchangeFileType.USER,
            loaded = loaded,
            notLoaded = notLoaded,
            isComplete = false
        )

        progressListener.emit(loadingProgress)

        csvLines
            .map { line ->
                when (line) {
                    is CsvLine.WrongFileOperation -> {
                        Failure.FileExchange.WrongFileOperation.toLeft()
                    }

                    is CsvLine.FileOperation<User> -> {
                        executeFileOperation(line)
                            .onRight { isClear -> isTableClear = isClear }
                            .map { _: Boolean -> None }
                    }

                    is CsvLine.WrongItem<User> -> {
                        Failure.FileExchange.WrongItemFormat(line.line).toLeft()
                    }

                    is CsvLine.ItemOperation<User> -> {
                        // After a clear-and-load has emptied the table, saves use a plain insert
                        // because no existing row can match. Deletes, and saves made before any
                        // clear, go through `updateOrInsert` or `delete` instead.
                        if (isTableClear && line is CsvLine.ItemOperation.SaveItem<User>) {
                            insertOnly(line)
                                .onLeft { notLoaded++ }
                                .onRight {
                                    if (line.item.isAdmin) isAdminLoaded = true
                                    loaded++
                                }
                        } else {
                            // The Right value here is whether the saved user is an administrator.
                            // A delete always yields false.
                            insertOrDelete(line)
                                .onLeft { notLoaded++ }
                                .onRight { isAdmin ->
                                    if (isAdmin) isAdminLoaded = true
                                    loaded++
                                }
                        }
                    }
                }
            }
            .map {
                // This check runs after every line, whatever its result. Progress is therefore
                // sent whenever the count sits on a multiple of ten, such as 0, 10 or 20. A line
                // that leaves the count on such a value sends the same numbers again.
                if (loaded % 10 == 0) progressListener.emit(loadingProgress.copy(loaded = loaded, notLoaded = notLoaded))
                // The failure is recorded here, before `takeWhile` drops the failing line. A
                // failed item has already been counted in `notLoaded` by this point.
                if (it is Either.Left) failure = it.a
                it
            }
            // Stop processing at the first failed line
            .takeWhile { it.isRight }
            .collect()


        // This also runs when processing stopped on a failure, as long as an administrator was
        // saved before it.
        if (isAdminLoaded) deleteDefaultAdmin()
        // The final emission always happens, even after a failure, so listeners get the last
        // counts with `isComplete` true.
        loadingProgress = loadingProgress.copy(loaded = loaded, notLoaded = notLoaded, isComplete = true)
        progressListener.emit(loadingProgress)

        // This is true when at least one line was applied; a failed line is returned instead.
        return failure?.toLeft() ?: (loaded > 0).toRight()
    }

    @VisibleForTesting
    internal fun executeFileOperation(fileOperation: CsvLine.FileOperation<User>): Either<Failure, Boolean> {
        // Only clear-and-load touches the database. Any other operation type returns false without
        // changing anything.
        val isClear = fileOperation.type == ExchangeFileOperationType.CLEAR_AND_LOAD

        return if (isClear) {
            // The result is true only once `deleteAll` has succeeded. A failed delete becomes a
            // Left, which ends processing.
            userDbRepository.deleteAll().fold(
                { failure -> Either.Left(failure) },
                { Either.Right(isClear) }
            )
        } else {
            Either.Right(isClear)
        }
    }

    @VisibleForTesting
    internal fun insertOnly(csvLine: CsvLine.ItemOperation.SaveItem<User>): Either<Failure, None> {
        // The row id returned by the insert is discarded. The caller reads the administrator flag
        // from the line itself.
        return userDbRepository.insert(csvLine.item.toDbEntity())
            .map { _: Long -> None }
    }

    @VisibleForTesting
    internal fun insertOrDelete(csvLine: CsvLine.ItemOperation<User>): Either<Failure, Boolean> {
        return when (csvLine) {
            is CsvLine.ItemOperation.SaveItem<User> ->
                userDbRepository
                    .updateOrInsert(csvLine.item.toDbEntity())
                    .map { _: None -> csvLine.item.isAdmin }

            is CsvLine.ItemOperation.DeleteItem<User> ->
                userDbRepository
                    .delete(csvLine.item.toDbEntity())
                    .map { _: None -> false }
        }
    }

    /**
     * Called only after the whole flow has been collected. The administrator check therefore
     * covers every line that was applied.
     */
    private fun deleteDefaultAdmin() {
        userDbRepository.deleteDefaultAdmin()
    }

    class Params(
        val progressListener: MutableSharedFlow<LoadingProgress>,
        val file: File
    )
}
