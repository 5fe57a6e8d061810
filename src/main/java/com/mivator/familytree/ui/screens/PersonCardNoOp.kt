/*
 * PersonCard callback whose invoke ignores the card and does nothing.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.data.entity.PersonCard

private object PersonCardNoOp : (PersonCard) -> Unit { override fun invoke(it: PersonCard) {} }
