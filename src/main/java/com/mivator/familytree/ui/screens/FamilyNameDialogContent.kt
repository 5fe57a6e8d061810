package com.mivator.familytree.ui.screens

import a0.a1_2
import a0.f0_2
import a0.m1_2
import a0.o1_2
import i1.x_2
import kotlin.jvm.internal.Lambda
import n0.b0_2
import n0.k5_2
import n0.p6_2
import n0.q9_2
import n7.w_2
import q0.i1_2
import q0.j_2
import q0.r2_2
import v1.t_2

/**
 * Dialog body for entering a family name of at most maxLength characters. The name state is shared
 * by the text field, the limit check and the confirm button.
 */
class FamilyNameDialogContent(
    private val title: String,
    private val maxLength: Int,
    private val name: i1_2<String>,
    private val onDismiss: () -> Unit,
    private val onConfirm: (String) -> Unit,
) : Lambda<Unit>(2), Function2<j_2, Int, Unit> {

    override fun invoke(composer: j_2, changed: Int) {
        // When the change bits equal 2 and composer.t() returns true, the whole body is skipped
        // and only composer.w() runs.
        if ((changed and 11) != 2 || !composer.t()) {
            val modifier = androidx.compose.ui.d_2.a_2.b
            // This value is used twice: as the column padding and again for the button row below.
            val outerPadding = 24f
            val columnModifier = androidx.compose.foundation.layout.e_2.f(modifier, outerPadding)
            val horizontalAlignment = c1.b_2.a_2.n
            val title = this.title
            val maxLength = this.maxLength
            val name = this.name
            val onDismiss = this.onDismiss
            val onConfirm = this.onConfirm
            // Column holding the icon badge, the title, the name field and the button row
            composer.e(-483455358)
            val columnPolicy = a0.h_2.a(a0.b_2.c, horizontalAlignment, composer)
            composer.e(-1323940314)
            val columnHash = composer.D()
            val columnLocals = composer.z()
            val createNode = x1.e_2.a_2.b_5
            val columnContent = t_2.a(columnModifier)
            // The column, the badge box and the button row each repeat this check, the
            // create-or-reuse branch and the hash update, in this order.
            if (composer.v() !is q0.d_2) {
                w_2.k()
                throw NullPointerException()
            }
            composer.s()
            if (composer.m()) {
                composer.l(createNode)
            } else {
                composer.B()
            }
            val setMeasurePolicy = x1.e_2.a_2.e
            w_2.p(composer, columnPolicy, setMeasurePolicy)
            val setLocals = x1.e_2.a_2.d_4
            w_2.p(composer, columnLocals, setLocals)
            val setHash = x1.e_2.a_2.f
            // The hash is written when the node is first inserted or whenever the stored hash
            // differs.
            if (composer.m() || composer.f() != columnHash) {
                f0_2.g(columnHash, composer, columnHash, setHash)
            }
            f0_2.i(0, columnContent, r2_2(composer), composer, 2058660585)

            // Rounded icon badge
            val badgeSizeModifier = androidx.compose.foundation.layout.f_2.o(modifier, 52f)
            val badgeColor = x_2.c(4294306785L)
            val badgeRadius = 14f
            val badgeModifier = androidx.compose.foundation.c_2.b(badgeSizeModifier, badgeColor, g0.f_2.a(badgeRadius))
            val boxPolicy = f0_2.f(composer, 733328855, c1.b_2.a_2.e, false, composer, -1323940314)
            val boxHash = composer.D()
            val boxLocals = composer.z()
            val boxContent = t_2.a(badgeModifier)
            if (composer.v() !is q0.d_2) {
                w_2.k()
                throw NullPointerException()
            }
            composer.s()
            if (composer.m()) {
                composer.l(createNode)
            } else {
                composer.B()
            }
            if (a1_2.f(composer, boxPolicy, setMeasurePolicy, composer, boxLocals, setLocals) || composer.f() != boxHash) {
                f0_2.g(boxHash, composer, boxHash, setHash)
            }
            boxContent.invoke(r2_2(composer), composer, 0)
            composer.e(2058660585)
            val badgeIcon = l0.g.a()
            val badgeTint = x_2.c(4285157440L)
            k5_2.b(badgeIcon, null, androidx.compose.foundation.layout.f_2.o(modifier, 28f), badgeTint, composer, 3504, 0)
            val titleFontSize = a3.c_2.e(composer, modifier, badgeRadius, composer, 20)
            val titleWeight = k2.q_2.f
            q9_2.b(
                title, null, x_2.c(4283252790L), titleFontSize, null, titleWeight, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 200064, 0, 131026
            )
            androidx.compose.foundation.layout.c_2.a(androidx.compose.foundation.layout.f_2.g(modifier, 16f), composer)

            // Name input, flagged as error once the length reaches the limit
            val currentName = name.value
            val fieldModifier = androidx.compose.foundation.layout.f_2.f(modifier)
            // The check uses >=, so the field is flagged at exactly the limit. With maxLength 10,
            // a 10-character name already shows the error.
            val isAtLimit = name.value.length >= maxLength
            composer.e(-1105989503)
            var onValueChange = composer.f()
            val empty = j_2.a_2.a
            // The handler is built only when the remembered slot is empty, so later recompositions
            // reuse that instance.
            if (onValueChange == empty) {
                onValueChange = NameLengthLimitHandler(maxLength, name)
                composer.C(onValueChange)
            }
            @Suppress("UNCHECKED_CAST")
            val valueChangeHandler = onValueChange as (String) -> Unit
            composer.G()
            val singletons = FamilyTreeScreenSingletons.INSTANCE
            p6_2.a(
                currentName, valueChangeHandler, fieldModifier, false, false, null,
                singletons.`getLambda_34$app_guanfangRelease`(), null, null, null, null, null,
                y0.b_2.b(composer, 324443569, NameLengthSupportingText(maxLength, name)), isAtLimit, null, null, null,
                true, 0, 0, null, null, null, composer, 1573296, 12583296, 0, 8245176
            )

            // Button row: dismiss and confirm
            val rowModifier = androidx.activity.b_2.e(modifier, outerPadding, composer, modifier)
            // This value is also the confirm button's corner value, so changing the spacing
            // reshapes that button too.
            val buttonSpacing = 12f
            val rowArrangement = a0.b_2.h(buttonSpacing)
            composer.e(693286680)
            val rowPolicy = m1_2.a(rowArrangement, c1.b_2.a_2.j, composer)
            composer.e(-1323940314)
            val rowHash = composer.D()
            val rowLocals = composer.z()
            val rowContent = t_2.a(rowModifier)
            if (composer.v() !is q0.d_2) {
                w_2.k()
                throw NullPointerException()
            }
            composer.s()
            if (composer.m()) {
                composer.l(createNode)
            } else {
                composer.B()
            }
            if (a1_2.f(composer, rowPolicy, setMeasurePolicy, composer, rowLocals, setLocals) || composer.f() != rowHash) {
                f0_2.g(rowHash, composer, rowHash, setHash)
            }
            f0_2.i(0, rowContent, r2_2(composer), composer, 2058660585)
            val rowScope = o1_2.a
            n0.f0_2.c(
                onDismiss, rowScope.a(modifier, true), false, null, null, null, null, null, null,
                singletons.`getLambda_35$app_guanfangRelease`(), composer, 805306368, 508
            )
            // Confirm is enabled only while db.n_2.S0 returns false for the current name.
            val canConfirm = !db.n_2.S0(name.value)
            val confirmModifier = rowScope.a(modifier, true)
            // This is the same color value as the title text, so keep the two in step.
            val confirmColors = b0_2.a(x_2.c(4283252790L), 0L, composer, 14)
            val confirmShape = g0.f_2.a(buttonSpacing)
            composer.e(1130340548)
            val onConfirmChanged = composer.k(onConfirm)
            var onConfirmClick = composer.f()
            // The click action is rebuilt when onConfirm changes, so a click reaches the latest
            // callback together with the name state.
            if (onConfirmChanged || onConfirmClick == empty) {
                onConfirmClick = NameConfirmClickAction(onConfirm, name)
                composer.C(onConfirmClick)
            }
            @Suppress("UNCHECKED_CAST")
            val confirmAction = onConfirmClick as () -> Unit
            composer.G()
            n0.f0_2.a(
                confirmAction, confirmModifier, canConfirm, confirmShape, confirmColors, null, null, null, null,
                singletons.`getLambda_36$app_guanfangRelease`(), composer, 805306368, 480
            )
            com.google.android.gms.internal.mlkit_vision_text_bundled_common.h_2.g(composer)
            return
        }
        composer.w()
    }
}
