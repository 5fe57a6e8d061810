package com.mivator.familytree.ui.screens

import com.mivator.familytree.data.entity.PersonCard

/**
 * Stateless PersonCard callback that does nothing with the card passed in.
 */
object PersonCardNoOpHandler : (PersonCard) -> Unit {
    override fun invoke(p: PersonCard) {}
}
