/*
 * Passes only one fixed string and the composer to q9_2.b, with the trailing 6, 0, 131070 that
 * every string-only call in these files uses.
 */
package com.mivator.familytree.ui.screens

import n0.q9_2
import q0.j_2

object EventDescriptionLabelContent : Function2<j_2, Int, Unit> {
    override fun invoke(
        composer: j_2,
        changed: Int,
    ) {
        if ((changed and 0xb) == 0x2 && composer.t()) {
            composer.w()
        } else {
            q9_2.b(
                "\u5927\u4e8b\u63cf\u8ff0", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070
            )
        }
    }
}
