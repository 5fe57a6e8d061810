/*
 * A no-argument callback that does nothing when invoked, usable as a default.
 */
package com.mivator.familytree.ui.screens

/**
 * 空操作
 */
object EmptyAction : () -> Unit {
    override fun invoke() { }
}
