/*
 * Each call to iterator starts a new pass over the source sequence.
 */
package sequences

class TransformingSequence<T, R>
constructor(val sequence: Sequence<T>, val transformer: (T) -> R) : Sequence<R> {
    override fun iterator(): Iterator<R> = TransformingIterator(this)
}
