/*
 * Wraps the merchant id in a MerchantUpdated event and sends it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

internal suspend fun LicenseViewModelImpl.saveMerchantId(merchantId: String) {
    sendEvent(LicenseViewModel.Event.MerchantUpdated(merchantId))
}
