/*
 * Composable row for one person in a list: a small avatar, then the name above a line with
 * generation and birth date. It reads only the given card and holds no state of its own.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.data.entity.PersonCard

class PersonCardItemContent(
    private val card: PersonCard,
) {
    @Composable
    operator fun invoke() {
        // The 12dp padding surrounds the whole row, and children are centred vertically so the
        // avatar lines up with the two-line text column.
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PersonAvatar(
                card,
                Modifier.size(32.dp),
                12.sp,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column(horizontalAlignment = Alignment.Start) {
                Text(
                    card.name, color = Color(0xFF4D4036),
                    fontSize = 14.sp, fontWeight = k2.q_2.d,
                )
                // Missing values show as placeholders: generation 5 with no birth date renders 第5世
                // · 未知, and a missing generation shows ?.
                Text(
                    "第${card.generation ?: "?"}世 · ${card.birthDate ?: "未知"}",
                    color = TreeGray, fontSize = 12.sp,
                )
            }
        }
    }
}
