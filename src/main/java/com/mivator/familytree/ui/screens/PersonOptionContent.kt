/*
 * Draws one person from a PersonCard as a row: a round avatar beside the name and a grey info line
 * built from the generation and birth date. The class only holds the card, and callers draw it by
 * invoking the instance as a composable.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.mivator.familytree.R
import com.mivator.familytree.data.entity.PersonCard

/** One person in the selector: avatar, name, generation and birth date. */
class PersonOptionContent(private val card: PersonCard) {
    /**
     * Calling the instance, as in PersonOptionContent(card)(), emits the row into the caller's
     * composition; the class keeps no remembered state of its own.
     */
    @Composable
    operator fun invoke() {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The model is the parsed avatarUri when one is set. Otherwise a bundled default is
            // used: the female drawable only when gender is exactly "女", and the male one for any
            // other value, null included.
            AsyncImage(
                model = card.avatarUri?.let { Uri.parse(it) } ?: if (card.gender == "女") R.drawable.ic_default_avatar_female else R.drawable.ic_default_avatar_male,
                contentDescription = null,
                modifier = Modifier.size(40.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(12.dp))
            Column {
                Text(card.name, color = Color(0xFF4D4036), fontSize = 16.sp, fontWeight = FontWeight.Medium)
                // For example, generation 3 and birthDate "1950" give "第3世 1950". A null
                // generation or a blank birth date is dropped before joining, so no stray space is
                // left.
                val info = listOfNotNull(card.generation?.let { "第${it}世" }, card.birthDate?.takeIf { it.isNotBlank() }).joinToString(" ")
                // When both parts are missing, the joined string is empty and "无详细信息" is shown
                // instead; the colour is the same value as TreeGray.
                Text(info.ifEmpty { "无详细信息" }, color = Color(0xFF9C8C7E), fontSize = 13.sp)
            }
        }
    }
}
