package app.solnero

/**
 * Told when a view of a pooling container (a recycled list row) is released for good.
 */
fun interface SolneRoListener {
    fun onRelease()
}
