/*
 * Builds a column from columnModifier (modifier with 16f) holding a title string and an 8f spacer.
 * For each element that a.a_2.f0 returns for the three literals, it adds a row of a 6f dot, an 8f
 * spacer and that element as text, then a 6f spacer. Each row repeats the open, create-or-reuse
 * and close steps of GuardianThinkingIndicator's row.
 */
package com.mivator.familytree.ui.screens

import a0.a1_2
import a0.f0_2
import a0.m1_2
import i1.x_2
import l7.y_2
import n0.q9_2
import n7.w_2
import q0.j_2
import q0.r2_2
import v1.t_2

object ProhibitedOperationsContent2 : Function2<j_2, Int, Unit> {
    override fun invoke(
        composer: j_2,
        changed: Int,
    ) {
        if ((changed and 0xb) == 0x2 && composer.t()) {
            composer.w()
        } else {
            val modifier = androidx.compose.ui.d_2.a_2.b
            val columnModifier = androidx.compose.foundation.layout.e_2.f(modifier, 16f)
            // Column: title, spacer, then one row per prohibited operation
            composer.e(-483455358)
            // The column's measure policy comes from a0.h_2.a with a0.b_2.c and c1.b_2.a_2.m,
            // where each row below uses m1_2.a with a0.b_2.a.
            val columnMeasurePolicy = a0.h_2.a(a0.b_2.c, c1.b_2.a_2.m, composer)
            composer.e(-1323940314)
            val columnKeyHash = composer.D()
            val columnLocals = composer.z()
            val columnFactory = x1.e_2.a_2.b_5
            val columnContent = t_2.a(columnModifier)
            if (composer.v() !is q0.d_2) {
                w_2.k()
            }
            composer.s()
            if (composer.m()) {
                composer.l(columnFactory)
            } else {
                composer.B()
            }
            w_2.p(composer, columnMeasurePolicy, x1.e_2.a_2.e)
            w_2.p(composer, columnLocals, x1.e_2.a_2.d_4)
            val columnSetKeyHash = x1.e_2.a_2.f
            // f0_2.g runs on composer.m() or when composer.f() differs from columnKeyHash; each
            // row repeats this test with its own rowKeyHash.
            if (composer.m() || composer.f() != columnKeyHash) {
                f0_2.g(columnKeyHash, composer, columnKeyHash, columnSetKeyHash)
            }
            // Unlike GuardianThinkingIndicator, this call's result isn't kept, so the title's size
            // comes directly from y_2.c0(13).
            f0_2.i(0, columnContent, r2_2(composer), composer, 2058660585)
            // The title's weight and colour, k2.q_2.f and x_2.c(4287266682L), match
            // CancelButtonContent's.
            val titleWeight = k2.q_2.f
            q9_2.b(
                "\u7981\u6b62\u64cd\u4f5c\uff1a", null, x_2.c(4287266682L), y_2.c0(13), null, titleWeight, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026
            )
            // gap sets both the spacer under the title and the spacer between each dot and its
            // label, so changing it moves both.
            val gap = 8f
            androidx.compose.foundation.layout.c_2.a(androidx.compose.foundation.layout.f_2.g(modifier, gap), composer)
            composer.e(-308528023)
            for (label in a.a_2.f0(
                "\u6dfb\u52a0\u3001\u4fee\u6539\u3001\u5220\u9664\u4eba\u7269",
                "\u5bfc\u5165\u3001\u5bfc\u51fa\u3001\u5907\u4efd\u6570\u636e",
                "\u7f16\u7e82\u7f16\u5e74\u53f2"
            )) {
                // Row: bullet dot, gap, label
                val rowAlignment = c1.b_2.a_2.k
                composer.e(693286680)
                val rowMeasurePolicy = m1_2.a(a0.b_2.a, rowAlignment, composer)
                composer.e(-1323940314)
                val rowKeyHash = composer.D()
                val rowLocals = composer.z()
                val rowFactory = x1.e_2.a_2.b_5
                val rowContent = t_2.a(modifier)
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
                if (composer.m() || composer.f() != rowKeyHash) {
                    f0_2.g(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                }
                f0_2.i(0, rowContent, r2_2(composer), composer, 2058660585)
                // dotSize sets both the dot and the spacer after each row, so each label brings
                // one 6f dot and one 6f spacer, and the last spacer follows the final row.
                val dotSize = 6f
                a0.f_2.a(
                    androidx.compose.foundation.c_2.b(
                        androidx.compose.foundation.layout.f_2.o(modifier, dotSize),
                        x_2.c(4290554532L), g0.f_2.a
                    ), composer, 0
                )
                androidx.compose.foundation.layout.c_2.a(androidx.compose.foundation.layout.f_2.r(modifier, gap), composer)
                // LoadMoreButtonContent and GuardianThinkingIndicator pass 3462 here with the same
                // argument shape; this call, whose text is the loop variable, passes 3456.
                q9_2.b(
                    label, null, x_2.c(4285225553L), y_2.c0(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 3456, 0, 131058
                )
                // These calls close the row before the 6f spacer, so that spacer sits outside the
                // row.
                composer.G()
                composer.H()
                composer.G()
                composer.G()
                androidx.compose.foundation.layout.c_2.a(androidx.compose.foundation.layout.f_2.g(modifier, dotSize), composer)
            }
            // a1_2.d(composer) is the only call after the loop, while each row closes with
            // explicit G, H, G, G calls.
            a1_2.d(composer)
        }
    }
}
