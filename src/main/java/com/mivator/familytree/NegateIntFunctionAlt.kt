/*
 * Returns a lambda negating an Int, so 5 maps to -5.
 */
package com.mivator.familytree

private fun NegateIntFunctionAlt(): (Int) -> Int = { -it }
