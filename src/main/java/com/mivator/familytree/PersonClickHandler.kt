/*
 * Binds one PersonCard to onPersonClick, producing a no-argument action that forwards that card.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.PersonCard

private class PersonClickHandler(private val onPersonClick: (PersonCard) -> Unit, private val p: PersonCard) : () -> Unit {
    override fun invoke() = onPersonClick(p)
}
