/*
 * Draws the mother picker's content as one vertical stack. First comes a badge holding an icon,
 * followed by the title text. Below that is a lazy list filled by MotherPickerLazyList, and last a
 * button that runs DismissMotherPickerAction. femalePersons and the two state holders are passed
 * unchanged into the list items and the dismiss action, so selecting, clearing and closing all
 * write the same selectedMotherId and showMotherPicker values.
 */
package com.mivator.familytree.ui.screens

import a0.a1_2
import a0.f0_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.h_2
import com.mivator.familytree.data.entity.PersonCard
import i1.x_2
import l0.p0_2
import n0.k5_2
import n0.q9_2
import n7.w_2
import q0.i1_2
import q0.r2_2
import v1.t_2

class MotherPickerContent(
    private val femalePersons: List<PersonCard>,
    private val selectedMotherId: i1_2<String?>,
    private val showMotherPicker: i1_2<Boolean>
) : Function2<q0.j_2, Int, Unit> {

    override fun invoke(composer: q0.j_2, changed: Int) {
        // 0xb covers bits 0, 1 and 3, and the result equals 2 only when bit 1 alone is set among
        // them. For example, changed = 2 can return early, while changed = 3 or 10 always
        // composes.
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.w()
            return
        }

        // --- Column: icon badge and "选择母亲" title ---
        val modifierCompanion = androidx.compose.ui.d_2.a_2.b
        val headerModifier = e_2.f(modifierCompanion, 24f)
        val verticalCenterAlignment = c1.b_2.a_2.n
        // These locals carry the constructor values into MotherPickerLazyList and
        // DismissMotherPickerAction below. Every row and the dismiss button therefore share one
        // set of holders.
        val localList = femalePersons
        val localState1 = selectedMotherId
        val localState2 = showMotherPicker
        composer.e(-483455358)
        val rowMeasurePolicy = a0.h_2.a(a0.b_2.c, verticalCenterAlignment, composer)
        composer.e(-1323940314)
        val localInt1 = composer.D()
        val localMap = composer.z()
        val measureBlock = x1.e_2.a_2.b_5
        val moduleAccess = t_2.a(headerModifier)
        if (composer.v() !is q0.d_2) {
            w_2.k()
        }
        composer.s()
        if (composer.m()) {
            composer.l(measureBlock)
        } else {
            composer.B()
        }
        val policyUpdater = x1.e_2.a_2.e
        w_2.p(composer, rowMeasurePolicy, policyUpdater)
        val localsUpdater = x1.e_2.a_2.d_4
        w_2.p(composer, localMap, localsUpdater)
        val layoutNodeAccess = x1.e_2.a_2.f
        // f0_2.g runs with localInt1 when composer.m() is true or when composer.f() differs from
        // localInt1.
        if (composer.m() || composer.f() != localInt1) {
            f0_2.g(localInt1, composer, localInt1, layoutNodeAccess)
        }
        f0_2.i(0, moduleAccess, r2_2<x1.e_2>(composer), composer, 2058660585)
        // Rounded badge box holding the icon
        val badgeModifier = f_2.o(modifierCompanion, 52f)
        val badgeColor = x_2.c(4294306785L)
        // The value 14 is passed both to g0.f_2.a for the badge background and to a3.c_2.e before
        // the title.
        val smallSpacing = 14f
        val badgeBackground = androidx.compose.foundation.c_2.b(badgeModifier, badgeColor, g0.f_2.a(smallSpacing))
        val boxMeasurePolicy = f0_2.f(composer, 733328855, c1.b_2.a_2.e, false, composer, -1323940314)
        val boxKeyHash = composer.D()
        val boxLocalMap = composer.z()
        val boxContent = t_2.a(badgeBackground)
        if (composer.v() !is q0.d_2) {
            w_2.k()
        }
        composer.s()
        if (composer.m()) {
            composer.l(measureBlock)
        } else {
            composer.B()
        }
        // Same rule as the column: f0_2.g runs with boxKeyHash when a1_2.f returns true or when
        // composer.f() differs from boxKeyHash.
        if (a1_2.f(composer, boxMeasurePolicy, policyUpdater, composer, boxLocalMap, localsUpdater)
                || composer.f() != boxKeyHash) {
            f0_2.g(boxKeyHash, composer, boxKeyHash, layoutNodeAccess)
        }
        boxContent.invoke(r2_2<x1.e_2>(composer), composer, 0)
        composer.e(2058660585)
        val badgeIcon = p0_2.a()
        val iconTint = x_2.c(4285157440L)
        k5_2.b(badgeIcon, null,
                f_2.o(modifierCompanion, 28f), iconTint, composer, 3504, 0)
        val titleFontSize = a3.c_2.e(composer, modifierCompanion, smallSpacing, composer, 20)
        val titleWeight = k2.q_2.f
        val materialText = x_2.c(4283252790L)
        val picker_header = "选择母亲"
        q9_2.b(picker_header, null, materialText,
                titleFontSize,
                null, titleWeight, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026)

        // --- Mother list ---
        val listSpacing = 16f
        // The list modifier gets 320f through f_2.i, and its items come entirely from
        // MotherPickerLazyList.
        b0.a_2.a(
                f_2.i(androidx.activity.b_2.e(modifierCompanion, listSpacing, composer, modifierCompanion), 0.0f, 320f, 1),
                null, null, false,
                null, null, null, false,
                MotherPickerLazyList(localList, localState1, localState2),
                composer, 6, 254)

        // --- Dismiss button ---
        val closeButtonModifier = f_2.f(modifierCompanion)
        var closeAction: Any? =
                a3.c_2.f(modifierCompanion, listSpacing, composer, -571628153)
        // As with the row actions, DismissMotherPickerAction is created only when the stored value
        // is the sentinel. Later compositions reuse the stored instance.
        if (closeAction == q0.j_2.a_2.a) {
            closeAction = DismissMotherPickerAction(localState2)
            composer.C(closeAction)
        }
        val dismissPicker = closeAction as Function0<Unit>
        composer.G()
        // The button receives the dismiss action and closeButtonModifier, and its content is
        // ComposableSingletons.lambda_181.
        n0.f0_2.c(dismissPicker, closeButtonModifier, false, null, null, null, null, null,
                null, ComposableSingletons.lambda_181, composer, 805306422, 508)
        h_2.h(composer)
    }

}
