/*
 * Loads the full employee list from the repository and converts each entry to the model type.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.EmployeeDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee

/** Every employee of the book. */
class GetEmployeesListUseCase(
    private val employeeDbRepository: EmployeeDbRepository,
) : UseCase<List<Employee>, UseCase.None>() {

    /**
     * Each entity is mapped in the order the repository returns it. An empty table gives an empty
     * list, and a repository failure is passed through.
     */
    override suspend fun run(params: None): Either<Failure, List<Employee>> =
        employeeDbRepository.getList().map { list -> list.map { it.toModel() } }
}
