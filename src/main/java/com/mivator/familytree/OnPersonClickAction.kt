/*
 * Binds one PersonCard to the onPersonClick callback, giving a no-argument click action.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.PersonCard

private class OnPersonClickAction(private val onPersonClick: (PersonCard) -> Unit, private val p: PersonCard) : () -> Unit {
    override fun invoke() { onPersonClick(p) }
}
