/*
 * A stateless PersonCard callback that ignores its argument entirely.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.data.entity.PersonCard

object PersonCardIgnoreHandler : (PersonCard) -> Unit {
    override fun invoke(p: PersonCard) {}
}
