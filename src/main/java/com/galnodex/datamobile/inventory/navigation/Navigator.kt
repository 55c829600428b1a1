package com.galnodex.datamobile.inventory.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberNavigator(): Navigator {
    // remember keeps one NavigatorImpl across recompositions instead of making a new one each
    // time.
    return remember { NavigatorImpl() }
}
