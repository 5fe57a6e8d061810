/*
 * Makes the same q9_2.b call as AcknowledgeButtonContent, but passes x_2.c(4287266682L) and
 * k2.q_2.f where that file passes v_2.e and k2.q_2.d, with the same trailing 200070, 0, 131026.
 */
package com.mivator.familytree.ui.screens

import a0.n1_2
import i1.x_2
import l7.y_2
import n0.q9_2
import q0.j_2

object CancelButtonContent : Function3<n1_2, j_2, Int, Unit> {
    override fun invoke(
        rowScope: n1_2,
        composer: j_2,
        changed: Int,
    ) {
        if ((changed and 0x51) == 0x10 && composer.t()) {
            composer.w()
        } else {
            q9_2.b(
                "\u53d6\u6d88", null, x_2.c(4287266682L), y_2.c0(16), null, k2.q_2.f, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 200070, 0, 131026
            )
        }
    }
}
