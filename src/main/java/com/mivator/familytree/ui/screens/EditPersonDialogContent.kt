/*
 * Renders the body of a person-editing form: a title, a scrolling list of fields with a height
 * cap, and a cancel/save row. Every editable value, and the open/closed flag of each picker and
 * dropdown, is a MutableState owned by the caller, so this composable only reads and writes those
 * states and keeps no copy of its own. Typed fields write straight into their state. The date,
 * parent and spouse fields only raise a show-picker flag, so showing the picker and writing its
 * result back are left to the caller. Cancelling calls onDismiss, and saving passes the original
 * card and the states to SavePersonAction together with onSave.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.data.entity.PersonCard

/**
 * The three person lists are used only to look up display names for the parent and spouse fields.
 * Which people they contain is decided by the caller. The gender and generation states are handed
 * to the dropdown helpers together with their expanded flags, so the box and the helper share the
 * same state objects.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun EditPersonDialogContent(
    person: PersonCard,
    name: MutableState<String>,
    gender: MutableState<String>,
    notes: MutableState<String>,
    onSave: (PersonCard, String?, String?, String?) -> Unit,
    onDismiss: () -> Unit,
    expandedGender: MutableState<Boolean>,
    expandedGeneration: MutableState<Boolean>,
    generation: MutableState<Int?>,
    showBirthDatePicker: MutableState<Boolean>,
    birthDate: MutableState<String>,
    showDeathDatePicker: MutableState<Boolean>,
    deathDate: MutableState<String>,
    showFatherPicker: MutableState<Boolean>,
    malePersons: List<PersonCard>,
    selectedFatherId: MutableState<String?>,
    showMotherPicker: MutableState<Boolean>,
    femalePersons: List<PersonCard>,
    selectedMotherId: MutableState<String?>,
    showSpousePicker: MutableState<Boolean>,
    potentialSpouses: List<PersonCard>,
    selectedSpouseId: MutableState<String?>,
    biography: MutableState<String>,
    alias: MutableState<String>
) {
    // This padding wraps the whole dialog body, so the title, the scroll area and the button row
    // all sit 24dp in from the edge.
    Column(modifier = Modifier.padding(24.dp)) {
        // The title's dark brown is the same colour the save button uses for its container.
        Text(
            text = "编辑个人信息",
            color = Color(0xFF4D4036),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        // This gap sits outside the scrolled column, so it stays fixed while the fields scroll.
        Spacer(modifier = Modifier.height(16.dp))

        // The 420dp cap, together with this column's own scroll state, keeps the button row below
        // on screen. A short form takes its natural height, and a longer one scrolls inside the
        // cap. Children are placed 12dp apart.
        Column(
            modifier = Modifier
                .heightIn(max = 420.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // 姓名输入框
            OutlinedTextField(
                value = name.value,
                onValueChange = { name.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("姓名") },
                singleLine = true
            )

            // 性别下拉框
            ExposedDropdownMenuBox(
                expanded = expandedGender.value,
                onExpandedChange = { expandedGender.value = it }
            ) {
                // The helper call returns a function, which is invoked at once with this, the
                // ExposedDropdownMenuBox scope, so its content runs with that scope as receiver.
                GenderDropdownBoxContent(
                    gender = gender,
                    expandedGender = expandedGender
                )(this)
            }

            // 辈分下拉框
            ExposedDropdownMenuBox(
                expanded = expandedGeneration.value,
                onExpandedChange = { expandedGeneration.value = it }
            ) {
                // Same pattern as the gender box: the returned function is applied to the box
                // scope, and the expanded flag written here is the one the box above reads.
                GenerationDropdownBox(
                    generationDelegate = generation,
                    expandedGenerationDelegate = expandedGeneration
                )(this)
            }

            // 出生日期选择
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showBirthDatePicker.value = true }
            ) {
                // The field is disabled, so it takes no focus, opens no keyboard and lets taps
                // fall through to the Box's clickable, which only raises the picker flag. The
                // disabled colours are overridden so the field does not look greyed out: the text
                // is black when a date is set and muted brown for the placeholder. Because the
                // check uses isBlank, a value made only of spaces also shows the placeholder.
                OutlinedTextField(
                    value = if (birthDate.value.isBlank()) "点击选择日期" else birthDate.value,
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false,
                    readOnly = true,
                    label = { Text("出生日期") },
                    colors = OutlinedTextFieldDefaults.colors(
                        disabledTextColor = if (!birthDate.value.isBlank()) Color.Black else Color(0xFF9C8C7E),
                        disabledBorderColor = Color(0xFF9C8C7E),
                        disabledLabelColor = Color(0xFF9C8C7E)
                    )
                )
            }

            // 去世日期选择
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showDeathDatePicker.value = true }
            ) {
                // This mirrors the birth date field but drives showDeathDatePicker and deathDate.
                // An empty deathDate shows the same placeholder as an unset birth date.
                OutlinedTextField(
                    value = if (deathDate.value.isBlank()) "点击选择日期" else deathDate.value,
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false,
                    readOnly = true,
                    label = { Text("去世日期") },
                    colors = OutlinedTextFieldDefaults.colors(
                        disabledTextColor = if (!deathDate.value.isBlank()) Color.Black else Color(0xFF9C8C7E),
                        disabledBorderColor = Color(0xFF9C8C7E),
                        disabledLabelColor = Color(0xFF9C8C7E)
                    )
                )
            }

            // 父亲选择
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showFatherPicker.value = true }
            ) {
                // The shown name comes from looking up the stored id in malePersons. A null id, or
                // an id that is not in that list, gives the placeholder. In the second case the id
                // is still set, so the clear icon appears and the placeholder is drawn in black.
                val fatherName = malePersons.find { it.id == selectedFatherId.value }?.name ?: "点击选择"
                // This uses the same disabled, read-only pattern as the date fields, so tapping
                // anywhere except the clear icon opens the father picker.
                OutlinedTextField(
                    value = fatherName,
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false,
                    readOnly = true,
                    label = { Text("父亲") },
                    trailingIcon = {
                        if (selectedFatherId.value != null) {
                            // This button is composed only while an id is set. It handles its own
                            // tap, so clearing does not also trigger the Box click beneath it and
                            // open the picker. Setting the id to null is the only way to remove a
                            // father in this form.
                            IconButton(onClick = { selectedFatherId.value = null }) {
                                Icon(Icons.Default.Clear, contentDescription = null)
                            }
                        }
                    },
                    colors = OutlinedTextFieldDefaults.colors(
                        disabledTextColor = if (selectedFatherId.value != null) Color.Black else Color(0xFF9C8C7E),
                        disabledBorderColor = Color(0xFF9C8C7E),
                        disabledLabelColor = Color(0xFF9C8C7E)
                    )
                )
            }

            // 母亲选择
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showMotherPicker.value = true }
            ) {
                // The mother lookup works like the father's but searches femalePersons, with the
                // same placeholder and the same clear-icon behaviour when the id is missing from
                // the list.
                val motherName = femalePersons.find { it.id == selectedMotherId.value }?.name ?: "点击选择"
                OutlinedTextField(
                    value = motherName,
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false,
                    readOnly = true,
                    label = { Text("母亲") },
                    trailingIcon = {
                        if (selectedMotherId.value != null) {
                            // This clears only the mother selection, so the father and spouse ids
                            // are left untouched.
                            IconButton(onClick = { selectedMotherId.value = null }) {
                                Icon(Icons.Default.Clear, contentDescription = null)
                            }
                        }
                    },
                    colors = OutlinedTextFieldDefaults.colors(
                        disabledTextColor = if (selectedMotherId.value != null) Color.Black else Color(0xFF9C8C7E),
                        disabledBorderColor = Color(0xFF9C8C7E),
                        disabledLabelColor = Color(0xFF9C8C7E)
                    )
                )
            }

            // 配偶选择
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showSpousePicker.value = true }
            ) {
                // The spouse name is looked up in potentialSpouses, so a stored spouse the caller
                // leaves out of that list shows as the placeholder.
                val spouseName = potentialSpouses.find { it.id == selectedSpouseId.value }?.name ?: "点击选择"
                OutlinedTextField(
                    value = spouseName,
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false,
                    readOnly = true,
                    label = { Text("配偶") },
                    trailingIcon = {
                        if (selectedSpouseId.value != null) {
                            // This clears the spouse id on its own. The person lists and the other
                            // selections are not changed.
                            IconButton(onClick = { selectedSpouseId.value = null }) {
                                Icon(Icons.Default.Clear, contentDescription = null)
                            }
                        }
                    },
                    colors = OutlinedTextFieldDefaults.colors(
                        disabledTextColor = if (selectedSpouseId.value != null) Color.Black else Color(0xFF9C8C7E),
                        disabledBorderColor = Color(0xFF9C8C7E),
                        disabledLabelColor = Color(0xFF9C8C7E)
                    )
                )
            }

            // 生平传记 (多行输入框)
            OutlinedTextField(
                value = biography.value,
                onValueChange = { biography.value = it },
                modifier = Modifier.fillMaxWidth().height(100.dp),
                label = { Text("生平传记") },
                maxLines = 4
            )

            // 备注
            OutlinedTextField(
                value = notes.value,
                onValueChange = { notes.value = it },
                modifier = Modifier.fillMaxWidth().height(80.dp),
                label = { Text("备注") },
                maxLines = 3
            )

            // 别名
            OutlinedTextField(
                value = alias.value,
                onValueChange = { alias.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("别名") },
                singleLine = true
            )
        }

        // This gap is outside the height-capped column, so the buttons keep a fixed 24dp distance
        // below the scroll area.
        Spacer(modifier = Modifier.height(24.dp))

        // 底部按钮
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Both buttons have weight 1f, so they split the row width evenly after the 12dp gap.
            // Cancel passes onDismiss straight through, so nothing here saves or resets the edited
            // states; they keep whatever the user entered.
            OutlinedButton(
                onClick = onDismiss,
                modifier = Modifier.weight(1f)
            ) {
                Text(text = "取消")
            }

            // SavePersonAction builds the saved card from the current states: a blank name keeps
            // the old one and blank texts are saved as null. Parent and spouse ids go to onSave
            // separately, where null means none or cleared.
            Button(
                onClick = SavePersonAction(
                    person, onSave, name, gender, generation, birthDate, deathDate, biography, notes, alias,
                    selectedFatherId, selectedMotherId, selectedSpouseId
                ),
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D4036))
            ) {
                // The save button is never disabled, so every tap runs the action whatever the
                // fields contain.
                Text(text = "保存")
            }
        }
    }
}
