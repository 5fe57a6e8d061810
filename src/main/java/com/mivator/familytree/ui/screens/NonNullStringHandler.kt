/*
 * A do-nothing callback for non-null strings; the argument is never used.
 */
package com.mivator.familytree.ui.screens

object NonNullStringHandler : (String) -> Unit {
    override fun invoke(it: String) { }
}
