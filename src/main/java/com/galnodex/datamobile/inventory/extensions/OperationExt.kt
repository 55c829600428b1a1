package com.galnodex.datamobile.inventory.extensions

import java.util.UUID

/** A new unique id for a log operation. */
fun generateOperationId(): String = UUID.randomUUID().toString()
