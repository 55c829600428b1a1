package com.galnodex.component.exchange

/** A file or folder on an exchange server, by its absolute path and its name. */
sealed class ExchangeItem {
    abstract val absolutePath: String
    abstract val name: String

    data class File(override val absolutePath: String, override val name: String) : ExchangeItem()

    data class Folder(override val absolutePath: String, override val name: String) : ExchangeItem()
}
