/*
 * Passes an empty string to q9_2.b with the same trailing arguments 6, 0, 131070 as
 * ConfirmPasswordLabel and SetPasswordLabel.
 */
package com.mivator.familytree.ui.screens

import n0.q9_2
import q0.j_2

/**
 * 空Text
 */
object EmptyTitleText : (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.w()
        } else {
            q9_2.b("", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
        }
    }
}
