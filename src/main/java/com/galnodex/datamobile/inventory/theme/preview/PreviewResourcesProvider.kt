/*
 * Resolves strings, string arrays and plurals straight through the given Context, so previews show
 * the app's real resources.
 */
package com.galnodex.datamobile.inventory.theme.preview

import android.content.Context

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

import com.galnodex.component.provider.ResourcesProvider

internal class PreviewResourcesProvider(private val context: Context) : ResourcesProvider {
    override fun getString(@StringRes id: Int): String {
        return context.getString(id)
    }

    /**
     * The spread operator passes each argument on as its own format argument rather than as a
     * single array.
     */
    override fun getString(@StringRes id: Int, vararg formatArgs: Any?): String {
        return context.getString(id, *formatArgs)
    }

    override fun getStringArray(id: Int): Array<String> {
        return context.resources.getStringArray(id)
    }

    override fun getQuantityString(
        @PluralsRes id: Int,
        quantity: Int,
        vararg formatArgs: Any?
    ): String {
        // Without format arguments the raw plural text is returned unformatted. For example, "%d
        // items" with quantity 3 stays "%d items", while passing 3 as an argument gives "3 items".
        if (formatArgs.isEmpty()) {
            return context.resources.getQuantityString(id, quantity)
        }
        return context.resources.getQuantityString(id, quantity, *formatArgs)
    }
}
