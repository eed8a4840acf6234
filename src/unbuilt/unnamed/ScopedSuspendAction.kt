package unnamed

/**
 * Runs one of the two suspend tasks of the wrapped target.
 */
internal class ScopedSuspendAction(private val scope: SuspendTarget) {
    /**
     * Both methods only forward to the target and catch nothing here.
     */
    suspend fun runFirst() {
        scope.runPrimaryTask()
    }

    suspend fun runSecond() {
        scope.runSecondaryTask()
    }
}
