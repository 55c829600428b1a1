/*
 * Gives composables one remembered event handler per call site.
 */
@file:JvmName("SubjectCardViewModelEventHandlerKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardScreenState

/**
 * remember has no keys, so the first screenState stays in use even if a different one is passed
 * later.
 */
@Composable
fun rememberSubjectCardViewModelEventHandler(
    screenState: SubjectCardScreenState
) = remember { SubjectCardViewModelEventHandler(screenState = screenState) }
