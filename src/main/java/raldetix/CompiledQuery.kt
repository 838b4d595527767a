/*
 * Wraps a SQL string and optional positional arguments as a SupportSQLiteQuery. argCount is the
 * array size, or 0 when there is no array, and bindTo hands the binding to ArgBinder, which binds
 * each argument by its runtime type.
 */
package raldetix

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

class CompiledQuery(val query: String, val bindArgs: Array<Any?>?) : SupportSQLiteQuery {

    constructor(query: String): this(query, null)

    /**
     * Computed once at construction from bindArgs.
     */
    override val argCount = bindArgs?.size ?: 0
    override val sql = query

    override fun bindTo(target: SupportSQLiteProgram) = ArgBinder.bind(target, bindArgs)

    object ArgBinder {
        @SuppressLint("SyntheticAccessor")
        @JvmStatic
        fun bind(target: SupportSQLiteProgram, args: Array<Any?>?) {
            if (args == null) return
            var index = 0
            for (arg in args) {
                // The index is incremented before binding because SQLite parameter indexes start
                // at 1.
                index++
                when (arg) {

                    null -> {
                        target.bindNull(index)
                    }

                    is ByteArray -> {
                        target.bindBlob(index, arg)
                    }

                    is Float -> {
                        target.bindDouble(index, arg.toDouble())
                    }

                    is Double -> {
                        target.bindDouble(index, arg)
                    }

                    is Long -> {
                        target.bindLong(index, arg)
                    }

                    is Int -> {
                        target.bindLong(index, arg.toLong())
                    }

                    is Short -> {
                        target.bindLong(index, arg.toLong())
                    }

                    is Byte -> {
                        target.bindLong(index, arg.toLong())
                    }

                    is String -> {
                        target.bindString(index, arg)
                    }

                    is Boolean -> {
                        target.bindLong(index, if (arg) 1L else 0L)
                    }

                    else -> throw IllegalArgumentException("Cannot bind $arg at index $index " +
                            "Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
                }
            }
        }
    }
}
