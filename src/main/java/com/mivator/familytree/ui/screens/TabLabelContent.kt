package com.mivator.familytree.ui.screens

import i1.x_2
import kotlin.jvm.internal.Lambda
import l7.y_2
import n0.q9_2
import q0.j_2

class TabLabelContent(
    private val tab: MainTab,
    private val isSelected: Boolean,
) : Lambda<Unit>(2), Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, changed: Int) {
        if ((changed and 11) != 2 || !composer.t()) {
            val label = tab.label
            val fontSize = y_2.c0(11)
            q9_2.b(
                label,
                null,
                x_2.c(
                    when (isSelected) {
                        // These two values match the selected and unselected text colors in
                        // NavigationBarItems. Change them together or the label and item colors
                        // disagree.
                        true -> 4285220545L
                        else -> 4287266682L
                    }
                ),
                fontSize,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 3072, 0, 131058
            )
        } else {
            composer.w()
        }
    }
}
