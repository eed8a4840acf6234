package unnamed

/**
 * Emits each element of a linked index chain through the scope, suspending once per element.
 */
class ChunkWriter(
    @JvmField val sourceArg: qy1,
    @JvmField val writerArg: r31,
    completion: u90?,
) : rt2(completion), l01 {
    @JvmField
    var writer: r31? = null

    @JvmField
    var source: qy1? = null

    @JvmField
    var values: LongArray? = null

    @JvmField
    var index: Int = 0

    @JvmField
    var started: Boolean = false

    @JvmField
    var item: Any? = null

    override fun f(p1: Any?, p2: Any?): Any? {
        val scope = p1 as y13?
        return (p(p2 as u90, scope) as ChunkWriter).r(Unit)
    }

    override fun p(completion: u90, value: Any?): u90 {
        val task = ChunkWriter(sourceArg, writerArg, completion)
        task.item = value
        return task
    }

    override fun r(result: Any?): Any? {
        val started = this.started
        val index: Int
        val values: LongArray
        val source: qy1
        val writer: r31
        val scope: y13
        // On resume, the position and references come from fields saved before the last emit.
        if (started) {
            if (!started) {
                up0.m("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            index = this.index
            values = this.values!!
            source = this.source!!
            writer = this.writer!!
            scope = item as y13
            i71.U(result)
        } else {
            i71.U(result)
            scope = item as y13
            source = sourceArg
            val set = source.g
            values = set.c
            index = set.e
            writer = writerArg
        }
        // Int.MAX_VALUE ends the chain. If the start index already equals it, nothing is emitted
        // and Unit is returned.
        if (index != Int.MAX_VALUE) {
            // The next index is packed into bits 31..61 of the link entry.
            val next = ((values[index] shr 31) and 0x7fffffffL).toInt()
            // writer.g always holds the index of the element being emitted.
            writer.g = index
            val element = source.g.b[index]
            item = scope
            this.writer = writer
            this.source = source
            this.values = values
            // The already decoded next index is stored, so the resume continues there. For an
            // entry of 5L shl 31 that is index 5.
            this.index = next
            this.started = true
            scope.b(element, this)
            // The result of scope.b is not checked. An emit always reports suspension.
            return na0.COROUTINE_SUSPENDED
        }
        return Unit
    }
}
