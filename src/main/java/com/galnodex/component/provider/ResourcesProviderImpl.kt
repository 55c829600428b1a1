/*
 * Implements ResourcesProvider by forwarding every call unchanged to the StringsProvider it is
 * given, spreading the format arguments with * so they stay separate arguments; it keeps no state.
 */
package com.galnodex.component.provider

class ResourcesProviderImpl(private val strings: StringsProvider) : ResourcesProvider {
    override fun getString(id: Int): String = strings.getString(id)

    override fun getString(id: Int, vararg formatArgs: Any?): String =
        strings.getString(id, *formatArgs)

    override fun getStringArray(id: Int): Array<String> = strings.getStringArray(id)

    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String =
        strings.getQuantityString(id, quantity, *formatArgs)
}
