/*
 * Singleton one-argument function that ignores its input and returns null.
 */
package com.mivator.familytree.ui.screens

object NullResultLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
