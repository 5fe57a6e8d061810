/*
 * Builds a lambda that negates its Int argument; Int.MIN_VALUE stays itself.
 */
package com.mivator.familytree

private fun NegateIntFunction(): (Int) -> Int = { -it }
