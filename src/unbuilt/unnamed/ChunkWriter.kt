/*
 * Runs as a restricted sequence coroutine that walks a chain of indices in sourceArg.g, starting
 * at its head. At each index it yields the stored element and stops at Int.MAX_VALUE. Before each
 * yield the current index is written to writerArg.g. The index, link array, source and writer are
 * saved in fields so each resume continues from the next link.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda

class ChunkWriter(
    @JvmField val sourceArg: qy1,
    @JvmField val writerArg: r31,
    completion: Continuation?,
) : RestrictedSuspendLambda(completion), Function2 {
    @JvmField
    var writer: r31? = null

    @JvmField
    var source: qy1? = null

    /**
     * Kept across yields together with index, source and writer, and read back from these fields
     * on every resume.
     */
    @JvmField
    var values: LongArray? = null

    /**
     * The index to visit on the next resume, where Int.MAX_VALUE ends the walk.
     */
    @JvmField
    var index: Int = 0

    @JvmField
    var started: Boolean = false

    /**
     * Holds the SequenceScope given to create and is stored again before each yield.
     */
    @JvmField
    var item: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as SequenceScope?
        return (create(p2 as Continuation, scope) as ChunkWriter).invokeSuspend(Unit)
    }

    /**
     * invoke passes the SequenceScope here, so item is a SequenceScope when invokeSuspend first
     * casts it.
     */
    override fun create(completion: Continuation, value: Any?): Continuation {
        val task = ChunkWriter(sourceArg, writerArg, completion)
        task.item = value
        return task
    }

    override fun invokeSuspend(result: Any?): Any? {
        val started = this.started
        val index: Int
        val values: LongArray
        val source: qy1
        val writer: r31
        val scope: SequenceScope
        if (started) {
            if (!started) {
                up0.m("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            index = this.index
            values = this.values!!
            source = this.source!!
            writer = this.writer!!
            scope = item as SequenceScope
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            scope = item as SequenceScope
            source = sourceArg
            val set = source.g
            values = set.nodes
            index = set.head
            writer = writerArg
        }
        if (index != Int.MAX_VALUE) {
            // The next index is packed into bits 31..61 of the link entry.
            val next = ((values[index] shr 31) and 0x7fffffffL).toInt()
            // When the consumer receives an element, writer.g holds that element's index.
            writer.g = index
            val element = source.g.elements[index]
            item = scope
            this.writer = writer
            this.source = source
            this.values = values
            this.index = next
            this.started = true
            scope.yield(element, this)
            // The result of scope.yield is not checked. An emit always reports suspension.
            return CoroutineSingletons.COROUTINE_SUSPENDED
        }
        // Returning Unit ends the sequence, so a chain whose head is Int.MAX_VALUE yields nothing.
        return Unit
    }
}
