package com.galnodex.datamobile.inventory.extensions

import com.galnodex.component.exchange.ExchangeItem

/** The name's part after the last dot, or "" when it has none (as java.io.File.extension). */
val ExchangeItem.extension: String
    get() = name.substringAfterLast('.', "")

/** The name without its last ".extension". */
val ExchangeItem.nameWithoutExtension: String
    get() = name.substringBeforeLast('.')

/** "a" makePath "b" gives "a/b". */
infix fun String.makePath(part: String): String = makePath(this, part)
