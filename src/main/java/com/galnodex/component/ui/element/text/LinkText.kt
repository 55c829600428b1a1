package com.galnodex.component.ui.element.text

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import com.galnodex.component.theme.AppTheme

/**
 * One piece of a [LinkText]: the shown [text]; when [annotation] (a tag) is given, the piece is a
 * link carrying [item], and a click on it calls [onClick] with the annotated range.
 */
data class LinkTextData(
    val text: String,
    val annotation: String? = null,
    val item: String = text,
    val onClick: ((AnnotatedString.Range<String>) -> Unit)? = null,
)

/** A text made of [data] pieces; the linked pieces are drawn in [color] with [textDecoration]. */
@Suppress("DEPRECATION")
@Composable
fun LinkText(
    data: List<LinkTextData>,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.material.primary,
    textDecoration: TextDecoration = TextDecoration.Underline,
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    val text = buildAnnotatedString {
        data.forEach { piece ->
            if (piece.annotation != null) {
                pushStringAnnotation(tag = piece.annotation, annotation = piece.item)
                withStyle(SpanStyle(color = color, textDecoration = textDecoration)) { append(piece.text) }
                pop()
            } else {
                append(piece.text)
            }
        }
    }
    ClickableText(
        text = text,
        modifier = modifier,
        style = AppTheme.typography.body1.merge(TextStyle(fontSize = fontSize, color = AppTheme.colors.text.primaryVariant)),
        onClick = { offset ->
            var pieceEnd = 0
            data.forEach { piece ->
                val pieceStart = pieceEnd
                pieceEnd += piece.text.length
                val tag = piece.annotation ?: return@forEach
                text.getStringAnnotations(tag, offset, offset)
                    .firstOrNull { it.start == pieceStart && it.end == pieceEnd }
                    ?.let { piece.onClick?.invoke(it) }
            }
        },
    )
}
