/*
 * Renders the body of a picker that lists the candidate spouses, each with an avatar and a name.
 * Tapping a row stores that person's id in selectedSpouseId and closes the picker by setting
 * showSpousePicker to false. Both states belong to the caller, which reads them afterwards. A
 * check mark is shown on the row whose id equals selectedSpouseId.value, and the cancel button
 * only closes the picker. Unlike the mother picker, the default avatar here depends on each
 * person's gender.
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
internal fun SpousePickerContent(
    potentialSpouses: List<PersonCard>,
    selectedSpouseId: MutableState<String>,
    showSpousePicker: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "选择配偶",
            color = Color(0xFF4D4036),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The list height is limited to 300dp, so a long candidate list scrolls within the picker
        // and the cancel button stays reachable.
        LazyColumn(
            modifier = Modifier.heightIn(max = 300.dp)
        ) {
            items(potentialSpouses.size) { index ->
                val spouse = potentialSpouses[index]
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                        .clickable {
                            selectedSpouseId.value = spouse.id
                            showSpousePicker.value = false
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A non-null avatarUri is parsed and loaded. Otherwise the default depends on
                    // gender: exactly "女" gives the female drawable, and any other value,
                    // including an empty string, gives the male one.
                    AsyncImage(
                        model = spouse.avatarUri?.let { Uri.parse(it) }
                            ?: if (spouse.gender == "女")
                                com.mivator.familytree.R.drawable.ic_default_avatar_female
                            else
                                com.mivator.familytree.R.drawable.ic_default_avatar_male,
                        contentDescription = null,
                        modifier = Modifier.size(40.dp).clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(spouse.name, color = Color(0xFF4D4036), fontSize = 16.sp)
                    // The weighted spacer fills the remaining width, which places the check icon
                    // at the far right of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    // Ids are compared as strings, so the mark follows whatever the caller stores
                    // in selectedSpouseId.
                    if (selectedSpouseId.value == spouse.id) {
                        Icon(Icons.Default.Check, contentDescription = null, tint = Blue)
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        // Dismissing here leaves selectedSpouseId unchanged, so any earlier choice survives a
        // cancel.
        TextButton(
            onClick = { showSpousePicker.value = false },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("取消")
        }
    }
}
