/*
 * A shared do-nothing String callback for slots that require a handler.
 */
package com.mivator.familytree.ui.screens

object EmptyStringLambda : (String) -> Unit {
    override fun invoke(p: String) {}
}
