/*
 * Three one-shot scroll bodies are selected by kind. Kind 0 scrolls a PageScroller to index, kind
 * 1 waits for the PageScroller's layout and then moves it to the position for index, and any other
 * kind scrolls a ListScroller's scroll state. create rebuilds an instance with the same target and
 * index and maps every kind other than 0 or 1 to 2.
 */
package unnamed

class ScrollToCoroutine(
    val target: Any?,
    val index: Int,
    continuation: Resumable?,
    val kind: Byte
) : SuspendBody(2, continuation), Call2 {
    /**
     * Records that this instance's suspending call was issued, so a resume runs only the rest of
     * the branch.
     */
    var started = false

    override fun call(first: Any?, second: Any?): Any? {
        // The continuation arrives as second, and first is passed to create, which does not use
        // it.
        return (create(second as Resumable?, first) as ScrollToCoroutine).step(Unit)
    }

    override fun create(continuation: Resumable?, value: Any?): Resumable {
        return when (kind.toInt()) {
            0 -> ScrollToCoroutine(target, index, continuation, 0)
            1 -> ScrollToCoroutine(target, index, continuation, 1)
            else -> ScrollToCoroutine(target, index, continuation, 2)
        }
    }

    override fun step(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                if (started) {
                    if (!started) {
                        Failures.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.checkResult(result)
                } else {
                    Results.checkResult(result)
                    val scroller = target as PageScroller
                    started = true
                    if (PageScroller.scrollToIndex(scroller, index, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            1 -> {
                val scroller = target as PageScroller
                if (started) {
                    if (!started) {
                        Failures.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.checkResult(result)
                } else {
                    Results.checkResult(result)
                    started = true
                    if (scroller.awaitLayout(this) === suspended) {
                        return suspended
                    }
                }
                // The move runs only after awaitLayout completes, so positionFor is read after
                // layout has been awaited rather than before.
                scroller.moveTo(scroller.positionFor(index), 0.0f, true)
                return Unit
            }
            else -> {
                if (started) {
                    if (!started) {
                        Failures.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.checkResult(result)
                } else {
                    Results.checkResult(result)
                    // scrollState is read once before suspending, and a resumed step does not read
                    // it again.
                    val scrollState = (target as ListScroller).scrollState
                    started = true
                    if (scrollState.scrollTo(index, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }
}
