/*
 * Draws the R.drawable.user_circle_default image through k5_2.a with no description, a fixed
 * color, and f_2.o applied to d_2.a_2.b with 24 as the third argument.
 */
package com.mivator.familytree.ui.screens

import c2.b_2
import com.mivator.familytree.R
import i1.x_2
import n0.k5_2
import q0.j_2

object UserAvatarIconContent : (j_2, Int) -> Unit {
    override fun invoke(p0: j_2, p1: Int) {
        if ((p1 and 0xb) == 2 && p0.t()) {
            p0.w()
        } else {
            k5_2.a(
                b_2.a(R.drawable.user_circle_default, p0),
                null,
                androidx.compose.foundation.layout.f_2.o(androidx.compose.ui.d_2.a_2.b, 24),
                x_2.c(4290288765L),
                p0, 3512, 0
            )
        }
    }
}
