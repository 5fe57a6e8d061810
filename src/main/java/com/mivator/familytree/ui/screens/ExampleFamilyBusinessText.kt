/*
 * Passes one fixed string to q9_2.b with 0L, null, 0 and false in all other value slots, ending
 * with the trailing integers 6, 0, 131070.
 */
package com.mivator.familytree.ui.screens

import n0.q9_2
import q0.j_2

object ExampleFamilyBusinessText : Function2<j_2, Int, Unit> {
    override fun invoke(
        composer: j_2,
        changed: Int,
    ) {
        if ((changed and 0xb) == 0x2 && composer.t()) {
            composer.w()
        } else {
            q9_2.b(
                "\u5982\uff1a\u5bb6\u65cf\u4f01\u4e1a\u521b\u7acb", null, 0L, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
            )
        }
    }
}
