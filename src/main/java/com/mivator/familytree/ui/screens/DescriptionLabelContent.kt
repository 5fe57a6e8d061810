/*
 * Passes one fixed string and y_2.c0(12) to q9_2.b; DetailContentLabel makes the same call,
 * trailing 3078, 0, 131062 included, with another literal.
 */
package com.mivator.familytree.ui.screens

import l7.y_2
import n0.q9_2
import q0.j_2

object DescriptionLabelContent : Function2<j_2, Int, Unit> {
    override fun invoke(
        composer: j_2,
        changed: Int,
    ) {
        if ((changed and 0xb) == 0x2 && composer.t()) {
            composer.w()
        } else {
            q9_2.b(
                "\u63cf\u8ff0", null, 0L, y_2.c0(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 3078, 0, 131062
            )
        }
    }
}
