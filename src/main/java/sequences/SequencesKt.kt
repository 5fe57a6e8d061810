/*
 * asSequence wraps an iterator so it is iterated through ConstrainedOnceSequence. generateSequence
 * returns EmptySequence when the seed is null.
 */
package sequences

fun <T> Iterator<T>.asSequence(): Sequence<T> {
    val sequence = Sequence { this }
    return if (sequence !is ConstrainedOnceSequence<*>) ConstrainedOnceSequence(sequence) else sequence
}

fun <T : Any> generateSequence(seed: T?, nextFunction: (T) -> T?): Sequence<T> =
    if (seed == null)
        EmptySequence
    else
        GeneratorSequence({ seed }, nextFunction)
