package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

/**
 * Встановлюємо показ ченджлогу на не потрібно.
 */
internal suspend fun SignInViewModelImpl.showChangelog() {
    // Only stores false for the flag; nothing is displayed here.
    settingsManager.app().saveIsNeedShowChangelog(false)
}
