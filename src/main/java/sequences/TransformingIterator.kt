/*
 * next applies the owning sequence's transformer lazily to each element of a fresh source
 * iterator.
 */
package sequences

class TransformingIterator<T, R>(val sequence: TransformingSequence<T, R>) : Iterator<R> {
    val iterator = sequence.sequence.iterator()
    override fun next(): R = sequence.transformer(iterator.next())
    override fun hasNext(): Boolean = iterator.hasNext()
}
