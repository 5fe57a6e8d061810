/*
 * Fills the father picker's lazy list with a fixed first row meaning no father, followed by one
 * row per entry in malePersons. Every row reads and writes the same selectedFatherId and
 * showFatherPicker states, so choosing any row records the choice and closes the picker.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.mivator.familytree.R
import com.mivator.familytree.data.entity.PersonCard

internal class FatherPickerListBuilder(
    private val malePersons: List<PersonCard>,
    private val selectedFatherId: MutableState<String?>,
    private val showFatherPicker: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val listScope = scope
        // The no-father row is always present, even when malePersons is empty, so the choice can
        // always be cleared.
        listScope.item {
            // Tapping this row sets the choice to null and closes the picker; unlike the person
            // rows, it does not toggle.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clickable { selectedFatherId.value = null; showFatherPicker.value = false },
                horizontalArrangement = Arrangement.Start
            ) {
                AsyncImage(
                    model = R.drawable.ic_default_avatar_male,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    contentScale = ContentScale.Crop
                )
                Spacer(Modifier.width(12.dp))
                Text("未添加", color = Color.Gray)
                Spacer(Modifier.weight(1f))
                // Checked whenever no father is chosen, which includes the initial null state.
                if (selectedFatherId.value == null) {
                    Icon(Icons.Default.Check, null, tint = TreeBlue)
                }
            }
        }
        // One item-content object is shared by all person rows and is rebuilt each time this
        // builder is invoked.
        val itemContent = FatherPickerItemContent(malePersons, selectedFatherId, showFatherPicker)
        // Indexes count from 0 within this items block, so they map directly onto malePersons
        // despite the extra row above.
        listScope.items(malePersons.size) { index ->
            itemContent(this, index)
        }
    }
}
