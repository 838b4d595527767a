/*
 * Reads and writes APXWarnings as a JSON object whose "warning" array is required. Element
 * decoding is handed to the adapter Moshi resolves for APXWarning, through an array type built
 * with Types.arrayOf. This class handles only the wrapping object: it skips unknown names and
 * fails on a null or absent "warning".
 */
package com.banking.bankinglibrary.model.datacontainer.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class APXWarningsJsonAdapter(moshi: Moshi) : JsonAdapter<APXWarnings>() {

    private val options: Options = Options.of("warning")

    /**
     * Built once at construction, so the element adapter lookup does not repeat on each call.
     */
    private val arrayOfAPXWarningAdapter: JsonAdapter<Array<APXWarning>> = moshi.adapter(Types.arrayOf(APXWarning::class.java), emptySet(), "warning")

    override fun fromJson(reader: JsonReader): APXWarnings {
        reader.beginObject()
        var warning: Array<APXWarning>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> warning = arrayOfAPXWarningAdapter.fromJson(reader) ?: throw Util.unexpectedNull("warning", "warning", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array [] passes this check; only a missing key fails.
        return APXWarnings(warning ?: throw Util.missingProperty("warning", "warning", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: APXWarnings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("warning")
        arrayOfAPXWarningAdapter.toJson(writer, value.warning)
        writer.endObject()
    }

    /**
     * 33 = 21 + 11 for "APXWarnings" + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("APXWarnings").append(')')
    }

}
