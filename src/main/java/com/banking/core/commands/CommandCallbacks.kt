package com.banking.core.commands

/**
 * Base of the commands: holds the listener the command reports to, runs onExecute when executed
 * and stops reporting once cancelled.
 */
abstract class CommandCallbacks(val commandListener: CommandCallback?) {

    /**
     * Implemented by each command's listener, which adds its own result callbacks.
     */
    interface CommandCallback

    @Volatile
    var isCancelled = false
        private set

    open fun execute() {
        onExecute()
    }

    abstract fun onExecute()

    fun cancel() {
        isCancelled = true
    }
}
