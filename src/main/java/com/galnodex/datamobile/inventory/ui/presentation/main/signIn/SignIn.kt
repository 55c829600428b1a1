package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure

/**
 * Перевірка ліцензійного доступу до програми.
 */
internal suspend fun SignInViewModelImpl.signIn(): Either<Failure, Boolean> =
    checkAppLicenseAccessUseCase.run()
