/*
 * Draws the body of a dialog that lists every person sharing a searched name and lets the user
 * pick one. The list, the chosen target and the dialog's visibility all live in MutableState
 * objects owned by the caller. This code reads the list and writes the other two. Tapping a row
 * stores that card as the navigation target and hides the dialog. Cancel only hides it, so
 * whatever navigation target was already set stays as it was.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.mivator.familytree.R
import com.mivator.familytree.data.entity.PersonCard

/**
 * All three states are shared with the caller, so changes made here recompose or trigger whatever
 * else observes them.
 */
@Composable
internal fun DuplicateNameDialogBody(duplicateNamePersons: MutableState<List<PersonCard>>, navigateToPerson: MutableState<PersonCard?>, showDuplicateNameDialog: MutableState<Boolean>) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        shape = RoundedCornerShape(24.dp),
        color = androidx.compose.ui.graphics.Color(0xFFFBF8F2)
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .background(androidx.compose.ui.graphics.Color(0xFFF5EBE1), RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Default.Person, null, Modifier.size(28.dp), tint = androidx.compose.ui.graphics.Color(0xFF6A5040))
            }
            Spacer(Modifier.height(14.dp))
            Text(
                "选择要查看的人物",
                color = androidx.compose.ui.graphics.Color(0xFF4D4036),
                fontSize = 20.sp, fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(16.dp))

            // The capped height means that more than a few matches scroll inside the dialog
            // instead of stretching it off screen.
            LazyColumn(
                modifier = Modifier
                    .heightIn(max = 250.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Items are keyed by position and read straight from the current list. If the list
                // is replaced, the rows simply follow the new order.
                items(duplicateNamePersons.value.size) { index ->
                    val card = duplicateNamePersons.value[index]
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The target is set before the dialog is hidden, so any observer
                                // that reacts to the dialog closing already sees the chosen card.
                                navigateToPerson.value = card
                                showDuplicateNameDialog.value = false
                            },
                        shape = RoundedCornerShape(12.dp),
                        color = androidx.compose.ui.graphics.Color(0xFFF7F3ED)
                    ) {
                        Row(
                            modifier = Modifier.padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Only the exact gender value "女" picks the female default. Any other
                            // value, including null, falls back to the male drawable.
                            val defaultAvatarFh = when (card.gender) { "女" -> R.drawable.ic_default_avatar_female; else -> R.drawable.ic_default_avatar_male }
                            AsyncImage(
                                model = card.avatarUri?.let { Uri.parse(it) } ?: defaultAvatarFh,
                                contentDescription = null,
                                modifier = Modifier.size(40.dp).clip(CircleShape),
                                contentScale = ContentScale.Crop
                            )
                            Spacer(Modifier.width(12.dp))
                            Column {
                                Text(
                                    card.name,
                                    color = androidx.compose.ui.graphics.Color(0xFF4D4036),
                                    fontSize = 16.sp, fontWeight = FontWeight.Medium
                                )
                                // For example, generation 3 with birthDate "1950-01-01" gives "第3世
                                // 1950-01-01", and generation 3 with no date gives "第3世 " with a
                                // trailing space. With neither value the string is empty, and
                                // ifEmpty swaps in the fallback text.
                                val info = buildString {
                                    if (card.generation != null) {
                                        append("第${card.generation}世 ")
                                    }
                                    // A blank birth date is skipped the same way as a null one, so
                                    // whitespace never counts as detail.
                                    if (!card.birthDate.isNullOrBlank()) append(card.birthDate)
                                }.ifEmpty { "无详细信息" }

                                Text(
                                    info,
                                    color = androidx.compose.ui.graphics.Color(0xFF9C8C7E),
                                    fontSize = 13.sp
                                )
                            }
                        }
                    }
                }
            }
            Spacer(Modifier.height(16.dp))

            // Cancel closes the dialog without touching navigateToPerson.
            TextButton(
                onClick = { showDuplicateNameDialog.value = false },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("取消")
            }
        }
    }
}
