/*
 * Key function for chronicle rows that reads the item at each index and always returns null.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.data.entity.ChronicleEvent

private class ChronicleItemKey(private val items: List<ChronicleEvent>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
