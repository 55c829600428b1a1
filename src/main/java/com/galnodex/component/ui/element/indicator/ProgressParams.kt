package com.galnodex.component.ui.element.indicator

/**
 * Параметры индикатора прогресса (диалога ожидания): текст, показываемый рядом с индикатором.
 */
data class ProgressParams(
    val message: String
)
