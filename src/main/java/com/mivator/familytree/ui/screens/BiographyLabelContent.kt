/*
 * Passes one fixed string to q9_2.b, with null, 0L, 0 and false in every other value slot.
 */
package com.mivator.familytree.ui.screens

import n0.q9_2
import q0.j_2

object BiographyLabelContent : Function2<j_2, Int, Unit> {
    override fun invoke(
        composer: j_2,
        changed: Int,
    ) {
        // With changed = 0x2, the 0xb mask leaves 0x2, so composer.w() runs if composer.t() is
        // true; with changed = 0x3 the mask leaves 0x3, and q9_2.b runs.
        if ((changed and 0xb) == 0x2 && composer.t()) {
            composer.w()
        } else {
            q9_2.b(
                "\u4f20\u8bb0", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070
            )
        }
    }
}
