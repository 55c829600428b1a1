/*
 * Signs a user in with a password through signInUseCase, returning Unit on success or the use
 * case's Failure unchanged.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.domain.usecases.SignInUseCase

/**
 * Вхід в програму безпосередньо.
 */
internal suspend fun SignInViewModelImpl.signInDirectly(
    user: User,
    password: String
): Either<Failure, Unit> =
    when (val result = signInUseCase.run(SignInUseCase.Params(user, password))) {
        is Either.Left -> Either.Left(result.a)
        is Either.Right -> {
            // Reached only after the use case returns Right, so a failed attempt never applies the
            // user; true is passed as the flag.
            sessionProvider.applySignedUser(user, true)
            Unit.toRight()
        }
    }
