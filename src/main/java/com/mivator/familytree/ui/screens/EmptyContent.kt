package com.mivator.familytree.ui.screens

import q0.j_2

object EmptyContent : (j_2, Int) -> Unit {
    /**
     * Neither branch emits anything, so this draws no UI either way.
     */
    override fun invoke(p0: j_2, p1: Int) {
        if ((p1 and 0xb) == 2 && p0.t()) {
            p0.w()
        }
    }
}
