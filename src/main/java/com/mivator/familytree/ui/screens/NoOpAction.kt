/*
 * A shared no-argument callback object whose invoke does nothing.
 */
package com.mivator.familytree.ui.screens

/**
 * 空操作
 */
private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
