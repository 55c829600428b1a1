/*
 * Draws one subject as a card: an optional photo beside the title, then label and value rows built
 * from a list of pairs, then the comment. The photo loads asynchronously with Coil from the given
 * file. Taps on the photo and on the comment go to separate callbacks, while onClick, when not
 * null, is passed to AppCard for the card itself. Only the barcode comes from a parameter; every
 * other row reads the subject.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.divider.TitleSpacer
import com.galnodex.component.ui.element.text.TitleSubtitleView
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.ui.base.view.CommentWithTextOverflowClipContent
import java.io.File

/**
 * A subject's card: its photo and name, inventory number, organization, owner, place and employee
 * (each only when set) and its comment, which opens in full on tap.
 */
@Composable
fun SubjectItemView(
    modifier: Modifier = Modifier,
    subject: Subject,
    barcode: String? = null,
    imageFile: File? = null,
    imagesLoadEnabled: Boolean = false,
    onImageClick: () -> Unit = {},
    onCommentClick: () -> Unit = {},
    onClick: (() -> Unit)? = null,
) {
    // String resources come from the app's LocalResources composition local and supply each row's
    // title.
    val resources = LocalResources.current
    AppCard(modifier = modifier, onClick = onClick) {
        AppCardBox {
            Column {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // With images disabled, neither the photo nor the spacer after it is drawn, so
                    // the title starts at the card's edge.
                    if (imagesLoadEnabled) {
                        // Coil shows the placeholder icon while the file loads and the fallback
                        // icon when imageFile is null; the image is cropped into a clipped,
                        // bordered box of the preview size.
                        Image(
                            modifier = Modifier
                                .size(AppTheme.sizes.artImagePreview)
                                .clip(AppTheme.shapes.medium)
                                .border(1.dp, AppTheme.colors.material.secondary, AppTheme.shapes.medium)
                                .clickable(onClick = onImageClick),
                            contentScale = ContentScale.Crop,
                            painter = rememberAsyncImagePainter(
                                ImageRequest.Builder(LocalContext.current)
                                    .data(imageFile)
                                    .placeholder(R.drawable.icon_image_fill)
                                    .fallback(R.drawable.icon_image_fill)
                                    .build()
                            ),
                            contentDescription = null,
                        )
                        Spacer(Modifier.width(8.dp))
                    }
                    // A subject without a name shows its id as the title.
                    TitleText(text = subject.name ?: subject.id, modifier = Modifier.fillMaxWidth())
                }
                TitleSpacer()
                // Rows keep this order, and any null or empty value is skipped. For example, a
                // subject whose owner is null, or whose owner has an empty name, shows no owner
                // row. The barcode, which defaults to null, shows only when a caller passes it.
                listOf(
                    R.string.barcode to barcode,
                    R.string.title_inventory_number to subject.inventoryNumber,
                    R.string.title_organization to subject.organization?.name,
                    R.string.title_owner to subject.owner?.name,
                    R.string.title_place to subject.place?.name,
                    R.string.title_employee to subject.employee?.name,
                ).forEach { (title, value) ->
                    if (!value.isNullOrEmpty()) {
                        TitleSubtitleView(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                            title = resources.getString(title),
                            subtitle = value,
                        )
                    }
                }
                // Only a null comment is hidden; unlike the rows above, an empty comment is still
                // passed to the clipped comment view.
                subject.comment?.let { comment ->
                    CommentWithTextOverflowClipContent(text = comment, onShowFullComment = onCommentClick)
                }
            }
        }
    }
}
