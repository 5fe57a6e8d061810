/*
 * Draws one row of the mother-choosing list: a round avatar, the person's name and, when that
 * person is the current mother selection, a check mark. The row looks up its person by index in
 * the shared femalePersons list. Tapping the row runs a MotherItemClickAction, which sets
 * selectedMotherId and hides the picker. Because the check mark reads selectedMotherId.value
 * during composition, every visible row redraws when the selection changes, and only the matching
 * row shows the mark.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.mivator.familytree.R
import com.mivator.familytree.data.entity.PersonCard

/**
 * 渲染单个女性人物列表项的控制器。
 * 显示头像、姓名，以及选中状态的对勾标记。
 */
class FemalePersonItemRenderer(
    private val femalePersons: List<PersonCard>,
    private val selectedMotherId: MutableState<String?>,
    private val showMotherPicker: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside 0 until femalePersons.size throws here; FemalePersonListBuilder only
        // passes indices in that range because it registers exactly size items.
        val person = femalePersons[index]

        val modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clickable(onClick = remember(person) { MotherItemClickAction(person, selectedMotherId, showMotherPicker) })

        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Avatar, falling back to the gender's default image
            AsyncImage(
                model = person.avatarUri?.let { Uri.parse(it) } ?: if (person.gender == "\u5973") R.drawable.ic_default_avatar_female else R.drawable.ic_default_avatar_male,
                contentDescription = null,
                modifier = Modifier.size(40.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(12.dp))
            Text(
                text = person.name,
                color = Color(0xFF4D4036),
                fontSize = 16.sp
            )
            // The weighted spacer takes all leftover width in the row, which pushes the optional
            // check mark to the far end.
            Spacer(Modifier.weight(1f))
            if (selectedMotherId.value == person.id) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    tint = Blue
                )
            }
        }
    }
}
