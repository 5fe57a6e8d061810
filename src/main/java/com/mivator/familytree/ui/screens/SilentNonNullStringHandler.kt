/*
 * Takes a non-null string and returns without using it.
 */
package com.mivator.familytree.ui.screens

object SilentNonNullStringHandler : (String) -> Unit {
    override fun invoke(it: String) { }
}
