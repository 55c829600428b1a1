/*
 * Answers each string lookup from the Android resources of the context it holds.
 */
package com.galnodex.component.source

import android.content.Context

/**
 * Strings from the Android resources of the given context.
 */
class SystemStringsSourceImpl(private val context: Context) : StringsSource {
    override fun getString(id: Int): String = context.getString(id)

    override fun getString(id: Int, vararg formatArgs: Any?): String =
        context.getString(id, *formatArgs)

    override fun getStringArray(id: Int): Array<String> = context.resources.getStringArray(id)

    /**
     * With no format arguments the plain overload returns the plural text as stored, without
     * running it through the formatter.
     */
    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String =
        if (formatArgs.isEmpty()) context.resources.getQuantityString(id, quantity)
        else context.resources.getQuantityString(id, quantity, *formatArgs)
}
