/*
 * Passes the icon from k0.a_2.a(), the text "返回" (back) and a fixed x_2.c color to k5_2.b, unless
 * the flag test routes to p0.w().
 */
package com.mivator.familytree.ui.screens

import i1.x_2
import n0.k5_2
import q0.j_2

object BackButtonContent : (j_2, Int) -> Unit {
    override fun invoke(p0: j_2, p1: Int) {
        // With p1 = 2, 2 and 0xb is 2, so p0.t() decides; p1 = 3 gives 3 and always reaches
        // k5_2.b.
        if ((p1 and 0xb) == 2 && p0.t()) {
            p0.w()
        } else {
            k5_2.b(
                k0.a_2.a(),
                "返回",
                null,
                x_2.c(4283055925L),
                p0, 3120, 4
            )
        }
    }
}
