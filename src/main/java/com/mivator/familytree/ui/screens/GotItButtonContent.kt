/*
 * Renders "知道了" (got it) through q9_2.b; compared with FinishSetupButtonContent only the text and
 * the sixth argument, q_2.d instead of q_2.f, differ.
 */
package com.mivator.familytree.ui.screens

import a0.n1_2
import i1.v_2
import k2.q_2
import l7.y_2
import n0.q9_2
import q0.j_2

object GotItButtonContent : (n1_2, j_2, Int) -> Unit {
    override fun invoke(p0: n1_2, p1: j_2, p2: Int) {
        if ((p2 and 0x51) == 16 && p1.t()) {
            p1.w()
        } else {
            q9_2.b(
                "知道了", null, v_2.e, y_2.c0(16), null, q_2.d, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, p1, 200070, 0, 131026
            )
        }
    }
}
