/*
 * Reads and writes the JSON object for one crypto account entry as
 * CryptoUserAccountResponseModel.Result, using Moshi. Reading matches each key against a fixed
 * name list and keeps each of the seven values in a nullable local. Unknown keys are skipped. The
 * result is built only after the closing brace, so every field must be present and non-null.
 * Writing emits the same seven fields through the two shared adapters.
 */
package com.banking.nydig.network.models.response.trading

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class CryptoUserAccountResponseModel_ResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CryptoUserAccountResponseModel.Result>() {
  /**
   * selectName returns the position of a key in this list, so positions 0 to 6 must match the
   * branches in fromJson. If the names were reordered without the branches, values would land in
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "created", "status",
      "balance", "quantity", "assetSymbol", "assetName")

  /**
   * One adapter serves all five string fields; the "id" argument only labels it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by balance and quantity, which are read and written as doubles.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "balance")

  override fun toString(): String = buildString(59) { append("GeneratedJsonAdapter(").append("CryptoUserAccountResponseModel.Result").append(')') }

  override fun fromJson(reader: JsonReader): CryptoUserAccountResponseModel.Result {
    // Each local starts null, so a null after the loop means the key never appeared. A key that is
    // present but holds JSON null is rejected inside the loop with unexpectedNull instead.
    var id: String? = null
    var created: String? = null
    var status: String? = null
    var balance: Double? = null
    var quantity: Double? = null
    var assetSymbol: String? = null
    var assetName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is read twice, and the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> created = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
            "created", reader)
        2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        3 -> balance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
            "balance", reader)
        4 -> quantity = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
            "quantity", reader)
        5 -> assetSymbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetSymbol",
            "assetSymbol", reader)
        6 -> assetName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetName",
            "assetName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed to step over the unknown key and its whole value, nested or not,
          // so the next hasNext sees the following name.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace before any missing-field check, leaving the reader past this
    // object.
    reader.endObject()
    // Fields are checked in argument order, so only the first missing one is reported. For
    // example, {"id":"a"} fails on "created" even though five other fields are also absent.
    return CryptoUserAccountResponseModel.Result(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
        quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
        assetSymbol = assetSymbol ?: throw Util.missingProperty("assetSymbol", "assetSymbol",
            reader),
        assetName = assetName ?: throw Util.missingProperty("assetName", "assetName", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CryptoUserAccountResponseModel.Result?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is always written, in the same order as the names list, though reading does not
    // depend on key order.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("created")
    stringAdapter.toJson(writer, value.created)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("balance")
    doubleAdapter.toJson(writer, value.balance)
    writer.name("quantity")
    doubleAdapter.toJson(writer, value.quantity)
    writer.name("assetSymbol")
    stringAdapter.toJson(writer, value.assetSymbol)
    writer.name("assetName")
    stringAdapter.toJson(writer, value.assetName)
    writer.endObject()
  }
}
