package sequences

/**
 * Wraps a source sequence and skips its first count elements; drop folds into one wrapper where it
 * can.
 */
class SubSequence<T>(val sequence: Sequence<T>, val count: Int) : Sequence<T>, DropTakeSequence<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n: Int): Sequence<T> {
        // Example: count 3 and drop(2) gives one SubSequence over the same source with count 5.
        val total = count + n
        // on overflow wrap this sequence instead of combining the counts
        return if (total < 0) SubSequence(this, n) else SubSequence(sequence, total)
    }

    // skips the first `count` elements of the source before yielding
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var left = count

        override fun hasNext(): Boolean {
            // Skipping happens lazily on first use and stops early if the source runs out.
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
            return iterator.hasNext()
        }

        override fun next(): T {
            // Repeated here because next() may be called without a prior hasNext().
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
            return iterator.next()
        }
    }
}
