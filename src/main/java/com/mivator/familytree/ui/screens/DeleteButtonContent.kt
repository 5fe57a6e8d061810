/*
 * Passes one fixed string and v_2.e to q9_2.b, leaving 0L and null where other files pass a y_2.c0
 * size and a k2.q_2 value, with 390, 0, 131066 at the end.
 */
package com.mivator.familytree.ui.screens

import a0.n1_2
import i1.v_2
import n0.q9_2
import q0.j_2

object DeleteButtonContent : Function3<n1_2, j_2, Int, Unit> {
    override fun invoke(
        rowScope: n1_2,
        composer: j_2,
        changed: Int,
    ) {
        if ((changed and 0x51) == 0x10 && composer.t()) {
            composer.w()
        } else {
            q9_2.b(
                "\u5220\u9664", null, v_2.e, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 390, 0, 131066
            )
        }
    }
}
