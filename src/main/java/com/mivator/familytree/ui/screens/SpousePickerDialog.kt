/*
 * Lays out the spouse picker: a title, a scrolling list built by SpousePickerList and a cancel
 * button. Every part receives the same caller-owned selectedSpouseId and showSpousePicker holders.
 * Both a row tap and cancel close the picker by clearing that one flag.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.lazy.LazyColumn
import com.mivator.familytree.data.entity.PersonCard

// Content of the spouse picker dialog
internal class SpousePickerDialog(
    private val potentialSpouses: List<PersonCard>,
    private val selectedSpouseId: MutableState<String?>,
    private val showSpousePicker: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = "选择配偶", color = Color(0xFF4D4036), fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
            Spacer(modifier = Modifier.height(16.dp))
            // heightIn caps the list at 320dp, so longer lists scroll inside the dialog rather
            // than stretching it.
            LazyColumn(
                modifier = Modifier.heightIn(max = 320.dp),
                content = SpousePickerList(potentialSpouses, selectedSpouseId, showSpousePicker)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Cancel only lowers showSpousePicker, so any earlier selectedSpouseId value is kept.
            TextButton(onClick = SpousePickerDismiss(showSpousePicker), modifier = Modifier.fillMaxWidth()) {
                Text(text = "取消")
            }
        }
    }

}
