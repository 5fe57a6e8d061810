/*
 * Halves an Int by integer division, truncating toward zero, so 5 becomes 2 and -5 becomes -2.
 */
package com.mivator.familytree

private object HalfInt : (Int) -> Int {
    override fun invoke(i: Int) = i / 2
}
