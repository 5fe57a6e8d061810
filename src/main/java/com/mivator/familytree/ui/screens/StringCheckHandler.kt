/*
 * A single shared (String) -> Unit instance whose invoke body is empty, so any string passed to it
 * has no effect.
 */
package com.mivator.familytree.ui.screens

object StringCheckHandler : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
