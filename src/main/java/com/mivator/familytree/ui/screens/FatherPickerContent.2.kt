/*
 * Renders the body of a picker that lets the user choose a father from malePersons. The choice is
 * written into selectedFatherId, which the caller shares. Every tap on a row, including the clear
 * row, also sets showFatherPicker to false, so the caller hides the picker by watching that flag.
 * The cancel button only resets the flag and keeps whatever selection was already there. The
 * caller owns both MutableState objects, so writes made here recompose the caller's screen as
 * well.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Person
import androidx.compose.ui.text.font.FontWeight

@Composable
fun FatherPickerContent(
    malePersons: List<PersonCard>,
    selectedFatherId: androidx.compose.runtime.MutableState<String?>,
    showFatherPicker: androidx.compose.runtime.MutableState<Boolean>
) {
    Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.size(52.dp).background(Color(0xFFF5EBE1), RoundedCornerShape(14.dp)), contentAlignment = Alignment.Center) {
            Icon(Icons.Default.Person, contentDescription = null, modifier = Modifier.size(28.dp), tint = Color(0xFF6A5040))
        }
        Spacer(Modifier.height(14.dp))
        Text("选择父亲", color = Color(0xFF4D4036), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(16.dp))
        // The list is capped at 320dp and scrolls past that. If malePersons is empty, only the
        // clear row is shown.
        LazyColumn(Modifier.heightIn(max = 320.dp)) {
            item {
                // Clearing sets the id to null and closes the picker even when nothing was
                // selected.
                Row(Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable { selectedFatherId.value = null; showFatherPicker.value = false }, verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.Delete, contentDescription = null, modifier = Modifier.size(40.dp).padding(8.dp), tint = Color(0xFFD32F2F))
                    Spacer(Modifier.width(12.dp))
                    Text("清空选择", color = Color(0xFFD32F2F), fontSize = 16.sp)
                }
            }
            // Rows are built by index, so each row reads malePersons[i] from the list passed in on
            // this composition.
            items(malePersons.size) { i ->
                val person = malePersons[i]
                Row(
                    Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable { selectedFatherId.value = if (selectedFatherId.value == person.id) null else person.id; showFatherPicker.value = false },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null avatarUri gives null here, so the bundled default male avatar is used
                    // instead.
                    val av = person.avatarUri?.let { Uri.parse(it) }
                    AsyncImage(model = av ?: R.drawable.ic_default_avatar_male, contentDescription = null, modifier = Modifier.size(40.dp).clip(CircleShape), contentScale = ContentScale.Crop)
                    Spacer(Modifier.width(12.dp))
                    Text(person.name, fontSize = 16.sp)
                    // The weighted spacer pushes the check mark to the end of the row.
                    Spacer(Modifier.weight(1f))
                    // The check mark shows only on the row whose id equals the current selection.
                    // Reading .value here recomposes the rows when the selection changes.
                    if (selectedFatherId.value == person.id) Icon(Icons.Default.Check, contentDescription = null, tint = TreeBlue)
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        // Cancel closes the picker without touching selectedFatherId.
        Button(onClick = { showFatherPicker.value = false }, modifier = Modifier.fillMaxWidth()) { Text("取消") }
    }
}
