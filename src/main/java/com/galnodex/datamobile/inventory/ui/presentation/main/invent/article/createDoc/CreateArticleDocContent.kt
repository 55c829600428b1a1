package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.style.button.ButtonSize
import com.galnodex.component.ui.element.button.OutlinedEditListButton
import com.galnodex.component.ui.element.button.OutlinedEditValueButton
import com.galnodex.component.ui.element.divider.TitleSpacer
import com.galnodex.component.ui.element.text.HintText
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R

/**
 * Функция для создания контента экрана CreateDoc.
 * Содержит UI компоненты для создания документа инвентаризации.
 * 
 * Структура:
 * 1. Заголовок экрана
 * 2. Выпадающий список "Склад"
 * 3. Редактируемое поле "Комментарий"
 */
fun createArticleDocContent(
    resourcesProvider: ResourcesProvider,
    screenState: CreateArticleDocScreenState,
    onWarehouseClick: () -> Unit,
    onCommentClick: () -> Unit
): @Composable (ColumnScope.() -> Unit) = {
    
    // Заголовок экрана
    TitleText(resourcesProvider.getString(R.string.title_invent_article))
    TitleSpacer()

    // Поле ввода "Склад"
    HintText(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
        text = resourcesProvider.getString(R.string.title_warehouse)
    )
    OutlinedEditListButton(
        modifier = Modifier.padding(top = 4.dp),
        text = screenState.selectedWarehouse?.name.orEmpty(),
        size = ButtonSize.SMALL,
        placeholder = resourcesProvider.getString(R.string.placeholder_list_button_select_value),
        onClick = onWarehouseClick
    )
    
    // Поле ввода "Комментарий"
    HintText(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
        text = resourcesProvider.getString(R.string.title_comment)
    )
    OutlinedEditValueButton(
        modifier = Modifier.padding(top = 4.dp),
        text = screenState.comment.orEmpty(),
        size = ButtonSize.SMALL,
        placeholder = resourcesProvider.getString(R.string.placeholder_edit_button_edit_value),
        onClick = onCommentClick
    )
}
