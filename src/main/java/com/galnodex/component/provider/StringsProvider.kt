/*
 * Declares the string lookups by resource id that sit between ResourcesProviderImpl, which
 * forwards to it, and StringsProviderImpl, which answers from a StringsSource; format arguments
 * are varargs.
 */
package com.galnodex.component.provider

import androidx.annotation.ArrayRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * Gives the app's strings by resource id.
 */
interface StringsProvider {
    fun getString(@StringRes id: Int): String
    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String
    fun getStringArray(@ArrayRes id: Int): Array<String>
    fun getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any?): String
}
