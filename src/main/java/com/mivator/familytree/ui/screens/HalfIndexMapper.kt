/*
 * Halves an Int with truncating division, so 5 maps to 2 and -3 maps to -1.
 */
package com.mivator.familytree.ui.screens

internal object HalfIndexMapper : Function1<Int, Int> {
    override fun invoke(it: Int): Int = it / 2

}
