/*
 * Reads and writes APXAdditionalInfo.Entry as a JSON object with a string "key" and a "value" of
 * any JSON shape. Both fields are required: a JSON null for either throws during the scan, and a
 * name never seen throws after endObject. Unknown names are skipped.
 */
package com.banking.bankinglibrary.model.datacontainer.common

import com.banking.bankinglibrary.model.datacontainer.common.APXAdditionalInfo.Entry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class APXAdditionalInfo_EntryJsonAdapter(moshi: Moshi) : JsonAdapter<Entry>() {

    private val options: Options = Options.of("key", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Moshi's adapter for Any yields maps, lists, strings, booleans or doubles on read, so a JSON
     * 5 comes back as 5.0. On write it picks the adapter by the value's runtime class.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): Entry {
        reader.beginObject()
        var key: String? = null
        var value: Any? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                // Errors report the Kotlin property as "value__", while the JSON name stays
                // "value".
                1 -> value = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Entry(key ?: throw Util.missingProperty("key", "key", reader), value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Entry?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("value")
        anyAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    /**
     * 45 = 21 + 23 for "APXAdditionalInfo.Entry" + 1.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("APXAdditionalInfo.Entry").append(')')
    }

}
