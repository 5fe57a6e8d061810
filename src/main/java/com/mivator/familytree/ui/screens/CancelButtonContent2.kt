/*
 * Renders the text "取消" (cancel) through q9_2.b with a fixed color, y_2.c0(16) and q_2.f; the n1_2
 * scope argument is accepted but never read.
 */
package com.mivator.familytree.ui.screens

import a0.n1_2
import i1.x_2
import k2.q_2
import l7.y_2
import n0.q9_2
import q0.j_2

/**
 * 取消按钮内容
 */
object CancelButtonContent2 : (n1_2, j_2, Int) -> Unit {

    /**
     * With changed = 16, 16 and 0x51 is 16, so composer.t() decides; changed = 17 gives 17 and
     * always reaches q9_2.b.
     */
    override fun invoke(scope: n1_2, composer: j_2, changed: Int) {
        // 参数未变且可跳过时跳过重组
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.w()
        } else {
            q9_2.b(
                "取消", null, x_2.c(4287266682L), y_2.c0(16), null, q_2.f, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 200070, 0, 131026
            )
        }
    }
}
