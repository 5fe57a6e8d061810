/*
 * Maps a list index to that item's content type by applying contentType to items[i]. An index out
 * of range throws.
 */
package com.mivator.familytree

private class ItemContentAt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType(items[i])
}
