/*
 * A string callback that ignores its argument and does nothing.
 */
package com.mivator.familytree.ui.screens

object NoOpStringHandler : (String) -> Unit {
    override fun invoke(text: String) = Unit
}
