package sequences

/**
 * A null from seed gives an empty sequence; the first null from getNextValue ends it.
 */
class GeneratorSequence<T : Any>(val seed: () -> T?, val getNextValue: (T) -> T?) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var nextItem: T? = null
        var nextState: Int = -2 // -2 before the seed is taken, -1 for next item is not yet computed, 0 for done, 1 means continue

        private fun calcNext() {
            // The non-null assertion holds because state -1 is only set after next() returned a
            // non-null item.
            nextItem = if (nextState == -2) seed() else getNextValue(nextItem!!)
            nextState = if (nextItem == null) 0 else 1
        }

        override fun next(): T {
            if (nextState < 0) {
                calcNext()
            }

            // Once done, hasNext() stays false and every next() throws.
            if (nextState == 0) throw NoSuchElementException()
            val result = nextItem as T
            // nextItem is kept, `calcNext` passes it to `getNextValue`.
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState < 0) {
                calcNext()
            }
            return nextState == 1
        }
    }
}
