/*
 * Shared string callback that ignores its argument and does nothing.
 */
package com.mivator.familytree.ui.screens

internal object EmptyStringCallback : (String) -> Unit {
    override fun invoke(value: String) { }
}
