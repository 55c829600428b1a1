/*
 * Looks up a user by badge barcode in the user database, converts the entity to a User model and
 * records it in SessionProvider before returning it, so the caller gets the same user that is now
 * signed in.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.SessionSettingsRepository

/**
 * Signs in the user whose badge was scanned, for good. UserNotFoundByBarcode when no user carries
 * the barcode.
 */
class SignInUserByBarcodeUseCase(
    private val usersRepository: UserDbRepository,
    private val sessionProvider: SessionProvider,
    @Suppress("unused") private val sessionSettingsRepository: SessionSettingsRepository,
) : UseCase<User, SignInUserByBarcodeUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, User> {
        // Surrounding whitespace is trimmed first, so a scanner that adds a space or line break
        // still matches; for example " 0042\n" is looked up as "0042".
        val found = usersRepository.getByBarcode(params.barcode.trim())
        // Only the not-found failure is renamed; any other database Left passes through unchanged.
        if (found is Either.Left && found.a is Failure.LocalDb.ItemNotFound) {
            return Either.Left(Failure.Feature.UserNotFoundByBarcode)
        }
        // applySignedUser runs only inside map on a Right, so a failed lookup never changes the
        // signed user.
        return found.map { it.toModel() }.map { user ->
            sessionProvider.applySignedUser(user, isPermanently = true)
            user
        }
    }

    data class Params(val barcode: String)
}
