/*
 * Draws the header row for one generation of a list grouped by generation, with the generation
 * label on the left. Only on the first generation's header does the right side add the total count
 * of filtered people and the number of generations. grouped.first is a TreeMap from generation
 * number to that generation's people.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.data.entity.PersonCard
import java.util.TreeMap

@Composable
fun GenerationHeader(
    gen: Int,
    grouped: Pair<TreeMap<Int, List<PersonCard>>, List<PersonCard>>,
    filteredPersons: List<PersonCard>
) {
    Row(
        modifier = Modifier.fillMaxWidth().background(color = Color(4294439917L)).padding(start = 16.dp, end = 16.dp, top = 14.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = "第${gen}世", color = Color(4283252790L), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        // Totals are shown only on the header of the first generation
        if (gen == grouped.first.keys.firstOrNull()) {
            // TreeMap keys are sorted, so the first key is the lowest generation, and an empty map
            // gives null, which never equals gen. The second figure counts generation keys, not
            // the highest number: keys 1, 3 and 7 show 3.
            Text(text = "共${filteredPersons.size}人 · ${grouped.first.size}世", color = TreeGray, fontSize = 12.sp)
        }
    }
}
