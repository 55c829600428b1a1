package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.domain.usecases.SignInUserByBarcodeUseCase

/**
 * Спроба авторизації користувача за штрих-кодом.
 */
internal suspend fun SignInViewModelImpl.tryToSignInByBarcode(
    barcodeData: BarcodeData
): Either<Failure, User> =
    findUserByBarcodeUseCase.run(SignInUserByBarcodeUseCase.Params(barcodeData.value))
