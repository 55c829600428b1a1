/*
 * Draws the about-app sheet as one composable with a local flag. While the flag is false it shows
 * the title, the version, the contacts and a changelog button; after the button is tapped, the
 * same composable draws only the changelog. Links are not opened here: Contacts gets a UriHandler
 * that forwards every URI to openRoute. A failed open shows a warning on the notification bus and
 * then calls onDismiss.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.others.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.CategoryButton
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.ui.base.view.Contacts
import com.galnodex.datamobile.inventory.ui.base.view.changeLogSheetContent

/**
 * The about-app sheet: name and version of the app, the maker's contacts and the changelog. Links
 * go to [openRoute], which opens them in another app; [onDismiss] closes the sheet.
 */
@Composable
fun BottomSheetContent(
    openRoute: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val resources = LocalResources.current
    val context = LocalContext.current
    val notificationBus = LocalNotificationBus.current
    // This is plain remember, not rememberSaveable. The flag lives only while this content stays
    // composed, so content composed anew starts again on the main view.
    var isChangelogShown by remember { mutableStateOf(false) }
    if (isChangelogShown) {
        // The changelog is given a fixed height of 480 dp and the full width, in place of the
        // padded main column.
        Column(modifier = Modifier.fillMaxWidth().height(480.dp)) { changeLogSheetContent() }
        // Returning early skips both the version lookup and the main view while the changelog is
        // shown.
        return
    }
    // The lookup runs once per composition of this content. runCatching turns any failure of
    // getPackageInfo into null, and the version title then shows a dash.
    val versionName = remember {
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.paddings.bottomSheetCard.values()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TitleText(text = resources.getString(R.string.title_other_about_app))
        TitleText(text = resources.getString(R.string.title_about_app_version, versionName ?: "-"))
        Contacts(
            uriHandler = object : UriHandler {
                // Replaces the platform handler, so every link from Contacts goes through
                // openRoute and the caller decides how it is opened.
                override fun openUri(uri: String) = openRoute(uri)
            },
            onOpenAppFail = {
                notificationBus.showWarning(resources.getString(R.string.error_about_app_open_link))
                onDismiss()
            }
        )
        // Setting the flag makes the next recomposition take the early-return branch above.
        CategoryButton(
            modifier = Modifier.fillMaxWidth(),
            title = resources.getString(R.string.title_about_app_changelog),
            withSeparator = false,
            onClick = { isChangelogShown = true }
        )
    }
}
