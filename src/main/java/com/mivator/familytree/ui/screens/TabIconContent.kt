package com.mivator.familytree.ui.screens

import i1.v_2
import kotlin.jvm.internal.Lambda
import n0.k5_2
import q0.j_2

class TabIconContent(
    private val isSelected: Boolean,
    private val tab: MainTab,
) : Lambda<Unit>(2), Function2<j_2, Int, Unit> {
    /**
     * When the change bits equal 2 and composer.t() is true, only composer.w() runs.
     */
    override fun invoke(composer: j_2, changed: Int) {
        if ((changed and 11) != 2 || !composer.t()) {
            k5_2.a(
                c2.b_2.a(
                    when (isSelected) {
                        true -> tab.activeIconRes
                        else -> tab.defaultIconRes
                    },
                    composer
                ),
                tab.label,
                androidx.compose.foundation.layout.f_2.o(androidx.compose.ui.d_2.a_2.b, 47f),
                v_2.i,
                composer, 3464, 0
            )
        } else {
            composer.w()
        }
    }
}
