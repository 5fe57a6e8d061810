/*
 * A singleton no-argument callback that does nothing, for places that require an action.
 */
package com.mivator.familytree.ui.screens

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
