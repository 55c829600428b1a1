package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.models.User

/** True when the password typed is that of the user; a user without a password takes an empty one. */
class IsMatchPasswordWithUserUseCase : UseCase<Boolean, IsMatchPasswordWithUserUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> =
        Either.Right(params.user.password.orEmpty() == params.password)

    data class Params(val user: User, val password: String)
}
