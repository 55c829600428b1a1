package com.galnodex.component.ui.element

/** Direction in which a list or column was last scrolled. */
enum class VerticalScrollDirection { UP, DOWN }
