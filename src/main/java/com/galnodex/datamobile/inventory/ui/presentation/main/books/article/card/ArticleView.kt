/*
 * Renders one inventory article as a card, with the article image and name at the top and the
 * optional barcode and comment below. ArticleItemView stacks two private composables in a column
 * inside AppCard and AppCardBox, and routes each callback to one place: the card click goes to
 * AppCard, the image click to PhotoAndTitleView, and the show-full-comment action to
 * AttributesView. The image is loaded asynchronously with Coil from a local File. The only
 * remembered value is the title text, and nothing else is held between recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.divider.TitleSpacer
import com.galnodex.component.ui.element.text.TitleSubtitleView
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.view.CommentWithTextOverflowClipContent
import java.io.File

@Composable
fun ArticleItemView(
    modifier: Modifier = Modifier,
    article: Article,
    imageFile: File? = null,
    isImageClickEnable: Boolean = false,
    onImageClick: () -> Unit = {},
    onClick: (() -> Unit)? = null,
    barcode: String? = null,
    onShowFullComment: () -> Unit,
) {
    // onClick is passed to AppCard unchanged, so a null value reaches AppCard as null.
    AppCard(
        modifier = modifier,
        onClick = onClick,
    ) {
        AppCardBox {
            Column {
                PhotoAndTitleView(
                    modifier = Modifier.fillMaxWidth(),
                    article = article,
                    imageFile = imageFile,
                    isImageClickEnable = isImageClickEnable,
                    onImageClick = onImageClick,
                )
                AttributesView(
                    modifier = Modifier.fillMaxWidth(),
                    article = article,
                    barcode = barcode,
                    onShowFullComment = onShowFullComment,
                )
            }
        }
    }
}

@Composable
private fun PhotoAndTitleView(
    modifier: Modifier,
    article: Article,
    imageFile: File? = null,
    isImageClickEnable: Boolean,
    onImageClick: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Modifier order matters here: clip comes before border and clickable, so the border and
        // the click ripple follow the shape. When isImageClickEnable is false, taps are ignored
        // and onImageClick never runs.
        Image(
            modifier = Modifier
                .size(AppTheme.sizes.artImagePreview)
                .clip(AppTheme.shapes.medium)
                .border(1.dp, AppTheme.colors.material.secondary, AppTheme.shapes.medium)
                .clickable(
                    enabled = isImageClickEnable,
                    onClick = onImageClick,
                ),
            contentScale = ContentScale.Crop,
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(imageFile)
                    .apply {
                        crossfade(true)
                        placeholder(R.drawable.icon_image_fill)
                        fallback(R.drawable.icon_image_fill)
                        RoundedCornersTransformation(16f)
                    }
                    .build()
            ),
            contentDescription = null,
        )
        Spacer(Modifier.width(8.dp))
        // Keyed on article, so the text is rebuilt only when a different (non-equal) article
        // arrives. A null name becomes an empty title, not the text "null".
        val textName by remember(article) {
            mutableStateOf(buildAnnotatedString { append(article.name ?: "") })
        }
        TitleText(
            text = textName,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun AttributesView(
    modifier: Modifier,
    article: Article,
    barcode: String? = null,
    onShowFullComment: () -> Unit,
) {
    val resources = LocalResources.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The barcode row is shown only when barcode is neither null nor empty. For example, both
        // null and "" hide the row.
        if (!barcode.isNullOrEmpty())
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) lets the title and subtitle take the whole row width left after the
                // Row's other children.
                TitleSubtitleView(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .weight(1f),
                    title = resources.getString(R.string.barcode),
                    subtitle = barcode
                )
            }
        // The spacer is drawn every time, even when there is no barcode and no comment.
        TitleSpacer()
        val comment = article.comment
        // Only a null comment hides the comment block. An empty string still renders
        // CommentWithTextOverflowClipContent with no text. Copying the value to a local val first
        // lets the compiler smart-cast it to non-null.
        if (comment != null) {
            CommentWithTextOverflowClipContent(
                text = comment,
                onShowFullComment = onShowFullComment
            )
        }
    }
}

@Composable
@Preview
private fun ArticleItemViewPreview() {
    // Preview data is a sample article without an image, so the preview shows the fallback.
    AppThemePreview {
        // No barcode is passed, so the barcode row stays hidden and only the name and comment
        // show.
        ArticleItemView(
            modifier = Modifier,
            article = Article(id = "ID_art_1", name = "Товар #1", comment = "Комментарий по товару", isAllowQty = false),
            onClick = {},
            imageFile = null,
            isImageClickEnable = false,
            onImageClick = {},
            onShowFullComment = {}
        )
    }
}
