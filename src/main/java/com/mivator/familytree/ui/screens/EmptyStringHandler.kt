/*
 * Accepts a nullable string and ignores it, so it works as a do-nothing string callback.
 */
package com.mivator.familytree.ui.screens

object EmptyStringHandler : (String?) -> Unit {
    override fun invoke(s: String?) { }
}
