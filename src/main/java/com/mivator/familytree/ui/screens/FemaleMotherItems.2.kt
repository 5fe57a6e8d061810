/*
 * Draws one row of the mother picker for the person at a given index: avatar, name and, when that
 * person is the current choice, a check mark. Clicking the row runs MotherPickAction, which stores
 * the person's id and closes the picker.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.mivator.familytree.R
import com.mivator.familytree.data.entity.PersonCard

internal class FemaleMotherItems(
    private val femalePersons: List<PersonCard>,
    private val selectedMotherId: MutableState<String?>,
    private val showMotherPicker: MutableState<Boolean>,
) {
    @Composable
    fun invoke(index: Int) {
        // index must lie in 0 until femalePersons.size, otherwise the list access throws.
        val p = femalePersons[index]
        Row(
            Modifier.fillMaxWidth().padding(vertical = 8.dp)
                .clickable(onClick = remember(p) {
                    MotherPickAction(
                        p = p,
                        selectedMotherId = selectedMotherId,
                        showMotherPicker = showMotherPicker
                    )
                }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = p.avatarUri?.let { Uri.parse(it) } ?: R.drawable.ic_default_avatar_female, contentDescription = null,
                modifier = Modifier.size(36.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(12.dp))
            Text(p.name, fontSize = 16.sp)
            // The weighted spacer takes the remaining width, pushing the check mark to the row's
            // end.
            Spacer(Modifier.weight(1f))
            // Reading selectedMotherId here makes the row recompose when the selection changes, so
            // the check moves to the newly picked person.
            if (selectedMotherId.value == p.id) {
                Icon(Icons.Default.Check, null, tint = TreeBlue)
            }
        }
    }
}
