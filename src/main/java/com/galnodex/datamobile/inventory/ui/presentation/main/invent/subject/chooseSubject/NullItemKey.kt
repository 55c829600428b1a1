/*
 * Key function that ignores its argument and always returns null.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(key: Any?): Nothing? {
        return null
    }
}
