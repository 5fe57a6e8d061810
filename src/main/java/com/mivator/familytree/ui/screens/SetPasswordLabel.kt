/*
 * Shows "设置密码" (set password) through q9_2.b; the call matches ConfirmPasswordLabel in every
 * argument except the text.
 */
package com.mivator.familytree.ui.screens

import n0.q9_2
import q0.j_2

object SetPasswordLabel : (j_2, Int) -> Unit {
    override fun invoke(p0: j_2, p1: Int) {
        if ((p1 and 0xb) == 2 && p0.t()) {
            p0.w()
        } else {
            q9_2.b(
                "设置密码", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, p0, 6, 0, 131070
            )
        }
    }
}
