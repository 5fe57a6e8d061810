/*
 * Pairs a main person card with an optional partner and layout values; containsPerson matches an
 * id against either card.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.PersonCard

class LayoutNode(
    val nodeId: String,
    val main: PersonCard,
    val partner: PersonCard?,
    val sx: Float,
    val sy: Float,
    val scale: Float,
    val depth: Float,
    val hops: Int,
    val sameGenCount: Int
) {
    fun containsPerson(pid: String): Boolean {
        return main.id == pid || partner?.id == pid
    }
}
