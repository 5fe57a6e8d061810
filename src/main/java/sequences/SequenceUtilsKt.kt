/*
 * Sequence helpers built on the sequence classes. toList returns emptyList or listOf for zero or
 * one element and only allocates an ArrayList for more.
 */
package sequences

fun <T> FilteringSequence<T>.firstOrNull(): T? {
    val iterator = iterator()
    if (!iterator.hasNext()) return null
    return iterator.next()
}

/**
 * A transform result of null is dropped by the filter, so this works like map and filterNotNull
 * combined.
 */
fun <T, R> Sequence<T>.map(transform: (T) -> R): FilteringSequence<R> {
    return FilteringSequence(TransformingSequence(this, transform), { it != null })
}

fun <T> Sequence<T>.toList(): List<T> {
    val iterator = iterator()
    if (!iterator.hasNext()) return emptyList()
    val element = iterator.next()
    if (!iterator.hasNext()) return listOf(element)
    val list = ArrayList<T>()
    list.add(element)
    while (iterator.hasNext()) {
        list.add(iterator.next())
    }
    return list
}
