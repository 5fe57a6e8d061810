/*
 * Same halving as HalfInt: integer division, so 7 becomes 3.
 */
package com.mivator.familytree

private object HalfIntB : (Int) -> Int {
    override fun invoke(i: Int) = i / 2
}
