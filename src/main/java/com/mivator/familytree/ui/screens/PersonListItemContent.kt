/*
 * Composable row for one person: avatar, name and generation label, laid out horizontally and
 * centered vertically.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivator.familytree.data.entity.PersonCard
import i1.v_2
import k2.q_2
import l7.y_2

class PersonListItemContent(
    private val card: PersonCard,
) : @Composable () -> Unit {
    @Composable
override fun invoke() {
                // The row has 10dp padding. Spacers put 8dp after the avatar and 6dp after the
                // name.
                Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    PersonAvatar(card, Modifier.size(28.dp), y_2.c0(12))
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(card.name, color = v_2.b, fontSize = y_2.c0(14), fontWeight = q_2.d)
                    Spacer(modifier = Modifier.width(6.dp))
                    // Puts the generation number inside the 第…世 wording, or a question mark when
                    // generation is null. For example, generation 5 gives 第5世 and null gives 第?世.
                    Text("第${card.generation ?: "?"}世", color = TreeGray, fontSize = y_2.c0(12))
                }
            }
}
