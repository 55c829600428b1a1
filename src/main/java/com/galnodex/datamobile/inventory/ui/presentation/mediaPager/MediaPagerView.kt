/*
 * Two stateless composables: a horizontal pager that draws each file with Coil's async painter,
 * fitted inside the page, and a row of dots marking the current page. The pager's page count comes
 * from the caller's PagerState, not from mediaList, so the caller must keep the two in agreement.
 */
package com.galnodex.datamobile.inventory.ui.presentation.mediaPager

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.galnodex.component.theme.AppTheme
import java.io.File

/** One image a page, fitted to the screen. */
@Composable
fun MediaPagerView(
    modifier: Modifier,
    mediaList: List<File>,
    pagerState: PagerState,
) {
    // Pages are created from pagerState's page count, and each page index is used directly as an
    // index into mediaList.
    HorizontalPager(
        modifier = modifier,
        state = pagerState,
    ) { page ->
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The PagerState page count must not exceed mediaList.size, or this indexing throws.
            // The file name doubles as the content description.
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = rememberAsyncImagePainter(model = mediaList[page]),
                contentDescription = mediaList[page].name,
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/** A dot a page; the current page's dot is the wide one. */
@Composable
fun WormPageIndicator(
    modifier: Modifier,
    numOfPages: Int,
    currentPage: Int,
) {
    // Dots are vertically centred, so the wide dot and the narrow dots share one centre line.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // For example, numOfPages 3 and currentPage 1 give widths 8, 16 and 8 dp, each with 3dp of
        // padding on both sides. A currentPage outside 0 until numOfPages leaves every dot narrow.
        repeat(numOfPages) { page ->
            Box(
                modifier = Modifier
                    .padding(horizontal = 3.dp)
                    .size(width = if (page == currentPage) 16.dp else 8.dp, height = 8.dp)
                    .clip(CircleShape)
                    .background(
                        if (page == currentPage) AppTheme.colors.material.primary
                        else AppTheme.colors.material.secondary
                    )
            )
        }
    }
}
