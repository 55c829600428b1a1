/*
 * Builds the screen state once through remember with no keys, so a later call with a different
 * initialDocId keeps the first state unchanged.
 */
@file:JvmName("ChooseSubjectScreenStateKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Запоминает состояние экрана выбора объекта учета по переданным параметрам.
 */
@Composable
fun rememberChooseSubjectScreenState(
    initialDocId: String?,
): ChooseSubjectScreenState =
    remember {
        ChooseSubjectScreenStateImpl(
            initialDocId = initialDocId,
        )
    }
