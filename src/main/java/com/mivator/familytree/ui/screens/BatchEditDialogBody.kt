package com.mivator.familytree.ui.screens

import com.mivator.familytree.data.entity.PersonCard
import kotlin.jvm.internal.Lambda
import q0.i1_2
import q0.j_2
import q0.r2_2

/**
 * 批量修改对话框的内容：世代、父亲、母亲、性别四项可勾选修改，以及取消 / 保存按钮。
 */
class BatchEditDialogBody(
    private val selectedCount: Int,
    private val editGenerationDelegate: i1_2<Boolean>,
    private val expandedGenerationDelegate: i1_2<Boolean>,
    private val newGenerationDelegate: i1_2<Int>,
    private val editFatherDelegate: i1_2<Boolean>,
    private val showFatherPickerDelegate: i1_2<Boolean>,
    private val malePersons: List<PersonCard>,
    private val selectedFatherIdDelegate: i1_2<String?>,
    private val editMotherDelegate: i1_2<Boolean>,
    private val showMotherPickerDelegate: i1_2<Boolean>,
    private val femalePersons: List<PersonCard>,
    private val selectedMotherIdDelegate: i1_2<String?>,
    private val editGenderDelegate: i1_2<Boolean>,
    private val expandedGenderDelegate: i1_2<Boolean>,
    private val newGenderDelegate: i1_2<String>,
    private val onDismiss: ua.a_2<ia.l_2>,
    private val onSave: ua.r_2<Int?, String?, String?, String?, ia.l_2>
) : Lambda<ia.l_2>(2), ua.p_2<j_2, Int, ia.l_2> {
    /**
     * The casts below turn composer.f() results into function types whose generic arguments are
     * erased at runtime, so they cannot be checked. This body is the arity-2 (composer, changed)
     * function the dialog renders. The field list is in one scrollable column, followed by a
     * cancel/save row.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: j_2,
        changed: Int
    ): ia.l_2 {
        // 0xB is binary 1011, so bit value 4 is ignored. For example, changed = 2 or 6 gives 2 and
        // can take the skip path, while 3 gives 3 and cannot. The skip also needs composer.t() to
        // be true. On that path only composer.w() runs and nothing below is emitted.
        if ((changed and 0xB) == 2 && composer.t()) {
            composer.w()
        } else {
            // Every child modifier starts from this same base, so no padding or size leaks between
            // siblings.
            val modifier = androidx.compose.ui.d_2.a_2.b
            // The gap before the button row also reuses this 24, so changing it changes both.
            val outerPadding = 24f
            val outerModifier = androidx.compose.foundation.layout.e_2.f(modifier, outerPadding)

            // 外层 Column
            composer.e(-483455358)
            val topArrangement = a0.b_2.c
            val startAlignment = c1.b_2.a_2.m
            val outerPolicy = a0.h_2.a(topArrangement, startAlignment, composer)
            composer.e(-1323940314)
            val outerKeyHash = composer.D()
            val outerLocals = composer.z()
            val nodeFactory = x1.e_2.a_2.b_5
            val outerContent = v1.t_2.a(outerModifier)
            // Every node built below depends on composer.v() being a q0.d_2. If it is not,
            // building stops here with an exception. Each later container repeats this same check.
            if (composer.v() !is q0.d_2) {
                n7.w_2.k()
                throw NullPointerException()
            }
            composer.s()
            // composer.m() chooses between l(nodeFactory) and B(). The same m() result also forces
            // the key-hash write below.
            if (composer.m()) {
                composer.l(nodeFactory)
            } else {
                composer.B()
            }
            val setMeasurePolicy = x1.e_2.a_2.e
            n7.w_2.p(composer, outerPolicy, setMeasurePolicy)
            val setLocals = x1.e_2.a_2.d_4
            n7.w_2.p(composer, outerLocals, setLocals)
            val setKeyHash = x1.e_2.a_2.f
            // The key hash is written when composer.m() is true or the stored value differs. An
            // unchanged hash skips the write.
            if (composer.m() || composer.f() != outerKeyHash) {
                a0.f0_2.g(outerKeyHash, composer, outerKeyHash, setKeyHash)
            }
            val titleSize = androidx.activity.b_2.d(0, outerContent, r2_2(composer), composer, 2058660585, 20)
            val boldWeight = k2.q_2.f
            n0.q9_2.b("批量修改", null, i1.x_2.c(4283252790L), titleSize, null, boldWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026)

            // 可滚动的字段列表，最高 400
            val listModifier = a0.d2_2.q(
                androidx.compose.foundation.layout.f_2.i(androidx.activity.b_2.e(modifier, 16f, composer, modifier), 0.0f, 400f, 1),
                a0.d2_2.k(composer)
            )
            // This 12 is shared by the field list spacing, the button row spacing and the save
            // button shape, so one edit moves all three.
            val spacing = 12f
            val spacedArrangement = a0.b_2.h(spacing)
            composer.e(-483455358)
            val listPolicy = a0.h_2.a(spacedArrangement, startAlignment, composer)
            composer.e(-1323940314)
            val listKeyHash = composer.D()
            val listLocals = composer.z()
            val listContent = v1.t_2.a(listModifier)
            if (composer.v() !is q0.d_2) {
                n7.w_2.k()
                throw NullPointerException()
            }
            composer.s()
            if (composer.m()) {
                composer.l(nodeFactory)
            } else {
                composer.B()
            }
            // a0.a1_2.f is given the same policy, locals and setters that the outer column passes
            // to n7.w_2.p. Its result, or a changed key hash, triggers the hash write.
            if (a0.a1_2.f(composer, listPolicy, setMeasurePolicy, composer, listLocals, setLocals) || composer.f() != listKeyHash) {
                a0.f0_2.g(listKeyHash, composer, listKeyHash, setKeyHash)
            }
            listContent.invoke(r2_2<Any>(composer), composer, 0)
            composer.e(2058660585)
            val selectedCount = this.selectedCount
            // selectedCount is shown unchanged, including 0.
            val countText = "已选择 " + selectedCount + " 个人物"
            val labelSize = l7.y_2.c0(14)
            n0.q9_2.b(countText, null, i1.x_2.c(4288449662L), labelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)

            // 修改世代
            val generationRowModifier = androidx.compose.foundation.layout.f_2.f(modifier)
            val centerVertically = c1.b_2.a_2.k
            composer.e(693286680)
            val startArrangement = a0.b_2.a
            val generationRowPolicy = a0.m1_2.a(startArrangement, centerVertically, composer)
            composer.e(-1323940314)
            val generationRowKeyHash = composer.D()
            val generationRowLocals = composer.z()
            val generationRowContent = v1.t_2.a(generationRowModifier)
            if (composer.v() !is q0.d_2) {
                n7.w_2.k()
                throw NullPointerException()
            }
            composer.s()
            if (composer.m()) {
                composer.l(nodeFactory)
            } else {
                composer.B()
            }
            if (a0.a1_2.f(composer, generationRowPolicy, setMeasurePolicy, composer, generationRowLocals, setLocals) || composer.f() != generationRowKeyHash) {
                a0.f0_2.g(generationRowKeyHash, composer, generationRowKeyHash, setKeyHash)
            }
            generationRowContent.invoke(r2_2<Any>(composer), composer, 0)
            composer.e(2058660585)
            val editGenerationChecked = BatchEditDialogKt.`BatchEditDialog$lambda$434`(editGenerationDelegate) == true
            composer.e(1821136431)
            var editGenerationCallback = composer.f()
            // Compared with ===, by identity, not by equals.
            val empty = j_2.a_2.a
            // A callback is built only when composer.f() yields the empty marker, and is then
            // handed to composer.C. Otherwise whatever f() returned is used as is, so the checkbox
            // keeps the same handler object across passes.
            if (editGenerationCallback === empty) {
                editGenerationCallback = EditGenerationCheckedChange(editGenerationDelegate)
                composer.C(editGenerationCallback)
            }
            val onEditGenerationChange = editGenerationCallback as ua.l_2<Boolean, ia.l_2>
            composer.G()
            n0.t0_2.a(editGenerationChecked, onEditGenerationChange, null, false, null, null, composer, 48, 60)
            n0.q9_2.b("修改世代", null, 0L, l7.y_2.c0(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062)
            composer.G()
            composer.H()
            composer.G()
            composer.G()
            // This call runs before the if and composer.G() runs after it, so both execute whether
            // or not the menu is shown. Keep them outside the branch and paired.
            composer.e(-1559247690)
            if (BatchEditDialogKt.`BatchEditDialog$lambda$434`(editGenerationDelegate) == true) {
                // Unchecking only hides the menu. expandedGenerationDelegate is not reset here, so
                // checking the box again restores its earlier expanded value.
                val generationExpanded = BatchEditDialogKt.`BatchEditDialog$lambda$464`(expandedGenerationDelegate)
                composer.e(-1559247518)
                var generationExpandedCallback = composer.f()
                if (generationExpandedCallback === empty) {
                    generationExpandedCallback = GenerationMenuExpandedChange(expandedGenerationDelegate)
                    composer.C(generationExpandedCallback)
                }
                val onGenerationExpandedChange = generationExpandedCallback as ua.l_2<Boolean, ia.l_2>
                composer.G()
                n0.p4.a(
                    generationExpanded,
                    onGenerationExpandedChange,
                    null,
                    y0.b_2.b(composer, 1417400496, GenerationMenuItems(newGenerationDelegate, expandedGenerationDelegate)),
                    composer,
                    3120,
                    4
                )
            }
            composer.G()

            // 修改父亲
            val fatherRowModifier = androidx.compose.foundation.layout.f_2.f(modifier)
            composer.e(693286680)
            val fatherRowPolicy = a0.m1_2.a(startArrangement, centerVertically, composer)
            composer.e(-1323940314)
            val fatherRowKeyHash = composer.D()
            val fatherRowLocals = composer.z()
            val fatherRowContent = v1.t_2.a(fatherRowModifier)
            if (composer.v() !is q0.d_2) {
                n7.w_2.k()
                throw NullPointerException()
            }
            composer.s()
            if (composer.m()) {
                composer.l(nodeFactory)
            } else {
                composer.B()
            }
            if (a0.a1_2.f(composer, fatherRowPolicy, setMeasurePolicy, composer, fatherRowLocals, setLocals) || composer.f() != fatherRowKeyHash) {
                a0.f0_2.g(fatherRowKeyHash, composer, fatherRowKeyHash, setKeyHash)
            }
            fatherRowContent.invoke(r2_2<Any>(composer), composer, 0)
            composer.e(2058660585)
            // The father and mother checkboxes pass the delegate value directly. The generation
            // and gender checkboxes compare it with true.
            val editFatherChecked = BatchEditDialogKt.`BatchEditDialog$lambda$440`(editFatherDelegate)
            composer.e(1821138399)
            var editFatherCallback = composer.f()
            if (editFatherCallback === empty) {
                editFatherCallback = EditFatherCheckedChange(editFatherDelegate)
                composer.C(editFatherCallback)
            }
            val onEditFatherChange = editFatherCallback as ua.l_2<Boolean, ia.l_2>
            composer.G()
            n0.t0_2.a(editFatherChecked, onEditFatherChange, null, false, null, null, composer, 48, 60)
            n0.q9_2.b("修改父亲", null, 0L, l7.y_2.c0(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062)
            composer.G()
            composer.H()
            composer.G()
            composer.G()
            composer.e(-1559245746)
            // Unchecking does not clear selectedFatherIdDelegate. The save click is also given
            // editFatherDelegate, so it can see both values.
            val showFatherField = BatchEditDialogKt.`BatchEditDialog$lambda$440`(editFatherDelegate)
            val topStart = c1.b_2.a_2.a
            if (showFatherField) {
                val fatherBoxBase = androidx.compose.foundation.layout.f_2.f(modifier)
                composer.e(-1559245576)
                var fatherClickCallback = composer.f()
                if (fatherClickCallback === empty) {
                    fatherClickCallback = FatherPickerOpen(showFatherPickerDelegate)
                    composer.C(fatherClickCallback)
                }
                val onFatherClick = fatherClickCallback as ua.a_2<ia.l_2>
                composer.G()
                // The open-picker callback is attached to the box modifier, not to the text field
                // inside it.
                val fatherBoxModifier = androidx.compose.foundation.f_2.c(fatherBoxBase, onFatherClick)
                composer.e(733328855)
                val fatherBoxPolicy = a0.f_2.c(topStart, false, composer)
                composer.e(-1323940314)
                val fatherBoxKeyHash = composer.D()
                val fatherBoxLocals = composer.z()
                val fatherBoxContent = v1.t_2.a(fatherBoxModifier)
                if (composer.v() !is q0.d_2) {
                    n7.w_2.k()
                    throw NullPointerException()
                }
                composer.s()
                if (composer.m()) {
                    composer.l(nodeFactory)
                } else {
                    composer.B()
                }
                if (a0.a1_2.f(composer, fatherBoxPolicy, setMeasurePolicy, composer, fatherBoxLocals, setLocals) || composer.f() != fatherBoxKeyHash) {
                    a0.f0_2.g(fatherBoxKeyHash, composer, fatherBoxKeyHash, setKeyHash)
                }
                fatherBoxContent.invoke(r2_2<Any>(composer), composer, 0)
                composer.e(2058660585)
                // If the id is null, or no male person has it, the "点击选择" placeholder is shown.
                // With duplicate ids the first match wins. The delegate is read again for each
                // element checked.
                val fatherName = malePersons.firstOrNull {
                    it.id == BatchEditDialogKt.`BatchEditDialog$lambda$443`(selectedFatherIdDelegate)
                }?.name ?: "点击选择"
                val fatherFieldModifier = androidx.compose.foundation.layout.f_2.f(modifier)
                // The colour depends only on whether an id is set, while the text depends on
                // whether it matches a person. An id with no match therefore shows the placeholder
                // in the "set" colour.
                val fatherColors = n0.l6_2.d(
                    0L,
                    0L,
                    if (BatchEditDialogKt.`BatchEditDialog$lambda$443`(selectedFatherIdDelegate) != null) i1.v_2.b else i1.x_2.c(4288449662L),
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    i1.x_2.c(4288449662L),
                    0L,
                    0L,
                    0L,
                    i1.x_2.c(4288449662L),
                    composer,
                    2113921019
                )
                // The value-change handler is a shared singleton instance, so unlike the callbacks
                // above it is not stored through composer.C. The text shown comes only from
                // fatherName.
                n0.p6_2.a(
                    fatherName,
                    FatherFieldValueChange.INSTANCE,
                    fatherFieldModifier,
                    false,
                    true,
                    null,
                    BatchEditDialogSingletons.INSTANCE.`getLambda_102$app_guanfangRelease`(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    0,
                    0,
                    null,
                    null,
                    fatherColors,
                    composer,
                    1600944,
                    0,
                    0,
                    4194208
                )
                com.google.android.gms.internal.mlkit_vision_text_bundled_common.h_2.h(composer)
            }
            composer.G()

            // 修改母亲
            val motherRowModifier = androidx.compose.foundation.layout.f_2.f(modifier)
            composer.e(693286680)
            val motherRowPolicy = a0.m1_2.a(a0.b_2.a, centerVertically, composer)
            composer.e(-1323940314)
            val motherRowKeyHash = composer.D()
            val motherRowLocals = composer.z()
            val motherRowContent = v1.t_2.a(motherRowModifier)
            if (composer.v() !is q0.d_2) {
                n7.w_2.k()
                throw NullPointerException()
            }
            composer.s()
            if (composer.m()) {
                composer.l(nodeFactory)
            } else {
                composer.B()
            }
            // This row and the gender row call n7.w_2.p directly, the same way the outer column
            // does, instead of going through a0.a1_2.f.
            n7.w_2.p(composer, motherRowPolicy, setMeasurePolicy)
            n7.w_2.p(composer, motherRowLocals, setLocals)
            if (composer.m() || composer.f() != motherRowKeyHash) {
                a0.f0_2.g(motherRowKeyHash, composer, motherRowKeyHash, setKeyHash)
            }
            motherRowContent.invoke(r2_2<Any>(composer), composer, 0)
            composer.e(2058660585)
            val editMotherChecked = BatchEditDialogKt.`BatchEditDialog$lambda$446`(editMotherDelegate)
            composer.e(1821139891)
            var editMotherCallback = composer.f()
            if (editMotherCallback === empty) {
                editMotherCallback = EditMotherCheckedChange(editMotherDelegate)
                composer.C(editMotherCallback)
            }
            val onEditMotherChange = editMotherCallback as ua.l_2<Boolean, ia.l_2>
            composer.G()
            n0.t0_2.a(editMotherChecked, onEditMotherChange, null, false, null, null, composer, 48, 60)
            n0.q9_2.b("修改母亲", null, 0L, l7.y_2.c0(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062)
            composer.G()
            composer.H()
            composer.G()
            composer.G()
            composer.e(-1559244254)
            if (BatchEditDialogKt.`BatchEditDialog$lambda$446`(editMotherDelegate)) {
                val motherBoxBase = androidx.compose.foundation.layout.f_2.f(modifier)
                composer.e(-1559244084)
                var motherClickCallback = composer.f()
                if (motherClickCallback === empty) {
                    motherClickCallback = MotherPickerOpen(showMotherPickerDelegate)
                    composer.C(motherClickCallback)
                }
                val onMotherClick = motherClickCallback as ua.a_2<ia.l_2>
                composer.G()
                val motherBoxModifier = androidx.compose.foundation.f_2.c(motherBoxBase, onMotherClick)
                composer.e(733328855)
                val motherBoxPolicy = a0.f_2.c(topStart, false, composer)
                composer.e(-1323940314)
                val motherBoxKeyHash = composer.D()
                val motherBoxLocals = composer.z()
                val motherBoxContent = v1.t_2.a(motherBoxModifier)
                if (composer.v() !is q0.d_2) {
                    n7.w_2.k()
                    throw NullPointerException()
                }
                composer.s()
                if (composer.m()) {
                    composer.l(nodeFactory)
                } else {
                    composer.B()
                }
                if (a0.a1_2.f(composer, motherBoxPolicy, setMeasurePolicy, composer, motherBoxLocals, setLocals) || composer.f() != motherBoxKeyHash) {
                    a0.f0_2.g(motherBoxKeyHash, composer, motherBoxKeyHash, setKeyHash)
                }
                motherBoxContent.invoke(r2_2<Any>(composer), composer, 0)
                composer.e(2058660585)
                // Same lookup rules as the father field: a null or unmatched id shows "点击选择", and
                // among duplicates the first wins.
                val motherName = femalePersons.firstOrNull {
                    it.id == BatchEditDialogKt.`BatchEditDialog$lambda$449`(selectedMotherIdDelegate)
                }?.name ?: "点击选择"
                val motherFieldModifier = androidx.compose.foundation.layout.f_2.f(modifier)
                val motherColors = n0.l6_2.d(
                    0L,
                    0L,
                    if (BatchEditDialogKt.`BatchEditDialog$lambda$449`(selectedMotherIdDelegate) != null) i1.v_2.b else i1.x_2.c(4288449662L),
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    i1.x_2.c(4288449662L),
                    0L,
                    0L,
                    0L,
                    i1.x_2.c(4288449662L),
                    composer,
                    2113921019
                )
                n0.p6_2.a(
                    motherName,
                    MotherFieldValueChange.INSTANCE,
                    motherFieldModifier,
                    false,
                    true,
                    null,
                    BatchEditDialogSingletons.INSTANCE.`getLambda_103$app_guanfangRelease`(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    0,
                    0,
                    null,
                    null,
                    motherColors,
                    composer,
                    1600944,
                    0,
                    0,
                    4194208
                )
                com.google.android.gms.internal.mlkit_vision_text_bundled_common.h_2.h(composer)
            }
            composer.G()

            // 修改性别
            val genderRowModifier = androidx.compose.foundation.layout.f_2.f(modifier)
            composer.e(693286680)
            val genderRowPolicy = a0.m1_2.a(a0.b_2.a, centerVertically, composer)
            composer.e(-1323940314)
            val genderRowKeyHash = composer.D()
            val genderRowLocals = composer.z()
            val genderRowContent = v1.t_2.a(genderRowModifier)
            if (composer.v() !is q0.d_2) {
                n7.w_2.k()
                throw NullPointerException()
            }
            composer.s()
            if (composer.m()) {
                composer.l(nodeFactory)
            } else {
                composer.B()
            }
            n7.w_2.p(composer, genderRowPolicy, setMeasurePolicy)
            n7.w_2.p(composer, genderRowLocals, setLocals)
            if (composer.m() || composer.f() != genderRowKeyHash) {
                a0.f0_2.g(genderRowKeyHash, composer, genderRowKeyHash, setKeyHash)
            }
            genderRowContent.invoke(r2_2<Any>(composer), composer, 0)
            composer.e(2058660585)
            val editGenderChecked = BatchEditDialogKt.`BatchEditDialog$lambda$452`(editGenderDelegate) == true
            composer.e(1821141393)
            var editGenderCallback = composer.f()
            if (editGenderCallback === empty) {
                editGenderCallback = EditGenderCheckedChange(editGenderDelegate)
                composer.C(editGenderCallback)
            }
            val onEditGenderChange = editGenderCallback as ua.l_2<Boolean, ia.l_2>
            composer.G()
            n0.t0_2.a(editGenderChecked, onEditGenderChange, null, false, null, null, composer, 48, 60)
            n0.q9_2.b("修改性别", null, 0L, l7.y_2.c0(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062)
            composer.G()
            composer.H()
            composer.G()
            composer.G()
            // As with the generation menu, this call and the composer.G() after the if run on both
            // paths.
            composer.e(702143603)
            if (BatchEditDialogKt.`BatchEditDialog$lambda$452`(editGenderDelegate) == true) {
                // expandedGenderDelegate is not reset when the box is unchecked, so re-checking
                // restores its earlier value.
                val genderExpanded = BatchEditDialogKt.`BatchEditDialog$lambda$467`(expandedGenderDelegate)
                composer.e(-1559242568)
                var genderExpandedCallback = composer.f()
                if (genderExpandedCallback === empty) {
                    genderExpandedCallback = GenderMenuExpandedChange(expandedGenderDelegate)
                    composer.C(genderExpandedCallback)
                }
                val onGenderExpandedChange = genderExpandedCallback as ua.l_2<Boolean, ia.l_2>
                composer.G()
                n0.p4.a(
                    genderExpanded,
                    onGenderExpandedChange,
                    null,
                    y0.b_2.b(composer, 235473961, GenderMenuItems(newGenderDelegate, expandedGenderDelegate)),
                    composer,
                    3120,
                    4
                )
            }
            composer.G()
            // These four calls close the scrollable list column in reverse order of the calls that
            // opened it, and must match them one for one.
            composer.G()
            composer.H()
            composer.G()
            composer.G()

            // The gap between the list and the buttons reuses outerPadding (24).
            androidx.compose.foundation.layout.c_2.a(androidx.compose.foundation.layout.f_2.g(modifier, outerPadding), composer)

            // 取消 / 保存按钮
            val buttonRowModifier = androidx.compose.foundation.layout.f_2.f(modifier)
            val buttonArrangement = a0.b_2.h(spacing)
            composer.e(693286680)
            val buttonRowPolicy = a0.m1_2.a(buttonArrangement, c1.b_2.a_2.j, composer)
            composer.e(-1323940314)
            val buttonRowKeyHash = composer.D()
            val buttonRowLocals = composer.z()
            val buttonRowContent = v1.t_2.a(buttonRowModifier)
            if (composer.v() !is q0.d_2) {
                n7.w_2.k()
                throw NullPointerException()
            }
            composer.s()
            if (composer.m()) {
                composer.l(nodeFactory)
            } else {
                composer.B()
            }
            if (a0.a1_2.f(composer, buttonRowPolicy, setMeasurePolicy, composer, buttonRowLocals, setLocals) || composer.f() != buttonRowKeyHash) {
                a0.f0_2.g(buttonRowKeyHash, composer, buttonRowKeyHash, setKeyHash)
            }
            a0.f0_2.i(0, buttonRowContent, r2_2(composer), composer, 2058660585)
            val rowScope = a0.o1_2.a
            // Cancel and save receive identically built modifiers from rowScope.a(modifier, true).
            // Change both together to keep the two buttons matched.
            val dismissModifier = rowScope.a(modifier, true)
            val singletons = BatchEditDialogSingletons.INSTANCE
            n0.f0_2.c(
                onDismiss,
                dismissModifier,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                singletons.`getLambda_107$app_guanfangRelease`(),
                composer,
                805306368,
                508
            )
            val saveModifier = rowScope.a(modifier, true)
            val buttonColors = n0.b0_2.a(i1.x_2.c(4283252790L), 0L, composer, 14)
            val shape = g0.f_2.a(spacing)
            composer.e(-1559240910)
            val onSaveChanged = composer.k(onSave)
            var saveCallback = composer.f()
            // Unlike the other callbacks, this one is rebuilt when composer.k(onSave) is true as
            // well as on the empty marker. It is the only callback here that captures onSave; the
            // others capture only delegates.
            if (onSaveChanged || saveCallback === empty) {
                // The delegates are passed in, not their current values, so the callback reads
                // whatever they hold when it is invoked rather than at the time it was built.
                saveCallback = BatchEditSaveClick(
                    onSave,
                    editGenerationDelegate,
                    newGenerationDelegate,
                    editFatherDelegate,
                    selectedFatherIdDelegate,
                    editMotherDelegate,
                    selectedMotherIdDelegate,
                    editGenderDelegate,
                    newGenderDelegate
                )
                composer.C(saveCallback)
            }
            val onSaveClick = saveCallback as ua.a_2<ia.l_2>
            composer.G()
            n0.f0_2.a(
                onSaveClick,
                saveModifier,
                false,
                shape,
                buttonColors,
                null,
                null,
                null,
                null,
                singletons.`getLambda_108$app_guanfangRelease`(),
                composer,
                805306368,
                484
            )
            com.google.android.gms.internal.mlkit_vision_text_bundled_common.h_2.g(composer)
        }
        return ia.l_2.a
    }
}
