/*
 * Passes one fixed string and y_2.c0(12) to q9_2.b; in these files, adding only that value moves
 * the trailing integers from 6, 0, 131070 to 3078, 0, 131062.
 */
package com.mivator.familytree.ui.screens

import l7.y_2
import n0.q9_2
import q0.j_2

object DetailContentLabel : Function2<j_2, Int, Unit> {
    override fun invoke(
        composer: j_2,
        changed: Int,
    ) {
        if ((changed and 0xb) == 0x2 && composer.t()) {
            composer.w()
        } else {
            q9_2.b(
                "\u8be6\u7ec6\u5185\u5bb9", null, 0L, y_2.c0(12), null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, null, composer, 3078, 0, 131062
            )
        }
    }
}
