/*
 * Maps any value, including null, to null.
 */
package com.mivator.familytree

private object NullMapper : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
