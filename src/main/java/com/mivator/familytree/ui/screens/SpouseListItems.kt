/*
 * Renders one spouse candidate row for the picker, chosen by index from potentialSpouses. The row
 * shows a circular avatar, the name, and a check mark when that candidate is the selected spouse.
 * Tapping the row runs SelectSpouseAction, which toggles the shared selection and closes the
 * picker. The check mark follows from reading selectedSpouseId during composition.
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

/**
 * Spouse list items
 */
class SpouseListItems(
    private val potentialSpouses: List<PersonCard>,
    private val selectedSpouseId: MutableState<String?>,
    private val showSpousePicker: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // index must lie within potentialSpouses; an index outside it makes this lookup throw
        // IndexOutOfBoundsException.
        val spouse = potentialSpouses[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .clickable(onClick = remember(spouse) {
                    SelectSpouseAction(spouse, selectedSpouseId, showSpousePicker)
                }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Any gender value other than the exact female marker, including an empty string, gets
            // the male default avatar.
            val defaultAvatar = if (spouse.gender == "女") {
                R.drawable.ic_default_avatar_female
            } else {
                R.drawable.ic_default_avatar_male
            }
            // A stored avatar string is parsed into a Uri. When it is null, the drawable resource
            // id is passed to AsyncImage instead.
            val avatarUri = spouse.avatarUri?.let { Uri.parse(it) }
            AsyncImage(
                model = avatarUri ?: defaultAvatar,
                contentDescription = null,
                modifier = Modifier.size(40.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(12.dp))
            Text(spouse.name, fontSize = 16.sp)
            // A weighted spacer takes the remaining row width, pushing the check icon to the end
            // edge.
            Spacer(Modifier.weight(1f))
            // Compares by id, so the check mark follows the shared selection and moves as soon as
            // SelectSpouseAction writes a new value.
            if (selectedSpouseId.value == spouse.id) {
                Icon(Icons.Default.Check, contentDescription = null, tint = TreeBlue)
            }
        }
    }
}
