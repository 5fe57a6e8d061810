/*
 * Shared no-op String callback for inputs whose edits are ignored.
 */
package com.mivator.familytree.ui.screens

object EmptyStringAction : (String) -> Unit {
    override fun invoke(it: String) {}
}
