package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.divider.LineDivider
import com.galnodex.component.ui.element.icon.RoundIcon
import com.galnodex.component.ui.element.text.HintSmallText
import com.galnodex.component.ui.element.text.LinkText
import com.galnodex.component.ui.element.text.LinkTextData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.theme.chipUsualGrayColor
import com.galnodex.datamobile.inventory.theme.circleBackgroundIcon
import kotlin.collections.listOf

/**
 * Emits its children with no container of its own, so the caller's layout decides how the rows,
 * divider and text are stacked.
 */
@Composable
fun Contacts(
    uriHandler: UriHandler,
    onOpenAppFail: () -> Unit
) {
    val resources = LocalResources.current
    // Each string is a complete URI whose scheme (https, mailto or tel) is what openUri acts on,
    // so the prefixes must stay.
    val linkUrlSite = "https://vendor.example/?utm_source=app&utm_medium=url&utm_campaign=dm"
    val linkEmail = "mailto:support@vendor.example"
    val linkPhone = "tel:+7(000)000-00-00"
    val linkPrivacyPolicyApp = "https://account.vendor.example/privacy.html"
    val linkTelegramApp = "https://t.me/example_news"
    val linkYoutubeApp = "https://www.youtube.com/example_channel"
    val linkVkontakteApp = "https://vk.com/example_page"

    // The site, email and phone rows take ContactBlock's default color, and only the privacy row
    // below overrides it.
    ContactBlock(
        text = resources.getString(R.string.site),
        iconId = R.drawable.icon_welcome_web,
        annotation = linkUrlSite,
        tag = "site",
        uriHandler = uriHandler,
        onOpenAppFail = onOpenAppFail,
    )

    ContactBlock(
        text = resources.getString(R.string.support_email),
        iconId = R.drawable.icon_welcome_mail,
        annotation = linkEmail,
        tag = "email",
        uriHandler = uriHandler,
        onOpenAppFail = onOpenAppFail,
    )

    ContactBlock(
        text = resources.getString(R.string.contact_phone),
        iconId = R.drawable.icon_welcome_phone,
        annotation = linkPhone,
        tag = "phone",
        uriHandler = uriHandler,
        onOpenAppFail = onOpenAppFail,
    )

    ContactBlock(
        text = resources.getString(R.string.privacy_policy),
        color = AppTheme.colors.relief.primary,
        iconId = R.drawable.icon_privacy_policy,
        annotation = linkPrivacyPolicyApp,
        tag = "privacy",
        uriHandler = uriHandler,
        onOpenAppFail = onOpenAppFail,
    )

    LineDivider(
        padding = PaddingValues(10.dp)
    )

    HintSmallText(
        modifier = Modifier.padding(bottom = 4.dp),
        text = resources.getString(R.string.copyright_with_data, 2024),
        color = AppTheme.colors.text.hint
    )
    Spacer(Modifier.height(8.dp))
    // The 16 dp gap goes only between the three buttons, not before the first or after the last.
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        ContactAppSocialButton(
            linkTelegramApp,
            iconId = R.drawable.icon_welcome_telegram,
            contentDescription = resources.getString(R.string.title_telegram),
            uriHandler = uriHandler,
            onOpenAppFail = onOpenAppFail,
        )
        ContactAppSocialButton(
            linkYoutubeApp,
            iconId = R.drawable.icon_welcome_youtube,
            contentDescription = resources.getString(R.string.title_youtube),
            uriHandler = uriHandler,
            onOpenAppFail = onOpenAppFail,
        )
        ContactAppSocialButton(
            linkVkontakteApp,
            iconId = R.drawable.icon_welcome_vkontakte,
            contentDescription = resources.getString(R.string.title_vkontakte),
            uriHandler = uriHandler,
            onOpenAppFail = onOpenAppFail,
        )
    }
}

/**
 * Lays out one clickable contact entry: a 24 dp round icon followed by link text, both in one
 * vertically centred row.
 */
@Composable
private fun ContactBlock(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = AppTheme.colors.element.primaryVariant,
    iconId: Int,
    annotation: String,
    tag: String,
    uriHandler: UriHandler,
    onOpenAppFail: () -> Unit,
) {
    // The padding has no bottom value, so the 12 dp top padding alone spaces consecutive rows
    // apart.
    Row(
        modifier = modifier
            .padding(8.dp, 12.dp, 8.dp, 0.dp)
            .clip(RoundedCornerShape(50)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RoundIcon(
            Modifier.size(24.dp),
            iconRes = iconId,
            circleColor = AppTheme.colors.circleBackgroundIcon
        )

        ContactAppLinkText(
            modifier = Modifier.padding(start = 8.dp),
            text = text,
            color = color,
            annotation = annotation,
            tag = tag,
            uriHandler = uriHandler,
            onOpenAppFail = onOpenAppFail
        )
    }
}

/**
 * Wraps a single link as a one-item LinkText list, so the whole text is one tap target.
 */
@Composable
private fun ContactAppLinkText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    annotation: String,
    tag: String,
    uriHandler: UriHandler,
    onOpenAppFail: () -> Unit,
) {
    // The tag parameter goes into LinkTextData's annotation field and the URI goes into item, and
    // onClick reads the URI back from item.
    LinkText(
        data = listOf(LinkTextData(
            text = text,
            annotation = tag,
            item = annotation,
            onClick = {
                try {
                    // If the handler cannot open the URI, the exception is caught here, so a
                    // failed tap calls onOpenAppFail instead of escaping the click handler.
                    uriHandler.openUri(it.item)
                } catch (e: Exception) {
                    onOpenAppFail()
                }
            }
        )),
        modifier = modifier,
        color = color,
        textDecoration = TextDecoration.None,
        fontSize = AppTheme.typography.h3.fontSize
    )
}

/**
 * Unlike ContactBlock, this button shows no text, so contentDescription is the only label it gives
 * to accessibility services.
 */
@Composable
private fun ContactAppSocialButton(
    uri: String,
    iconId: Int,
    contentDescription: String,
    uriHandler: UriHandler,
    onOpenAppFail: () -> Unit,
) {
    RoundIcon(
        Modifier.size(32.dp),
        iconRes = iconId,
        circleColor = AppTheme.colors.chipUsualGrayColor,
        contentDescription = contentDescription,
        onClick = {
            try {
                // The uri is captured from the parameter, so every click opens the address this
                // button was composed with.
                uriHandler.openUri(uri)
            } catch (e: Exception) {
                // Any Exception from openUri takes this branch, so the caller cannot tell why the
                // open failed.
                onOpenAppFail()
            }
        }
    )
}
