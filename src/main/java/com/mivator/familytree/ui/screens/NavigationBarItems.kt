package com.mivator.familytree.ui.screens

import a0.n1_2
import i1.v_2
import i1.x_2
import kotlin.jvm.internal.Lambda
import n0.c1_2
import n0.d1_2
import n0.e6_2
import n0.f6
import n0.g6
import q0.i1_2
import q0.j_2

/**
 * Emits one navigation item per MainTab entry, in declaration order, and marks the entry equal to
 * currentTab.value as selected.
 */
class NavigationBarItems(
    private val currentTab: i1_2<MainTab>,
) : Lambda<Unit>(3), Function3<n1_2, j_2, Int, Unit> {

    override fun invoke(navigationBar: n1_2, composer: j_2, changedFlags: Int) {
        var changed = changedFlags
        // When the caller left navigationBar's change bits unset, they become 4 if composer.I
        // reports a change, otherwise 2.
        if (changedFlags and 14 == 0) {
            changed = changed or if (composer.I(navigationBar)) 4 else 2
        }
        // The body is skipped only when the masked bits equal 18 and composer.t() returns true.
        if ((changed and 91) != 18 || !composer.t()) {
            val tabs = MainTab.entries
            val currentTab = this.currentTab

            for (tab in tabs) {
                val isSelected = currentTab.value == tab
                composer.e(531649137)
                val changedTab = composer.I(tab)
                val rememberedAction = composer.f()
                // One TabSelectAction is remembered per tab. It is rebuilt only when composer.I
                // reports the tab changed or the slot is empty.
                val onClick = if (changedTab || rememberedAction == j_2.a_2.a) {
                    TabSelectAction(tab, currentTab).also { composer.C(it) }
                } else {
                    rememberedAction
                }
                composer.G()

                val icon = y0.b_2.b(
                    composer, -1409872433,
                    TabIconContent(isSelected, tab)
                )
                val label = y0.b_2.b(
                    composer, 1480312722,
                    TabLabelContent(tab, isSelected)
                )

                val unspecifiedColor = v_2.i
                val selectedColor = x_2.c(4285220545L)
                val unselectedColor = x_2.c(4287266682L)
                val indicatorColor = x_2.b(443238081)

                // Each color falls back to the theme default when it is unspecified
                composer.e(-1618564327)
                val defaults = f6.a(composer.u(d1_2.a_5) as c1_2)
                // unspecifiedColor compared with itself is never unequal, so the icon,
                // unselected-icon and disabled slots always take the theme defaults. Only the text
                // and indicator colors are overridden.
                val selectedIconColor = if (unspecifiedColor != unspecifiedColor) unspecifiedColor else defaults.a
                val selectedTextColor = if (selectedColor != unspecifiedColor) selectedColor else defaults.b
                val selectedIndicatorColor = if (indicatorColor != unspecifiedColor) indicatorColor else defaults.c
                val unselectedIconColor = if (unspecifiedColor != unspecifiedColor) unspecifiedColor else defaults.d
                val unselectedTextColor = if (unselectedColor != unspecifiedColor) unselectedColor else defaults.e
                val disabledIconColor = if (unspecifiedColor != unspecifiedColor) unspecifiedColor else defaults.f
                val disabledTextColor = if (unspecifiedColor != unspecifiedColor) unspecifiedColor else defaults.g
                val colors = e6_2(
                    selectedIconColor,
                    selectedTextColor,
                    selectedIndicatorColor,
                    unselectedIconColor,
                    unselectedTextColor,
                    disabledIconColor,
                    disabledTextColor
                )
                composer.G()

                // (changed and 14) forwards navigationBar's change bits to g6.b.
                @Suppress("UNCHECKED_CAST")
                g6.b(
                    navigationBar,
                    isSelected,
                    onClick as () -> Unit,
                    icon,
                    null,
                    false,
                    label,
                    false,
                    colors,
                    null,
                    composer,
                    (changed and 14) or 0x180c00, 344
                )
            }
        } else {
            composer.w()
        }
    }
}
