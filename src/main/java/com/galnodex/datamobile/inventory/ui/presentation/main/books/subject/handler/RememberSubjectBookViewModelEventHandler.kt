/*
 * Holds a single SubjectBookViewModelEventHandler bound to the first screenState it receives;
 * remember has no keys, so a later different state is ignored.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.SubjectBookScreenState

@Composable
internal fun rememberSubjectBookViewModelEventHandler(screenState: SubjectBookScreenState) =
    remember {
        SubjectBookViewModelEventHandler(screenState)
    }
