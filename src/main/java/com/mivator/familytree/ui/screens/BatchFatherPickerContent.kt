/*
 * Renders a dialog body for choosing a father from a list of male person cards, using two mutable
 * states that the caller owns. Tapping a person writes that person's id into selectedFatherId and
 * sets showFatherPicker to false. The clear entry at the top gets the same two states. The check
 * mark is drawn from selectedFatherId during composition, so it moves whenever that state changes.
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.mivator.familytree.R
import com.mivator.familytree.data.entity.PersonCard

internal class BatchFatherPickerContent(
    private val malePersons: List<PersonCard>,
    private val selectedFatherId: androidx.compose.runtime.MutableState<String?>,
    private val showFatherPicker: androidx.compose.runtime.MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("选择父亲", color = Color(0xFF4D4036), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(16.dp))
            // heightIn caps the list at 320dp, so a long list scrolls inside the dialog and the
            // bottom button stays visible.
            LazyColumn(
                modifier = Modifier.heightIn(max = 320.dp)
            ) {
                // The clear entry is the first item in the lazy list, ahead of all persons, and is
                // invoked with this item scope.
                item { FatherPickerClearItem(selectedFatherId, showFatherPicker)(this) }
                // Items are read from malePersons by index. With an empty list, only the clear
                // entry and the bottom button are shown.
                items(malePersons.size) { idx ->
                    val card = malePersons[idx]
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable {
                            // This always sets the id, even if the person is already selected, so
                            // tapping the same person again does not deselect them.
                            selectedFatherId.value = card.id
                            showFatherPicker.value = false
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        AsyncImage(
                            model = card.avatarUri?.let { Uri.parse(it) } ?: R.drawable.ic_default_avatar_male,
                            contentDescription = null,
                            modifier = Modifier.size(36.dp).clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Text(card.name, fontSize = 16.sp)
                        // The weighted spacer fills the leftover row width, which pushes the check
                        // icon to the right edge.
                        Spacer(modifier = Modifier.weight(1f))
                        if (selectedFatherId.value == card.id) {
                            Icon(Icons.Default.Check, contentDescription = null, tint = TreeBlue)
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Closes the picker and leaves selectedFatherId unchanged, so the previous choice is
            // kept.
            TextButton(onClick = { showFatherPicker.value = false }, modifier = Modifier.fillMaxWidth()) { Text("取消") }
        }
    }
}
