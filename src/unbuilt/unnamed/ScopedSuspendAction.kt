package unnamed

/**
 * Runs one of the two suspend tasks of the wrapped target.
 */
internal class ScopedSuspendAction(private val target: SuspendTarget) {
    /**
     * Both methods only forward to the target and catch nothing here.
     */
    suspend fun runFirst() {
        target.runPrimaryTask()
    }

    suspend fun runSecond() {
        target.runSecondaryTask()
    }
}
