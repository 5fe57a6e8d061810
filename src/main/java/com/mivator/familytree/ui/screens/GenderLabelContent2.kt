/*
 * Passes one fixed string to q9_2.b with the same filler arguments and trailing 6, 0, 131070 as
 * MaleLabelContent2 and SpouseLabelContent2.
 */
package com.mivator.familytree.ui.screens

import n0.q9_2
import q0.j_2

object GenderLabelContent2 : Function2<j_2, Int, Unit> {
    override fun invoke(
        composer: j_2,
        changed: Int,
    ) {
        if ((changed and 0xb) == 0x2 && composer.t()) {
            composer.w()
        } else {
            q9_2.b(
                "\u6027\u522b", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070
            )
        }
    }
}
