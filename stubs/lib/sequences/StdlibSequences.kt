// Stand-ins for kotlin-stdlib's internal sequence classes (internal to kotlin.sequences, so out of
// reach from another package) that the decompiled copies in src/main/java/sequences name.
package sequences

/** The elements of [sequence] for which [predicate] holds. */
class FilteringSequence<T>(private val sequence: Sequence<T>, private val predicate: (T) -> Boolean) : Sequence<T> {
    override fun iterator(): Iterator<T> = sequence.filter(predicate).iterator()
}

/** A sequence that can be iterated only once. */
class ConstrainedOnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val once = sequence.constrainOnce()
    override fun iterator(): Iterator<T> = once.iterator()
}

object EmptySequence : Sequence<Nothing> {
    override fun iterator(): Iterator<Nothing> = emptyList<Nothing>().iterator()
}

/** A sequence that folds a following drop into itself. */
interface DropTakeSequence<T> : Sequence<T> {
    fun drop(n: Int): Sequence<T>
}
