package com.galnodex.component.provider

import androidx.annotation.ArrayRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * The resources that screens, view models and use cases read (strings, string arrays, plurals).
 */
interface ResourcesProvider {
    fun getString(@StringRes id: Int): String
    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String
    fun getStringArray(@ArrayRes id: Int): Array<String>
    fun getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any?): String
}
