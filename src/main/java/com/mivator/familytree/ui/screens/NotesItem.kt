/*
 * Shows the person's notes as a titled card followed by spacing. When notes are null, empty or
 * whitespace only, it renders nothing at all, spacer included.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.data.entity.PersonCard
import androidx.compose.ui.text.font.FontWeight

class NotesItem(
    private val livePerson: PersonCard
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        val notes = livePerson.notes
        // The isNullOrBlank contract also smart-casts the local notes to a non-null String, which
        // lets the Text below take it directly.
        if (!notes.isNullOrBlank()) {
            InfoCard {
                Text("要点", color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(6.dp))
                Text(notes, color = Color(0xFF424242), fontSize = 14.sp, lineHeight = 22.sp)
            }
            Spacer(Modifier.height(12.dp))
        }

    }
}
