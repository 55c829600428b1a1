/*
 * Keeps one event handler alive across recompositions of the screen.
 */
@file:JvmName("ArticleBookViewModelEventHandlerKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookScreenState

/**
 * Because remember has no key, a later screenState argument is ignored.
 */
@Composable
fun rememberArticleBookViewModelEventHandler(screenState: ArticleBookScreenState) =
    remember { ArticleBookViewModelEventHandler(screenState) }
