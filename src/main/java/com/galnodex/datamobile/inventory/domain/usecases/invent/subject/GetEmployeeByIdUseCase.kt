/*
 * Reads one employee from the employee repository and converts the stored entity to the model
 * type.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.EmployeeDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee

/** Reads one employee. */
class GetEmployeeByIdUseCase(
    private val employeeDbRepository: EmployeeDbRepository,
) : UseCase<Employee, GetEmployeeByIdUseCase.Params>() {

    /**
     * The entity is mapped with toModel only on success; a repository failure is passed through as
     * it is.
     */
    override suspend fun run(params: Params): Either<Failure, Employee> =
        employeeDbRepository.getById(params.employeeId).map { it.toModel() }

    /**
     * The id of the employee to read.
     */
    data class Params(val employeeId: String)
}
