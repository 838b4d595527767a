/*
 * Converts values Room cannot store directly: string lists to and from JSON text with Gson, and
 * dates to and from millisecond timestamps.
 */
package com.obvora.internal.data.room

import androidx.room.TypeConverter

import com.google.gson.Gson

import java.util.ArrayList
import java.util.Date

import com.google.gson.reflect.TypeToken

internal object PulsateAppDatabaseConverters {

    @TypeConverter
    @JvmStatic
    fun fromArrayList(list: List<String?>?): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    @JvmStatic
    fun fromArrayListNonNull(list: List<String?>): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    @JvmStatic
    fun fromString(value: String?): List<String?> {
        // The anonymous TypeToken subclass keeps the generic list type at runtime so Gson builds
        // an ArrayList of strings, e.g. the text ["a",null] becomes a list holding "a" and null.
        val listType = object :
            TypeToken<ArrayList<String?>?>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromStringNonNull(value: String): List<String> {
        val listType = object :
            TypeToken<ArrayList<String?>?>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        // A null date maps to a null column value, and fromTimestamp maps a null column back to a
        // null date.
        return date?.time
    }

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }
}
