/*
 * Checks a user and password with isCanOpenSettingsFromSignInUseCase before settings may be opened
 * from sign-in; a Left from the use case is passed back unchanged.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.domain.usecases.IsCanOpenSettingsFromSignInUseCase

/**
 * Запит доступу до налаштувань через авторизацію.
 */
internal suspend fun SignInViewModelImpl.requestOpenSettings(
    user: User,
    password: String
): Either<Failure, Unit> =
    when (val result = isCanOpenSettingsFromSignInUseCase.run(IsCanOpenSettingsFromSignInUseCase.Params(user, password))) {
        is Either.Left -> Either.Left(result.a)
        is Either.Right -> {
            // Runs only on Right, so a failed check leaves the session as it was; the flag here is
            // false, while signInDirectly passes true.
            sessionProvider.applySignedUser(user, false)
            Unit.toRight()
        }
    }
