/*
 * Lays out one extracted person as a card. The header row holds an optional selection checkbox, a
 * default avatar chosen by gender, the name with an incomplete-data warning, and a generation chip
 * when one is present. Below it come a row of gender and dates, then optional notes. The caller
 * supplies the selection flags and the shared set of selected indices, and the checkbox hands its
 * index and that set to PersonCheckedChange. Detail lines are indented only in multi-person mode,
 * so they line up past the checkbox.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mivator.familytree.R
import com.mivator.familytree.data.model.AiPerson

/**
 * isSelected and isEmpty are computed by the caller, and this class only reads them to pick
 * colours and show the warning. index identifies this person within selectedPersonIndices.
 */
class PersonCardContent(
    private val isMultiPersonMode: Boolean,
    private val person: AiPerson,
    private val isSelected: Boolean,
    private val selectedPersonIndices: MutableState<Set<Int>>,
    private val index: Int,
    private val isEmpty: Boolean
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun invoke(
        cardScope: ColumnScope
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox appears only when several people can be chosen; in single mode this
                // card offers no way to change the selection.
                if (isMultiPersonMode) {
                    Checkbox(checked = isSelected,
 onCheckedChange = PersonCheckedChange(index,
 selectedPersonIndices))
                }

                // Any gender other than exactly the female marker, including null, falls back to
                // the male avatar.
                val iconRes = if (person.gender == "女") 
                    R.drawable.ic_default_avatar_female 
                else 
                    R.drawable.ic_default_avatar_male

                Image(
                    painter = painterResource(id = iconRes),
 contentDescription = "Avatar",
 modifier = Modifier.size(36.dp).clip(CircleShape),
 contentScale = ContentScale.Crop)
                Spacer(modifier = Modifier.width(8.dp))
                Column(modifier = Modifier.weight(1f)) {
                    val name = person.name
                    // A null name, a blank name or the literal unknown marker all show the same
                    // placeholder name.
                    val nameText =
 if (name.isNullOrBlank() || name == "未知") "未知人物" else name
                    // Colour priority: unselected wins over incomplete, so an empty person who is
                    // also deselected shows grey, not brown.
                    Text(text = nameText,
 color =
                    if (isSelected.not())
 Color(0xFFBDBDBD)

                     else if (isEmpty)
 Color(0xFF9C8C7E)

                   else Color(0xFF212121),
 fontWeight = FontWeight.Bold,
 style = MaterialTheme.typography.titleMedium
                    )
                    if (isEmpty) {
                        Text(text = "信息不完整，建议不导入",
 color = Color(0xFFE65100),
 style = MaterialTheme.typography.bodySmall)
                    }
                }

                // The chip is shown only when a generation value is present.
                if (person.generation != null) {
                    SuggestionChip(
                        onClick = NoOpAction,
                        label = { GenerationLabelContent(person) },
                        modifier = Modifier.height(28.dp)
                    )
                }
            }

            // Both the details row and the notes use this modifier, so they start at the same 40dp
            // inset.
            val contentModifier = if (isMultiPersonMode) 
                Modifier.padding(start = 40.dp) 
            else 
                Modifier
        
            Row(
    modifier = Modifier.fillMaxWidth().then(contentModifier),
    horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Each null field is left out, so when gender and both dates are null the row is
                // empty.
                person.gender?.let { gender ->
                    Text(text = "性别: " + gender,
 color = Color(0xFF9C8C7E),
 style = MaterialTheme.typography.bodyMedium)
                }
                person.birthDate?.let { birthDate ->
                    Text(text = "生: " + birthDate,
 color = Color(0xFF9C8C7E),
 style = MaterialTheme.typography.bodyMedium)
                }
                person.deathDate?.let { deathDate ->
                    Text(text = "卒: " + deathDate,
 color = Color(0xFF9C8C7E),
 style = MaterialTheme.typography.bodyMedium)
                }
            }
            person.notes?.let { notes ->
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = notes,
 modifier = contentModifier,
 color = Color(0xFF757575),
 style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
