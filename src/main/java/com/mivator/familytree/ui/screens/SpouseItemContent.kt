/*
 * Draws one tappable row of the spouse picker: a round avatar, the person's name and, for the
 * selected person, a check mark. A tap writes the row's id into selectedSpouseId and closes the
 * picker through showSpousePicker. The dialog and the list share these same holders, so the choice
 * remains after the picker is gone.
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.mivator.familytree.R
import com.mivator.familytree.data.entity.PersonCard

// Item content for the spouse picker list
internal class SpouseItemContent(
    private val potentialSpouses: List<PersonCard>,
    private val selectedSpouseId: MutableState<String?>,
    private val showSpousePicker: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index comes from items(potentialSpouses.size) in SpousePickerList, so it stays in range
        // while the same list is used.
        val spouse = potentialSpouses.get(index)
        // The whole row is the tap target; selecting and closing happen together, with no separate
        // confirm step.
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable {
            selectedSpouseId.value = spouse.id
            showSpousePicker.value = false
        }, verticalAlignment = Alignment.CenterVertically) {
            // Only this exact gender string picks the female placeholder; any other value falls
            // back to the male one.
            val genderIcon = if (spouse.gender == "女") R.drawable.ic_default_avatar_female else R.drawable.ic_default_avatar_male
            // A stored avatar wins over the gender placeholder
            val avatarData = spouse.avatarUri?.let { Uri.parse(it) } ?: genderIcon
            // AsyncImage takes either the parsed Uri or the drawable resource id as its model,
            // cropped to a 36dp circle.
            AsyncImage(
                model = avatarData,
                contentDescription = null,
                modifier = Modifier.size(36.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(text = spouse.name, fontSize = 16.sp)
            Spacer(modifier = Modifier.weight(1f))
            // Reading selectedSpouseId.value here makes the row recompose when the selection
            // changes, which moves the check mark.
            if (selectedSpouseId.value == spouse.id) {
                Icon(imageVector = Icons.Filled.Check, contentDescription = null, tint = TreeBlue)
            }
        }
    }

}
