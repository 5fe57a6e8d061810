/*
 * Builds the leading row of the mother picker list. The row is made clickable with a
 * ClearMotherAction built from the two state holders, and it holds an icon and a fixed label. Both
 * holders are shared with FemaleMotherItems and MotherPickerContent, so clearing here changes the
 * same selection and visibility values that those pieces read.
 */
package com.mivator.familytree.ui.screens

import a0.f0_2
import a0.m1_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.h_2
import i1.x_2
import l0.s_2
import n0.k5_2
import n0.q9_2
import n7.w_2
import q0.i1_2
import q0.r2_2
import v1.t_2

class ClearMotherSelectionItem(
    private val selectedMotherId: i1_2<String?>,
    private val showMotherPicker: i1_2<Boolean>
) : Function3<b0.b_2, q0.j_2, Int, Unit> {

    override fun invoke(lazyItem: b0.b_2, composer: q0.j_2, changed: Int) {
        // Skip when nothing changed
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.w()
            return
        }
        val modifierCompanion = androidx.compose.ui.d_2.a_2.b
        val modifier = e_2.h(f_2.f(modifierCompanion), 0.0f, 8f, 1)
        composer.e(-1592062493)
        var localObject = composer.f()
        // The action is created only when composer.f() yields the sentinel q0.j_2.a_2.a. After
        // that the stored instance is reused. Nothing here compares the holders, so the
        // first-built action stays in place.
        if (localObject == q0.j_2.a_2.a) {
            localObject = ClearMotherAction(selectedMotherId, showMotherPicker)
            composer.C(localObject)
        }
        // The unchecked cast depends on composer.C having stored a Function0 at this slot.
        val localFunction0 = localObject as Function0<Unit>
        composer.G()
        val clickableModifier = androidx.compose.foundation.f_2.c(modifier, localFunction0)
        val centerAlignment = c1.b_2.a_2.k
        composer.e(693286680)
        val rowMeasurePolicy = m1_2.a(a0.b_2.a, centerAlignment, composer)
        composer.e(-1323940314)
        val localInt2 = composer.D()
        val localMap = composer.z()
        val measureBlock = x1.e_2.a_2.b_5
        val moduleAccess = t_2.a(clickableModifier)
        if (composer.v() !is q0.d_2) {
            w_2.k()
        }
        composer.s()
        if (composer.m()) {
            composer.l(measureBlock)
        } else {
            composer.B()
        }
        w_2.p(composer, rowMeasurePolicy, x1.e_2.a_2.e)
        w_2.p(composer, localMap, x1.e_2.a_2.d_4)
        val layoutNodeAccess = x1.e_2.a_2.f
        // f0_2.g runs with localInt2 when composer.m() is true or when the value from composer.f()
        // differs from localInt2.
        if (composer.m() || composer.f() != localInt2) {
            f0_2.g(localInt2, composer, localInt2, layoutNodeAccess)
        }
        moduleAccess.invoke(r2_2<x1.e_2>(composer), composer, 0)
        composer.e(2058660585)
        k5_2.b(s_2.a(), null,
                e_2.f(f_2.o(modifierCompanion, 40f), 8f), x_2.c(4292030255L), composer, 3504, 0)
        // The label text uses the same colour constant as the icon above, so the two match.
        val colorLight = x_2.c(4292030255L)
        val fontSize = f0_2.b(modifierCompanion, 12f, composer, 16)
        q9_2.b("清空选择", null, colorLight, fontSize, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 3462, 0, 131058)
        h_2.h(composer)
    }

}
