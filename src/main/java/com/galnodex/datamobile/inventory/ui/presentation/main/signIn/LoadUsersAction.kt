/*
 * Loads the list of users through the users use case, which is given a freshly built default
 * Params on each call. It returns either the list of users or a Failure.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.domain.usecases.GetUsersUseCase

internal class LoadUsersAction(private val viewModel: SignInViewModelImpl) {
    suspend operator fun invoke(): Either<Failure, List<User>> =
        viewModel.getUsersUseCase.run(GetUsersUseCase.Params())
}
