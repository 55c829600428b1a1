package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.SessionProvider

/**
 * Signs a user in on this device. A permanent sign-in is remembered as the last signed user; a
 * temporary one (an admin opening the settings) is not.
 */
class SaveSignedUserUseCase(
    private val sessionProvider: SessionProvider,
) : UseCase<UseCase.None, SaveSignedUserUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        sessionProvider.applySignedUser(params.user, params.isPermanently)
        return Either.Right(None)
    }

    data class Params(val user: User, val isPermanently: Boolean = true)
}
