/*
 * Shows the R.drawable.logo image through p0_2.a with a fixed description string. Its third
 * argument nests e_2.f(f_2.c, 6) inside a.a_2.v together with g0.f_2.a, and v1.f_2.a_2.a is passed
 * fifth.
 */
package com.mivator.familytree.ui.screens

import c2.b_2
import com.mivator.familytree.R
import q0.j_2
import x.p0_2

object LogoImageContent : (j_2, Int) -> Unit {
    override fun invoke(p0: j_2, p1: Int) {
        if ((p1 and 0xb) == 2 && p0.t()) {
            p0.w()
        } else {
            p0_2.a(
                b_2.a(R.drawable.logo, p0),
                "星忆族谱 Logo",
                a.a_2.v(
                    androidx.compose.foundation.layout.e_2.f(androidx.compose.foundation.layout.f_2.c, 6),
                    g0.f_2.a
                ),
                null,
                v1.f_2.a_2.a,
                0.0f,
                null,
                p0, 24632, 104
            )
        }
    }
}
