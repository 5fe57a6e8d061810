/*
 * Renders the body of a batch edit dialog for several selected people in Jetpack Compose. All
 * editing state lives in MutableState objects handed in by the caller, so the caller owns them and
 * sees every change; this class only reads and writes them during composition and in click
 * handlers. Each of four rows is a checkbox that, when ticked, reveals an editor: a dropdown for
 * generation and gender, and a read-only PersonField for father and mother that raises a picker
 * flag. The save button gathers the values of ticked fields into one onSave call, while cancel
 * just calls onDismiss.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.data.entity.PersonCard

/**
 * 批量修改对话框的内容：世代、父亲、母亲、性别四项可勾选修改，以及取消 / 保存按钮。
 */
class BatchEditDialogBody(
    private val selectedCount: Int,
    private val editGenerationDelegate: MutableState<Boolean?>,
    private val expandedGenerationDelegate: MutableState<Boolean>,
    private val newGenerationDelegate: MutableState<Int?>,
    private val editFatherDelegate: MutableState<Boolean>,
    private val showFatherPickerDelegate: MutableState<Boolean>,
    private val malePersons: List<PersonCard>,
    private val selectedFatherIdDelegate: MutableState<String?>,
    private val editMotherDelegate: MutableState<Boolean>,
    private val showMotherPickerDelegate: MutableState<Boolean>,
    private val femalePersons: List<PersonCard>,
    private val selectedMotherIdDelegate: MutableState<String?>,
    private val editGenderDelegate: MutableState<Boolean?>,
    private val expandedGenderDelegate: MutableState<Boolean>,
    private val newGenderDelegate: MutableState<String>,
    private val onDismiss: () -> Unit,
    private val onSave: (Int?, String?, String?, String?) -> Unit
) {
    /**
     * The field list is in one scrollable column, followed by a cancel/save row.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // The same 24 dp pads the whole body and also sizes the Spacer that separates the field
        // list from the buttons.
        val outerPadding = 24.dp
        // 外层 Column
        Column(Modifier.padding(outerPadding)) {
            // 12 dp is reused for the gap between fields, the gap between the two buttons and the
            // save button's corner radius.
            val spacing = 12.dp
            // 可滚动的字段列表，最高 400
            Column(
                Modifier.heightIn(max = 400.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(spacing)
            ) {
                // With selectedCount 3 this reads "已选择 3 个人物".
                Text("已选择 " + selectedCount + " 个人物", color = Color(0xFF9C8C7E), fontSize = 14.sp)

                // 修改世代
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // editGenerationDelegate is Boolean?, so null and false both show as
                    // unchecked. remember keeps a single toggle object across recompositions
                    // instead of building a new one each time.
                    Checkbox(editGenerationDelegate.value == true, remember { EditGenerationToggle(editGenerationDelegate) })
                    Text("修改世代", fontSize = 14.sp)
                }
                // The dropdown is in the composition only while the box is ticked; unticking
                // removes it but leaves newGenerationDelegate and expandedGenerationDelegate
                // holding their values.
                if (editGenerationDelegate.value == true) {
                    ExposedDropdownMenuBox(expandedGenerationDelegate.value, remember { ExpandedGenerationToggle(expandedGenerationDelegate) }) {
                        // The content object is built on each recomposition and then called with
                        // this box's scope as its argument.
                        GenerationDropdownBox(newGenerationDelegate, expandedGenerationDelegate)(this)
                    }
                }

                // 修改父亲
                // The father and mother checkboxes pass the delegate value directly. The generation
                // and gender checkboxes compare it with true.
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(editFatherDelegate.value, { editFatherDelegate.value = it })
                    Text("修改父亲", fontSize = 14.sp)
                }
                // Unchecking does not clear selectedFatherIdDelegate. The save click also reads
                // editFatherDelegate, so it can see both values.
                if (editFatherDelegate.value) {
                    // Only male candidates are offered; the field shows the name whose id matches
                    // selectedFatherIdDelegate.
                    PersonField("父亲", malePersons, selectedFatherIdDelegate, showFatherPickerDelegate)
                }

                // 修改母亲
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(editMotherDelegate.value, { editMotherDelegate.value = it })
                    Text("修改母亲", fontSize = 14.sp)
                }
                if (editMotherDelegate.value) {
                    // Mirrors the father field but draws from femalePersons and uses its own
                    // picker flag, so the two pickers are controlled separately.
                    PersonField("母亲", femalePersons, selectedMotherIdDelegate, showMotherPickerDelegate)
                }

                // 修改性别
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(editGenderDelegate.value == true, remember { EditGenderToggle(editGenderDelegate) })
                    Text("修改性别", fontSize = 14.sp)
                }
                // Same rule as generation: only an explicit true counts as ticked, null does not.
                if (editGenderDelegate.value == true) {
                    // Unlike generation, the expand callback here is an inline lambda that writes
                    // the requested expanded state straight into expandedGenderDelegate.
                    ExposedDropdownMenuBox(expandedGenderDelegate.value, { expandedGenderDelegate.value = it }) {
                        GenderDropdownBoxContent(newGenderDelegate, expandedGenderDelegate)(this)
                    }
                }
            }

            // The buttons sit outside the 400 dp scrolling column, so they do not scroll away with
            // the fields.
            Spacer(Modifier.height(outerPadding))

            // 取消 / 保存按钮
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(spacing)) {
                // Both buttons take weight 1f, so they split the row width equally after the 12 dp
                // gap.
                TextButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { Text("取消") }
                // The states are read when the button is tapped; an unticked field is passed on as
                // null.
                Button(
                    onClick = {
                        onSave(
                            if (editGenerationDelegate.value == true) newGenerationDelegate.value else null,
                            if (editFatherDelegate.value) selectedFatherIdDelegate.value else null,
                            if (editMotherDelegate.value) selectedMotherIdDelegate.value else null,
                            if (editGenderDelegate.value == true) newGenderDelegate.value else null
                        )
                    },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(spacing),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D4036))
                ) { Text("保存") }
            }
        }
    }

    /**
     * A read-only field naming the chosen person; a tap on the box opens the picker. If the id is
     * null, or no listed person has it, the "点击选择" placeholder is shown.
     */
    @Composable
    private fun PersonField(label: String, candidates: List<PersonCard>, selectedId: MutableState<String?>, showPicker: MutableState<Boolean>) {
        // The text field inside is disabled, so it does not take the tap itself and the Box's
        // clickable receives it; this class only ever sets showPicker to true, never back to
        // false.
        Box(Modifier.fillMaxWidth().clickable { showPicker.value = true }) {
            // If the id is set but matches no candidate, the placeholder is still drawn in black,
            // because the text colour checks only whether the id is null.
            OutlinedTextField(
                value = candidates.firstOrNull { it.id == selectedId.value }?.name ?: "点击选择",
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                enabled = false,
                readOnly = true,
                label = { Text(label) },
                colors = OutlinedTextFieldDefaults.colors(
                    disabledTextColor = if (selectedId.value != null) Color.Black else Color(0xFF9C8C7E),
                    disabledBorderColor = Color(0xFF9C8C7E),
                    disabledLabelColor = Color(0xFF9C8C7E)
                )
            )
        }
    }
}
