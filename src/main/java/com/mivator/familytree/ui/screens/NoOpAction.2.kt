/*
 * Shared no-argument callback that does nothing when invoked.
 */
package com.mivator.familytree.ui.screens

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
