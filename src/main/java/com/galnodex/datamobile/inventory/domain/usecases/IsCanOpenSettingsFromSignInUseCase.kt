/*
 * Hands the password check to IsMatchPasswordWithUserUseCase, then decides from its boolean and
 * the user's admin flag.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.models.User

/**
 * The settings may be opened from the sign-in screen by an administrator with the right password:
 * IncorrectUserPassword or NoRightsToOpenSettings otherwise.
 */
class IsCanOpenSettingsFromSignInUseCase(
    private val isMatchPasswordWithUserUseCase: IsMatchPasswordWithUserUseCase,
) : UseCase<Boolean, IsCanOpenSettingsFromSignInUseCase.Params>() {

    /**
     * A null password is passed on as empty, so it matches a user whose password is null or empty.
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> =
        isMatchPasswordWithUserUseCase.run(IsMatchPasswordWithUserUseCase.Params(params.user, params.password.orEmpty()))
            .flatMap { isMatch ->
                when {
                    // The password is checked before the rights, so a non-admin with a wrong
                    // password gets IncorrectUserPassword.
                    !isMatch -> Either.Left(Failure.Feature.SignIn.IncorrectUserPassword)
                    // Right(true) is the only success; Right(false) is never returned.
                    !params.user.isAdmin -> Either.Left(Failure.Feature.SignIn.NoRightsToOpenSettings)
                    else -> Either.Right(true)
                }
            }

    data class Params(val user: User, val password: String?)
}
