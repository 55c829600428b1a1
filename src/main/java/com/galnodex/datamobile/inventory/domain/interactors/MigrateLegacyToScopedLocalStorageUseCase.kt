/*
 * Copies the legacy local storage into the scoped local storage and then marks the scoped storage
 * as migrated, reporting the outcome as an Either. Both repositories are built from the context on
 * each call. The no-argument run builds an empty params object and delegates to the override. Only
 * an exception thrown during these steps becomes a Left.
 */
package com.galnodex.datamobile.inventory.domain.interactors

import android.content.Context

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.onSuccess
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.file.LocalStorageLegacyRepository
import com.galnodex.datamobile.inventory.data.file.LocalStorageScopedRepository

class MigrateLegacyToScopedLocalStorageUseCase(private val context: Context) :
    UseCase<Boolean, MigrateLegacyToScopedLocalStorageParams>() {

    suspend fun run(): Either<Failure, Boolean> {
        val params = MigrateLegacyToScopedLocalStorageParams()
        return run(params)
    }

    override suspend fun run(params: MigrateLegacyToScopedLocalStorageParams): Either<Failure, Boolean> {
        return try {
            // Stays false unless the clone succeeds and the mark step then succeeds, in which case
            // it takes that step's Boolean; a Left from either step yields Right(false), not a
            // Left.
            var resultProceed = false
            val legacyStorage = LocalStorageLegacyRepository(context)
            val scopedStorage = LocalStorageScopedRepository(context)
            legacyStorage.cloneTo(scopedStorage).onSuccess {
                scopedStorage.markAsMigratedFrom().onSuccess {
                    resultProceed = it
                }
            }
            Either.Right(resultProceed)
        } catch (e: Exception) {
            Either.Left(Failure.Unknown(e))
        }
    }
}
