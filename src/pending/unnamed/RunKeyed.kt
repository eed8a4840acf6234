package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs [runner] exclusively for [key].
 */
class RunKeyed(
    val runner: ExclusiveRunner,
    val key: String,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Every kind makes the same call, so kind has no effect on what runs.
        when (kind.toInt()) {
            0 -> ExclusiveRunner.runExclusive(runner, key)
            1 -> ExclusiveRunner.runExclusive(runner, key)
            2 -> ExclusiveRunner.runExclusive(runner, key)
            else -> ExclusiveRunner.runExclusive(runner, key)
        }
    }
}
