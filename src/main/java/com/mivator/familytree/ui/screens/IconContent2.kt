/*
 * Passes l0.n_2.a(), two nulls and x_2.c(4288449662L) to k5_2.b, unless the 0xb mask test sends
 * control to composer.w().
 */
package com.mivator.familytree.ui.screens

import i1.x_2
import n0.k5_2
import q0.j_2

object IconContent2 : Function2<j_2, Int, Unit> {
    override fun invoke(
        composer: j_2,
        changed: Int,
    ) {
        if ((changed and 0xb) == 0x2 && composer.t()) {
            composer.w()
        } else {
            k5_2.b(l0.n_2.a(), null, null, x_2.c(4288449662L), composer, 3120, 4)
        }
    }
}
