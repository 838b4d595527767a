/*
 * Reads and writes APXAdditionalInfo as a JSON object holding one "entry" array. fromJson scans
 * every name, decodes "entry" through an array adapter obtained once from Moshi and skips the
 * rest. The presence check runs only after the object closes.
 */
package com.banking.bankinglibrary.model.datacontainer.common

import com.banking.bankinglibrary.model.datacontainer.common.APXAdditionalInfo.Entry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class APXAdditionalInfoJsonAdapter(moshi: Moshi) : JsonAdapter<APXAdditionalInfo>() {

    private val options: Options = Options.of("entry")

    private val arrayOfEntryAdapter: JsonAdapter<Array<Entry>> = moshi.adapter(Types.arrayOf(Entry::class.java), emptySet(), "entry")

    override fun fromJson(reader: JsonReader): APXAdditionalInfo {
        reader.beginObject()
        var entry: Array<Entry>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "entry" key overwrites the earlier array, so the last one wins. An
                // explicit JSON null fails at once rather than counting as absent.
                0 -> entry = arrayOfEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entry", "entry", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // entry is still null here only when the key never appeared, because the decoding branch
        // throws instead of assigning null.
        return APXAdditionalInfo(entry ?: throw Util.missingProperty("entry", "entry", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: APXAdditionalInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entry")
        arrayOfEntryAdapter.toJson(writer, value.entry)
        writer.endObject()
    }

    /**
     * 39 = 21 for "GeneratedJsonAdapter(" + 17 for the type name + 1 for ")".
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("APXAdditionalInfo").append(')')
    }

}
