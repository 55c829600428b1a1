/*
 * Declares the bottom layer of string lookup that StringsProviderImpl calls: plain and formatted
 * strings, string arrays and plurals by resource id.
 */
package com.galnodex.component.source

import androidx.annotation.ArrayRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * Where the strings of the app come from.
 */
interface StringsSource {
    fun getString(@StringRes id: Int): String
    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String
    fun getStringArray(@ArrayRes id: Int): Array<String>
    fun getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any?): String
}
