package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import java.io.File

/** Deletes a file of the app (a loaded exchange file, a licence file...); a missing file counts as deleted. */
class DeleteFileUseCase(
    private val repository: FileRepository,
) : UseCase<UseCase.None, DeleteFileUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> =
        if (!params.file.exists() || repository.deleteFile(params.file)) Either.Right(None)
        else Either.Left(Failure.FileExchange.DeleteFileError)

    data class Params(val file: File)
}
