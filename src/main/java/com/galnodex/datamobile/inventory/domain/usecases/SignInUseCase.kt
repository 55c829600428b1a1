/*
 * Turns the boolean answer of IsMatchPasswordWithUserUseCase into a sign-in result, handing back
 * the very User it was given; it only checks the password and records no session itself.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.models.User

/** Checks the password of the chosen user; WrongPassword when it does not match. */
class SignInUseCase(
    private val isMatchPasswordWithUserUseCase: IsMatchPasswordWithUserUseCase,
) : UseCase<User, SignInUseCase.Params>() {

    /**
     * A Left from the password check passes through flatMap unchanged, so a failed lookup is never
     * reported as WrongPassword.
     */
    override suspend fun run(params: Params): Either<Failure, User> =
        isMatchPasswordWithUserUseCase.run(IsMatchPasswordWithUserUseCase.Params(params.user, params.password))
            .flatMap { isMatch ->
                if (isMatch) Either.Right(params.user) else Either.Left(Failure.Feature.SignIn.WrongPassword)
            }

    data class Params(val user: User, val password: String)
}
