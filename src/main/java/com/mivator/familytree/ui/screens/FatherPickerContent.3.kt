/*
 * Draws the father-picker dialog body: a title, a height-capped scrolling list of candidates and a
 * cancel button. The list rows come from FatherPickerListBuilder, which reads and writes the same
 * selectedFatherId and showFatherPicker states passed in here. Picking a row inside the list
 * therefore both records the choice and closes the picker, while the cancel button only closes it.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.data.entity.PersonCard

internal class FatherPickerContent(
    private val malePersons: List<PersonCard>,
    private val selectedFatherId: MutableState<String?>,
    private val showFatherPicker: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("选择父亲", color = Color(0xFF4D4036), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(16.dp))
            // Capping the height at 320dp makes a long list of men scroll inside this column
            // instead of growing it without limit.
            LazyColumn(modifier = Modifier
                .heightIn(max = 320.dp)) {
                FatherPickerListBuilder(malePersons, selectedFatherId, showFatherPicker).invoke(this)
            }
            Spacer(Modifier.height(16.dp))
            // Remembered with no keys, so the same dismiss object is reused on every recomposition
            // of this call.
            val dismiss = remember { FatherPickerDismiss(showFatherPicker) }

            TextButton(onClick = dismiss, modifier = Modifier.fillMaxWidth()) { Text("取消") }
        }
    }
}
