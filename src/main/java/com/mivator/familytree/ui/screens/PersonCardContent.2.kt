/*
 * Draws the body of one result card: a checkbox, a circular avatar, the name, a detail row, and an
 * optional relatives line. The checkbox adds or removes this card's index in the shared selection.
 * The detail row holds gender, birth date and a generation tag. Only a gender of exactly "女" picks
 * the female avatar; null or any other value uses the male one. A null person still renders, with
 * a placeholder name.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.R

@Composable
internal fun PersonCardContent(
    isSelected: Boolean,
    index: Int,
    person: com.mivator.familytree.data.model.AiPerson?,
    selectedIndices: androidx.compose.runtime.MutableState<Set<Int>>
) {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // checked mirrors the caller's isSelected, so the box only flips after selectedIndices
        // changes and the parent recomposes.
        Checkbox(
            checked = isSelected,
            onCheckedChange = { checked ->
                if (!checked) selectedIndices.value = selectedIndices.value - index else selectedIndices.value = selectedIndices.value + index
            }
        )

        // Avatar chosen by gender
        Image(
            painter = painterResource(id = if (person?.gender == "女") R.drawable.ic_default_avatar_female else R.drawable.ic_default_avatar_male),
            contentDescription = null,
            modifier = Modifier.size(48.dp).clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) gives this column the width left after the checkbox, the 48dp avatar and the
        // 12dp spacer.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = person?.name ?: "未识别", color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Gender shows whenever it is non-null, even if blank, while a blank birth date is
                // skipped.
                person?.gender?.let { Text(text = it, color = Color(0xFF9C8C7E), fontSize = 13.sp) }
                person?.birthDate?.let { bd -> if (bd.isNotBlank()) Text(text = "生: $bd", color = Color(0xFF9C8C7E), fontSize = 13.sp) }
                person?.generation?.let {
                    Surface(shape = RoundedCornerShape(4.dp), color = Color(0xFFEFF4F0)) {
                        Text(text = it.toString(), color = Color(0xFFB0B0B0))
                    }
                }
            }

            // listOfNotNull drops each missing relative, so a person with only a mother yields one
            // part. Empty names are kept and show as a bare label.
            val relParts = listOfNotNull(
                person?.fatherName?.let { "父:$it" },
                person?.motherName?.let { "母:$it" },
                person?.spouseName?.let { "配偶:$it" }
            )
            // The spacer and line appear only when at least one relative exists.
            if (relParts.isNotEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                // Parts are joined with two spaces, e.g. a father A and a spouse B give "父:A
                // 配偶:B".
                Text(text = relParts.joinToString("  "), color = Color(0xFF6A5C50), fontSize = 12.sp)
            }
        }
    }
}
