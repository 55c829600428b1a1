/*
 * Implements StringsProvider by handing each lookup straight to a StringsSource; the * spread
 * matters, since passing formatArgs without it would send the whole array as one argument.
 */
package com.galnodex.component.provider

import com.galnodex.component.source.StringsSource

class StringsProviderImpl(private val source: StringsSource) : StringsProvider {
    override fun getString(id: Int): String = source.getString(id)

    override fun getString(id: Int, vararg formatArgs: Any?): String =
        source.getString(id, *formatArgs)

    override fun getStringArray(id: Int): Array<String> = source.getStringArray(id)

    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String =
        source.getQuantityString(id, quantity, *formatArgs)
}
