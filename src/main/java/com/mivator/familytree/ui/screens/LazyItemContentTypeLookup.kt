/*
 * Maps an index to contentType of the item there; an out-of-range index throws.
 */
package com.mivator.familytree.ui.screens

class LazyItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
