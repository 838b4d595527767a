package app.delegate

/**
 * A step of a log store's database work: [apply] reads the rows of a query's cursor into the
 * step's target and hands back the query's result.
 */
interface LogUtils {
    fun apply(cursor: Any): Any?
}
