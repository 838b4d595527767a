package app.solnero

/**
 * The release listeners of one view, kept in the view's tag, in the order they were added.
 */
class SolneRoListenerHolder {
    val listeners = ArrayList<SolneRoListener>()
}
