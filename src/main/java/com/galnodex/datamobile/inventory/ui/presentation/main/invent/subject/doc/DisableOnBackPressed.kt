package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import androidx.navigation.NavHostController

internal suspend fun disableOnBackPressed(navHostController: NavHostController) {
    // Отключаем обработку системного нажатия «Назад» контроллером навигации.
    navHostController.enableOnBackPressed(false)
}
