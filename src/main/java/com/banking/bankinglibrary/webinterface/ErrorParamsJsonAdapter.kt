/*
 * Converts ErrorParams to and from a JSON object with the keys lastDigits, code and description.
 * Each value is handled by a Moshi adapter that the constructor builds once.
 */
package com.banking.bankinglibrary.webinterface

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorParams>() {
    /**
     * selectName returns the index of a matched name in this list, and fromJson maps 0, 1 and 2 to
     * the three properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lastDigits", "code", "description")

    /**
     * Shared by lastDigits and description.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "lastDigits")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    override fun toString(): String = "GeneratedJsonAdapter(ErrorParams)"

    override fun fromJson(reader: JsonReader): ErrorParams {
        var lastDigits: String? = null
        var code: Int? = null
        var description: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order, and a missing key leaves its property null; for example
            // {"code":5,"x":1} gives ErrorParams(null, 5, null).
            when (reader.selectName(options)) {
                0 -> lastDigits = stringAdapter.fromJson(reader)
                1 -> code = nullableIntAdapter.fromJson(reader)
                2 -> description = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ErrorParams(
            lastDigits, code, description
        )
    }

    override fun toJson(writer: JsonWriter, value: ErrorParams?) {
        // A null ErrorParams is rejected; for any non-null value all three names are written.
        val value_ = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("lastDigits")
        stringAdapter.toJson(writer, value_.lastDigits)

        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)

        writer.name("description")
        stringAdapter.toJson(writer, value_.description)

        writer.endObject()
    }
}
