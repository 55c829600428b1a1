/*
 * Draws a four-tab bottom navigation bar in Compose and navigates to one of the main sections when
 * a tab is tapped. The caller passes the current NavDestination, and each tab works out its own
 * selected state from that destination's hierarchy. That one flag drives three things in the tab:
 * a 3dp line across its top, the icon tint through the selected and unselected content colours,
 * and the word's colour. Taps go through the navigator from LocalNavigator. A preview renders the
 * bar with a bare nav controller.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationDefaults
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.galnodex.component.theme.AppTheme
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.theme.LocalNavigator
import com.galnodex.datamobile.inventory.theme.elementUnselected
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview

@Composable
fun MainBottomBar(
    modifier: Modifier,
    destination: NavDestination?,
    hasTopContent: Boolean,
) {
    val navigator = LocalNavigator.current
    val tabTintSelected = AppTheme.colors.element.primary
    val tabTintUnselected = AppTheme.colors.elementUnselected

    // The list order is the left-to-right tab order. Each item's navigationRoute is used only for
    // the selection match, and its navigationData is what gets navigated to.
    val items = listOf(
        BottomItem(
            navigationRoute = AppDestinations.Main.Processes,
            navigationData = AppDestinations.Main.Processes.data(),
            icon = R.drawable.icon_tab_home,
            title = R.string.title_processes,
        ),
        BottomItem(
            navigationRoute = AppDestinations.Main.Books,
            navigationData = AppDestinations.Main.Books.data(),
            icon = R.drawable.icon_tab_books,
            title = R.string.title_books_tab,
        ),
        BottomItem(
            navigationRoute = AppDestinations.Main.Operations,
            navigationData = AppDestinations.Main.Operations.data(),
            icon = R.drawable.icon_tab_operations,
            title = R.string.title_operations,
        ),
        BottomItem(
            navigationRoute = AppDestinations.Main.Others,
            navigationData = AppDestinations.Main.Others.data(),
            icon = R.drawable.icon_tab_other,
            title = R.string.title_other,
        ),
    )

    // Elevation drops to 0dp when hasTopContent is true and otherwise uses the default bottom
    // navigation elevation.
    BottomNavigation(
        modifier = modifier,
        backgroundColor = AppTheme.colors.backgroundSecondary,
        elevation = if (hasTopContent) 0.dp else BottomNavigationDefaults.Elevation,
    ) {
        items.forEach { item ->
            // A tab is selected when any destination in the current hierarchy lies under its route
            val selected = destination?.hierarchy?.any {
                // This is a prefix match, so a destination whose route is the tab's route followed
                // by an argument suffix still selects the tab. A null route gives null, and `==
                // true` turns that into false. A null destination makes the whole expression
                // false, so no tab is selected.
                it.route?.startsWith(item.navigationRoute.route) == true
            } == true
            BottomNavigationItem(
                selected = selected,
                onClick = {
                    navigator.navigate(item.navigationData) {
                        // launchSingleTop stops a second copy of the tab's screen being pushed
                        // when that screen is already on top, for example when the current tab is
                        // tapped again.
                        launchSingleTop = true
                        // restoreState asks navigation to bring back any state saved for the
                        // target destination instead of starting it fresh.
                        restoreState = true
                        // popUpTo(0) with inclusive set removes back stack entries up to and
                        // including the target given by 0 before the new destination is pushed.
                        popUpTo(0) {
                            inclusive = true
                        }
                    }
                },
                icon = {
                    ConstraintLayout(
                        modifier = Modifier.fillMaxHeight()
                    ) {
                        // The three refs are the top selection line, the icon and the word. Each
                        // is constrained below relative to the parent or to another ref.
                        val (selectionLine, icon, title) = createRefs()
                        // The same modifier goes on either the Divider or the Spacer, so the
                        // selectionLine ref keeps its constraints whichever branch is composed.
                        // Its start and end link to the icon with fillToConstraints, so the line
                        // is as wide as the 26dp icon.
                        val selectionLineModifier = Modifier
                            .constrainAs(selectionLine) {
                                top.linkTo(parent.top)
                                start.linkTo(icon.start)
                                end.linkTo(icon.end)
                                width = Dimension.fillToConstraints
                                height = Dimension.wrapContent
                            }
                        if (selected) {
                            Divider(
                                modifier = selectionLineModifier,
                                color = tabTintSelected,
                                thickness = 3.dp,
                                startIndent = 0.dp
                            )
                        } else {
                            // The Spacer keeps a composable bound to selectionLine when the tab is
                            // unselected, so every created ref is always constrained.
                            Spacer(selectionLineModifier)
                        }
                        val iconModifier = Modifier
                            .size(26.dp)
                            .constrainAs(icon) {
                                // Top and bottom link to the parent and the word, so the 26dp icon
                                // and its word below stay vertically centred in the full-height tab.
                                top.linkTo(parent.top)
                                bottom.linkTo(title.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                width = Dimension.wrapContent
                                height = Dimension.wrapContent
                            }

                        // The icon has no content description because the word below it already
                        // names the tab.
                        Icon(
                            painter = painterResource(id = item.icon),
                            contentDescription = null,
                            modifier = iconModifier,
                        )
                        // The word keeps the text colour when unselected: the unselected tint is
                        // too pale to read.
                        Text(
                            text = stringResource(id = item.title),
                            modifier = Modifier.constrainAs(title) {
                                top.linkTo(icon.bottom)
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            },
                            color = if (selected) tabTintSelected else AppTheme.colors.caption,
                            style = AppTheme.typography.caption,
                            maxLines = 1,
                        )
                        // A packed chain holds the icon and word together as one group with no gap
                        // between them. The default spread style would push them apart within the
                        // full tab height.
                        createVerticalChain(icon, title, chainStyle = ChainStyle.Packed)
                    }
                },
                label = null,
                selectedContentColor = tabTintSelected,
                unselectedContentColor = tabTintUnselected,
                alwaysShowLabel = true,
                modifier = Modifier,
                enabled = true
            )
        }
    }
}

@Preview()
@Composable
private fun MainBottomBarPreview() {
    AppThemePreview {
        // No graph is ever set on this controller, so its current back stack entry stays null. The
        // bar therefore previews with a null destination and no tab selected.
        val navController = rememberNavController()
        val navBackStackEntry by navController.currentBackStackEntryAsState()
        val currentDestination = navBackStackEntry?.destination
        MainBottomBar(
            modifier = Modifier,
            destination = currentDestination,
            hasTopContent = false
        )
    }
}
