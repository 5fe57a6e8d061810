/*
 * Passes the l0.c_2.a() icon and the text "返回" to k5_2.b, with 0L where BackButtonContent passes
 * an x_2.c value, and trailing arguments 48, 12.
 */
package com.mivator.familytree.ui.screens

import n0.k5_2
import q0.j_2

/**
 * 返回按钮内容
 */
object ReturnButtonContent : (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.w()
        } else {
            k5_2.b(
                l0.c_2.a(),
                "返回",
                null,
                0L,
                composer, 48, 12
            )
        }
    }
}
