package com.mivator.familytree.ui.screens

import n0.q9_2
import q0.j_2

object MaleLabelContent2 : Function2<j_2, Int, Unit> {
    override fun invoke(
        composer: j_2,
        changed: Int,
    ) {
        if ((changed and 0xb) == 0x2 && composer.t()) {
            composer.w()
        } else {
            // The 6 sits in bits 1 and 2, the slot for the first argument, which is the constant
            // text.
            q9_2.b(
                "\u7537", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                6, 0, 131070
            )
        }
    }
}
