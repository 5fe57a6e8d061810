/*
 * Renders one row of the father picker for the man at a given index of malePersons, showing his
 * avatar, his name and a check mark when he is the current choice. A tap toggles that choice and
 * always closes the picker. It writes through the same state objects the dialog reads.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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

internal class FatherPickerItemContent(
    private val malePersons: List<PersonCard>,
    private val selectedFatherId: MutableState<String?>,
    private val showFatherPicker: MutableState<Boolean>
) {

	@Composable
	operator fun invoke(scope: LazyItemScope, index: Int) {
		// The index must lie in 0 until malePersons.size, and the list builder supplies exactly
		// that range.
		val card = malePersons[index]
        // Tapping the man who is already chosen clears the choice, and tapping any other man makes
        // him the choice: with selectedFatherId "p1", tapping p1 gives null and tapping p2 gives
        // "p2".
        Row(

            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .clickable { selectedFatherId.value = if (selectedFatherId.value == card.id) null else card.id

                    showFatherPicker.value = false },
            horizontalArrangement = Arrangement.Start
        ) {
            // A null avatarUri falls back to the bundled male placeholder drawable.
            AsyncImage(
                model = card.avatarUri?.let(Uri::parse) ?: R.drawable.ic_default_avatar_male,
                contentDescription = null,
                modifier = Modifier.size(36.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(12.dp))
            Text(card.name, fontSize = 16.sp)
            // The weighted spacer takes the leftover width, pushing the check mark to the end of
            // the row.
            Spacer(Modifier.weight(1f))
            if (selectedFatherId.value == card.id) {
                Icon(Icons.Default.Check, null, tint = TreeBlue)
            }
        }
	}
}
