/*
 * Reads the current session from SessionProvider and returns its user. The data object Params only
 * fills the UseCase signature.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.SessionProvider

/** The user signed in on this device; Unauthorized when nobody is. */
class GetSignedUserUseCase(
    private val sessionProvider: SessionProvider,
) : UseCase<User, GetSignedUserUseCase.Params>() {

    /**
     * A null signedUser gives Unauthorized; otherwise the session's user is returned.
     */
    override suspend fun run(params: Params): Either<Failure, User> =
        sessionProvider.signedUser?.let { Either.Right(it.user) } ?: Either.Left(Failure.User.Unauthorized)

    data object Params
}
