/*
 * Renders the body of a picker that lists the given female persons, each with an avatar and a
 * name. Tapping a row writes that person's id into selectedMotherId and hides the picker by
 * setting showMotherPicker to false. Both states are owned by the caller, which reads them to get
 * the choice and to decide whether the picker is shown. The row whose id matches
 * selectedMotherId.value shows a check mark, and it updates on recomposition. The cancel button
 * closes the picker without touching the selection.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.mivator.familytree.data.entity.PersonCard

@Composable
internal fun MotherPickerContent(
    femalePersons: List<PersonCard>,
    selectedMotherId: MutableState<String>,
    showMotherPicker: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "选择母亲",
            color = Color(0xFF4D4036),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The list is capped at 300dp so a long list scrolls inside the picker instead of pushing
        // the cancel button away; a short list only takes the height of its rows.
        LazyColumn(
            modifier = Modifier.heightIn(max = 300.dp)
        ) {
            items(femalePersons.size) { index ->
                val person = femalePersons[index]
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                        .clickable {
                            selectedMotherId.value = person.id
                            showMotherPicker.value = false
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A non-null avatarUri string is parsed to a Uri for Coil to load; if it is
                    // null, the female default drawable is shown instead, cropped to fill a 40dp
                    // circle.
                    AsyncImage(
                        model = person.avatarUri?.let { Uri.parse(it) }
                            ?: com.mivator.familytree.R.drawable.ic_default_avatar_female,
                        contentDescription = null,
                        modifier = Modifier.size(40.dp).clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(person.name, color = Color(0xFF4D4036), fontSize = 16.sp)
                    // This weighted spacer takes the row's leftover width, which pushes the check
                    // icon to the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // A plain string comparison of ids; if several persons shared an id, each of
                    // them would show the check.
                    if (selectedMotherId.value == person.id) {
                        Icon(Icons.Default.Check, contentDescription = null, tint = Blue)
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        // Cancel only hides the picker, so selectedMotherId keeps the value it had before.
        TextButton(
            onClick = { showMotherPicker.value = false },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("取消")
        }
    }
}
