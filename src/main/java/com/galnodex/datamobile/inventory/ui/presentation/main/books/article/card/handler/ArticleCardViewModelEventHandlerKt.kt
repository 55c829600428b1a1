/*
 * Fixes the JVM class name for this file's top-level function and adds a Compose helper that keeps
 * one handler per composition.
 */
@file:JvmName("ArticleCardViewModelEventHandlerKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreenState

/**
 * remember has no keys, so if screenState changes later, the first handler and its original state
 * are kept.
 */
@Composable
fun rememberArticleCardViewModelEventHandler(
    screenState: ArticleCardScreenState
) = remember { ArticleCardViewModelEventHandler(screenState) }
