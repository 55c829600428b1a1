/*
 * Reads the user rows from the repository and maps each to the User model. A Left from the
 * repository passes through map unchanged.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepository

/** The users of the app, by name. Takes no arguments: pass Params() or null. */
class GetUsersUseCase(
    private val usersRepository: UserDbRepository,
) : UseCase<List<User>, GetUsersUseCase.Params?>() {

    /**
     * params is not read, so null and Params() give the same list, and an empty table gives an
     * empty list.
     */
    override suspend fun run(params: Params?): Either<Failure, List<User>> =
        usersRepository.getList().map { list -> list.map { it.toModel() } }

    class Params
}
