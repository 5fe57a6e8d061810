/*
 * A person-click callback that ignores the card it is given.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.PersonCard

private object PersonClickNoop : (PersonCard) -> Unit {
    override fun invoke(card: PersonCard) {}
}
