package unnamed

/** Moves [helper] to lk0.Open (mode 0) or calls its b (other modes). */
internal class OpenDatabaseCoroutine(
    private val helper: kk0,
    private val mode: Byte
) {

    suspend fun apply(scope: ma0) {
        when (mode.toInt()) {
            // Every mode other than 0 calls b.
            0 -> kk0.a(helper, lk0.Open, helper.d)
            1 -> helper.b()
            else -> helper.b()
        }
    }
}
