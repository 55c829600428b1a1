package com.galnodex.datamobile.inventory.ui.presentation.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.galnodex.datamobile.inventory.navigation.AppNavigationRoute
import com.galnodex.datamobile.inventory.navigation.NavigationData

/**
 * A tab of [MainBottomBar]: selected while the current destination lies under [navigationRoute];
 * a tap navigates to [navigationData]. It shows [icon] over its word [title].
 */
data class BottomItem(
    val navigationRoute: AppNavigationRoute,
    val navigationData: NavigationData,
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
)
