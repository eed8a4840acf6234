package unnamed

import com.google.android.apps.muzei.ArtDetailFragment

class ArtDetailCoroutine(
    val owner: ViewOwner,
    val source: DetailSource,
    continuation: Resumable?,
    val fragment: ArtDetailFragment,
    val kind: Byte
) : SuspendBody(2, continuation), Call2 {
    var started = false

    override fun call(first: Any?, second: Any?): Any? {
        return (create(second as Resumable?, first) as ArtDetailCoroutine).step(Unit)
    }

    /**
     * Any kind above 1 becomes 2. The subscriber below gets the same mapping.
     */
    override fun create(continuation: Resumable?, value: Any?): Resumable {
        val nextKind: Byte = when (kind.toInt()) {
            0 -> 0
            1 -> 1
            else -> 2
        }
        return ArtDetailCoroutine(owner, source, continuation, fragment, nextKind)
    }

    override fun step(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        if (started) {
            if (!started) {
                Failures.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            Results.checkResult(result)
        } else {
            Results.checkResult(result)
            // The owner is initialized before its registry is read.
            owner.initialize()
            val registry = owner.registry
            val subscriberKind: Byte = when (kind.toInt()) {
                0 -> 0
                1 -> 1
                else -> 2
            }
            val subscriber = ArtSubscriber(source, null, fragment, subscriberKind)
            started = true
            // The subscriber is handed the owner's registry together with STARTED. The function
            // returns Unit only after this call completes, whether at once or on resume.
            if (LifecycleRunner.repeatOn(registry, DispatcherType.STARTED, subscriber, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
