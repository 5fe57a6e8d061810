/*
 * A singleton no-argument callback that does no work when invoked.
 */
package com.mivator.familytree.ui.screens

object IdleAction : () -> Unit {
    override fun invoke() { }
}
