package com.mivator.familytree.ui.screens

/**
 * Singleton no-argument callback whose invoke does nothing.
 */
object NoOpUnitAction : () -> Unit {
    override fun invoke() {
    }
}
