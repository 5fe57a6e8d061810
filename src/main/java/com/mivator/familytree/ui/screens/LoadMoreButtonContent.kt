/*
 * Emits an icon sized with 16f, a 4f spacer and a fixed string at y_2.c0(12), with TreeBlue for
 * both the icon and the string. The icon is built into h0_2.a on the first call that finds it null
 * and is reused from then on.
 */
package com.mivator.familytree.ui.screens

import a0.n1_2
import i1.v_2
import i1.w0_2
import l0.h0_2
import l7.y_2
import n0.k5_2
import n0.q9_2
import q0.j_2

object LoadMoreButtonContent : Function3<n1_2, j_2, Int, Unit> {
    override fun invoke(
        rowScope: n1_2,
        composer: j_2,
        changed: Int,
    ) {
        if ((changed and 0x51) == 0x10 && composer.t()) {
            composer.w()
        } else {
            // Builds the up-arrow vector once and caches it
            var icon = h0_2.a
            // h0_2.a is static state shared by every invocation, so once one build has stored it,
            // later calls skip the path code below.
            if (icon == null) {
                // Every absolute point added below, such as 7.41f, 15.41f or 18f, 14f, lies
                // between 0 and the 24f values given here.
                val builder = m1.c_2.a_2("Filled.KeyboardArrowUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = w0_2(v_2.b)
                val pathNodes = ArrayList<m1.f_2>(32)
                pathNodes.add(m1.f_2.f_3(7.41f, 15.41f))
                pathNodes.add(m1.f_2.e_2(12.0f, 10.83f))
                pathNodes.add(m1.f_2.m_2(4.59f, 4.58f))
                pathNodes.add(m1.f_2.e_2(18.0f, 14.0f))
                pathNodes.add(m1.f_2.m_2(-6.0f, -6.0f))
                pathNodes.add(m1.f_2.m_2(-6.0f, 6.0f))
                pathNodes.add(m1.f_2.b_2.c)
                m1.c_2.a_2.c(builder, pathNodes, fill)
                icon = builder.d()
                h0_2.a = icon
            }
            val modifier = androidx.compose.ui.d_2.a_2.b
            k5_2.b(icon, null, androidx.compose.foundation.layout.f_2.o(modifier, 16f), TreeBlue, composer, 3504, 0)
            androidx.compose.foundation.layout.c_2.a(androidx.compose.foundation.layout.f_2.r(modifier, 4f), composer)
            q9_2.b(
                "\u4e0a\u6ed1\u52a0\u8f7d\u66f4\u591a", null, TreeBlue, y_2.c0(12), null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058
            )
        }
    }
}
