/*
 * A single shared action that does nothing when invoked, for slots that need a () -> Unit
 * callback.
 */
package com.mivator.familytree.ui.screens

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
