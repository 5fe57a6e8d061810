/*
 * Renders one picker row per index of femalePersons. Each row has the person's avatar, their name,
 * a weighted filler and, for the selected person only, a TreeBlue check icon. Tapping a row runs a
 * SelectMotherAction built for that person. The selection value that drives the check is the same
 * holder that SelectMotherAction and ClearMotherAction write, so taps are reflected on the next
 * composition.
 */
package com.mivator.familytree.ui.screens

import a0.a1_2
import a0.f0_2
import a0.m1_2
import android.net.Uri
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import com.mivator.familytree.data.entity.PersonCard
import l7.y_2
import n0.k5_2
import n0.q9_2
import n7.w_2
import q0.i1_2
import q0.r2_2
import v1.t_2

class FemaleMotherItems(
    private val femalePersons: List<PersonCard>,
    private val selectedMotherId: i1_2<String?>,
    private val showMotherPicker: i1_2<Boolean>
) : Function4<b0.b_2, Int, q0.j_2, Int, Unit> {

    override fun invoke(lazyItem: b0.b_2, pickerIndex: Int, composer: q0.j_2, changed: Int) {
        var localInt = changed
        // This applies only when bits 0x70 of changed are all clear. Those bits are then filled
        // from composer.h(pickerIndex): 32 when it returns true, 16 otherwise. For example,
        // changed = 0 with a false result becomes 16.
        if ((changed and 0x70) == 0) {
            if (composer.h(pickerIndex)) {
                localInt = changed or 32
            } else {
                localInt = changed or 16
            }
        }
        // 0x2d1 (721) covers bits 0, 4, 6, 7 and 9, and 144 means exactly bits 4 and 7 are set
        // among them. For example, changed = 128 with composer.h false gives 144, which can return
        // early. With composer.h true it gives 160, and 160 and 721 = 128, so the row composes.
        if ((localInt and 0x2d1) == 144 && composer.t()) {
            composer.w()
            return
        }
        // pickerIndex must lie within femalePersons. MotherPickerLazyList requests exactly
        // femalePersons.size items from this same list.
        val person = femalePersons[pickerIndex]
        val modifierCompanion = androidx.compose.ui.d_2.a_2.b
        val modifier = e_2.h(f_2.f(modifierCompanion), 0.0f, 8f, 1)
        composer.e(-1592061476)
        val changedInvalidated = composer.I(person)
        var localObject = composer.f()
        // The action is rebuilt when composer.I(person) is true or when the slot holds the
        // sentinel. A different card at this index therefore gets a SelectMotherAction bound to
        // that card, unlike the clear row's action, which is built once.
        if (changedInvalidated || localObject == q0.j_2.a_2.a) {
            localObject = SelectMotherAction(person, selectedMotherId, showMotherPicker)
            composer.C(localObject)
        }
        val localFunction0 = localObject as Function0<Unit>
        composer.G()
        val clickableModifier = androidx.compose.foundation.f_2.c(modifier, localFunction0)
        val centerAlignment = c1.b_2.a_2.k
        val outerMutableState = selectedMotherId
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
        if (composer.m() || composer.f() != localInt2) {
            f0_2.g(localInt2, composer, localInt2, layoutNodeAccess)
        }
        moduleAccess.invoke(r2_2<x1.e_2>(composer), composer, 0)
        composer.e(2058660585)
        val avatarUri = person.avatarUri
        // A null avatarUri leaves uri null, so the default female avatar drawable is passed
        // instead. Any non-null string is parsed with Uri.parse.
        val uri = if (avatarUri != null) Uri.parse(avatarUri) else null
        q5.p_2.a(
                uri ?: com.mivator.familytree.R.drawable.ic_default_avatar_female,
                null,
                a.a_2.v(f_2.o(modifierCompanion, 40f), g0.f_2.a),
                v1.f_2.a_2.a,
                composer,
                1572920)
        c_2.a(f_2.r(modifierCompanion, 12f), composer)
        q9_2.b(person.name, null, 0L, y_2.c0(16),
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 3072, 0, 131062)
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
        }
        // Weight 1 with fill set to true, inserted between the name and the check icon.
        val weightModifier = LayoutWeightElement(1.0f, true)
        c_2.a(weightModifier, composer)
        composer.e(-1592060413)
        // Check mark on the currently selected mother
        if (manualEntryScreenLambda776(outerMutableState) == person.id) {
            val materialBlue = TreeBlue
            k5_2.b(l0.l_2.a(), null, null, materialBlue, composer, 3120, 4)
        }
        a1_2.d(composer)
    }

}
