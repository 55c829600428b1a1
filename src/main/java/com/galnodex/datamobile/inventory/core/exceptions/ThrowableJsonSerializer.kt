/*
 * Turns a Throwable into a JSON object: its toString under "throwable", the cause's message when
 * that is non-empty, and a stack trace joined with CRLF.
 */
package com.galnodex.datamobile.inventory.core.exceptions

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ThrowableJsonSerializer : JsonSerializer<Throwable> {
    override fun serialize(
        throwable: Throwable?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val json = JsonObject()
        json.addProperty("throwable", throwable.toString())

        if (throwable?.cause?.message.isNullOrEmpty().not()) {
            json.addProperty("message", throwable?.cause?.message)
        }

        (throwable?.cause?.stackTrace ?: throwable?.stackTrace)
            ?.joinToString(separator = "\r\n") { it.toString() }
            ?.also { json.addProperty("stack_trace", it) }

        return json
    }
}
