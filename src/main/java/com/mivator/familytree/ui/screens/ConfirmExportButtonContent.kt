/*
 * Passes one fixed string to q9_2.b with the same v_2.e, y_2.c0(16), k2.q_2.d and trailing
 * integers as AcknowledgeButtonContent, so the two calls differ only in their literal.
 */
package com.mivator.familytree.ui.screens

import a0.n1_2
import i1.v_2
import l7.y_2
import n0.q9_2
import q0.j_2

object ConfirmExportButtonContent : Function3<n1_2, j_2, Int, Unit> {
    override fun invoke(
        rowScope: n1_2,
        composer: j_2,
        changed: Int,
    ) {
        if ((changed and 0x51) == 0x10 && composer.t()) {
            composer.w()
        } else {
            q9_2.b(
                "\u786e\u8ba4\u5bfc\u51fa", null, v_2.e, y_2.c0(16), null, k2.q_2.d, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 200070, 0, 131026
            )
        }
    }
}
