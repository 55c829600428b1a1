/*
 * Serializes a Failure into a flat JSON object. The "failure" key holds the runtime class name,
 * and the Failure's own fields follow with snake_case names. Any Throwable field is rendered by
 * ThrowableJsonSerializer through a private Gson instance; the passed context is ignored.
 */
package com.galnodex.datamobile.inventory.core.exceptions

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.galnodex.datamobile.inventory.core.functional.Failure
import java.lang.reflect.Type

class FailureJsonSerializer : JsonSerializer<Failure> {

    private val gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeHierarchyAdapter(Throwable::class.java, ThrowableJsonSerializer())
        .create()

    override fun serialize(
        src: Failure?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jsonMap = mutableMapOf<String, Any?>("failure" to src?.javaClass?.name)
        val srcFieldsMap = gson.toJsonTree(src).asJsonObject.asMap()

        // Added after the class name, so a field that maps to "failure" would overwrite that
        // entry.
        jsonMap.putAll(srcFieldsMap)

        return gson.toJsonTree(jsonMap.toMap())
    }
}
