/*
 * Builds one row from rowModifier (modifier with 12f and 8f), rowAlignment and rowMeasurePolicy.
 * It then emits a TreeGray fixed string, a 4f spacer and TypingDots(composer, 0), and ends with
 * four closing calls.
 */
package com.mivator.familytree.ui.screens

import a0.f0_2
import a0.m1_2
import n0.q9_2
import n7.w_2
import q0.j_2
import q0.r2_2
import v1.t_2

object GuardianThinkingIndicator : Function2<j_2, Int, Unit> {
    override fun invoke(
        composer: j_2,
        changed: Int,
    ) {
        if ((changed and 0xb) == 0x2 && composer.t()) {
            composer.w()
        } else {
            val modifier = androidx.compose.ui.d_2.a_2.b
            val rowModifier = androidx.compose.foundation.layout.e_2.g(modifier, 12f, 8f)
            // Row: label, spacer, animated dots
            val rowAlignment = c1.b_2.a_2.k
            composer.e(693286680)
            val rowMeasurePolicy = m1_2.a(a0.b_2.a, rowAlignment, composer)
            composer.e(-1323940314)
            val rowKeyHash = composer.D()
            val rowLocals = composer.z()
            val rowFactory = x1.e_2.a_2.b_5
            val rowContent = t_2.a(rowModifier)
            if (composer.v() !is q0.d_2) {
                w_2.k()
            }
            composer.s()
            if (composer.m()) {
                composer.l(rowFactory)
            } else {
                composer.B()
            }
            w_2.p(composer, rowMeasurePolicy, x1.e_2.a_2.e)
            w_2.p(composer, rowLocals, x1.e_2.a_2.d_4)
            val rowSetKeyHash = x1.e_2.a_2.f
            // f0_2.g runs when composer.m() is true, or when composer.f() no longer equals the
            // rowKeyHash read earlier from composer.D().
            if (composer.m() || composer.f() != rowKeyHash) {
                f0_2.g(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
            }
            // fontSize is the result of this call, which also takes rowContent and 13; it fills
            // the q9_2.b slot where other files pass y_2.c0(12) or y_2.c0(16).
            val fontSize = androidx.activity.b_2.d(0, rowContent, r2_2(composer), composer, 2058660585, 13)
            q9_2.b(
                "\u5b88\u62a4\u8005\u6b63\u5728\u601d\u8003", null, TreeGray, fontSize, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058
            )
            androidx.compose.foundation.layout.c_2.a(androidx.compose.foundation.layout.f_2.r(modifier, 4f), composer)
            TypingDots(composer, 0)
            // G, H, G, G follow TypingDots and balance the two composer.e calls and the composer.s
            // call made while opening the row; ProhibitedOperationsContent2 closes each row with
            // the same sequence.
            composer.G()
            composer.H()
            composer.G()
            composer.G()
        }
    }
}
