package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import java.io.File

/** The label templates the user put in the app's templates folder, to choose one for printing. */
class GetPrintTemplateFilesListUseCase(
    private val fileRepository: FileRepository,
) : UseCase<List<File>, UseCase.None?>() {

    override suspend fun run(params: None?): Either<Failure, List<File>> = fileRepository.getPrintTemplateFiles()
}
