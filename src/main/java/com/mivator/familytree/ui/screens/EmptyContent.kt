/*
 * Emits no content: a call that passes the flag test skips its group, and any other call does
 * nothing.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.Composer

object EmptyContent : (Composer, Int) -> Unit {
    override fun invoke(p0: Composer, p1: Int) {
        if ((p1 and 0xb) == 2 && p0.skipping) {
            p0.skipToGroupEnd()
        }
    }
}
