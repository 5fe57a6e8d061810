/*
 * Shows "手机号码" (phone number) through q9_2.b with the same color and trailing arguments 390, 0,
 * 131066 that PasswordLabel uses.
 */
package com.mivator.familytree.ui.screens

import i1.x_2
import n0.q9_2
import q0.j_2

object PhoneNumberLabel : (j_2, Int) -> Unit {
    override fun invoke(p0: j_2, p1: Int) {
        if ((p1 and 0xb) == 2 && p0.t()) {
            p0.w()
        } else {
            q9_2.b(
                "手机号码", null, x_2.c(4289373597L), 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, p0, 390, 0, 131066
            )
        }
    }
}
