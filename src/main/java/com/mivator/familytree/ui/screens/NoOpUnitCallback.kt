package com.mivator.familytree.ui.screens

/**
 * Shared empty no-argument callback; calling invoke has no effect.
 */
object NoOpUnitCallback : () -> Unit {
    override fun invoke() {
    }
}
