/*
 * Accepts a non-null string and discards it without any effect.
 */
package com.mivator.familytree.ui.screens

object IdleNonNullStringHandler : (String) -> Unit {
    override fun invoke(it: String) { }
}
