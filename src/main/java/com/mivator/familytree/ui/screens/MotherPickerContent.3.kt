/*
 * Renders the mother picker: a "no mother" row followed by one row per entry in femalePersons,
 * with a cancel button below. Both states are owned by the caller and read and written here.
 * Tapping any row writes selectedMotherId and then sets showMotherPicker to false, which closes
 * the picker. A null selectedMotherId means no mother, so that first row appears chosen whenever
 * nothing is selected.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.data.entity.PersonCard

@Composable
internal fun MotherPickerContent(
    femalePersons: List<PersonCard>,
    selectedMotherId: MutableState<String?>,
    showMotherPicker: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier.padding(24.dp),
    ) {
        Text(
            text = "选择母亲",
            color = Color(0xFF4D4036),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Height is capped at 320dp, so a long list scrolls inside the picker instead of
        // stretching it.
        LazyColumn(modifier = Modifier.heightIn(max = 320.dp)) {
            // This fixed row comes before the people rows and is the only way to set the selection
            // back to null.
            item {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Null is the "no mother" value, and the same tap also hides the
                            // picker.
                            selectedMotherId.value = null
                            showMotherPicker.value = false
                        }
                        .padding(vertical = 16.dp, horizontal = 24.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "无母亲",
                        fontWeight = if (selectedMotherId.value == null) FontWeight.Bold else FontWeight.Normal,
                        modifier = Modifier.weight(1f),
                    )
                    if (selectedMotherId.value == null) {
                        Text(
                            text = "✓",
                            color = TreeBlue,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }

            // Each row counts as selected when its id equals selectedMotherId, so two persons with
            // the same id would both show as selected.
            items(femalePersons) { person ->
                MotherPickerItem(
                    person = person,
                    isSelected = selectedMotherId.value == person.id,
                    onClick = {
                        selectedMotherId.value = person.id
                        showMotherPicker.value = false
                    },
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Cancel only hides the picker and leaves selectedMotherId as it was.
        TextButton(
            onClick = { showMotherPicker.value = false },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("取消")
        }
    }
}
