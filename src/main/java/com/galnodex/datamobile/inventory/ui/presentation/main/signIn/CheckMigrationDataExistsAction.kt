/*
 * Asks the migration-data use case, called with a null parameter, whether data to migrate exists.
 * It returns the Boolean or the Failure as is.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure

internal class CheckMigrationDataExistsAction(private val viewModel: SignInViewModelImpl) {
    suspend operator fun invoke(): Either<Failure, Boolean> {
        return viewModel.checkMigrationDataExistsUseCase.run(null)
    }
}
