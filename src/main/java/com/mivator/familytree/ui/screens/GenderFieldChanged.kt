package com.mivator.familytree.ui.screens

/**
 * The text field needs an onValueChange even when it is read-only.
 */
class GenderFieldChanged : (String) -> Unit {
    // the gender field is read-only; typed input is ignored
    override fun invoke(value: String) { }
}
