/*
 * Draws one person as a card row: a 56dp avatar, a text column with the name and a gender,
 * generation and birth summary, and a button. An instance is built once with the card and a click
 * callback, then invoked as a composable inside a caller's Column. Only the button reports back,
 * and it passes this same card to the callback.
 */
package com.mivator.familytree

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.ui.screens.PersonAvatar
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class PersonCardContent(
    private val card: PersonCard,
    private val onPersonClick: (PersonCard) -> Unit
) {
    /**
     * This is a plain class, not a scope extension, so callers must pass the enclosing Column's
     * ColumnScope in explicitly and call it from composable code.
     */
    @Composable
    operator fun invoke(
        columnScope: ColumnScope
    ) {
        with(columnScope) {
            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                PersonAvatar(
                    person = card,
                    modifier = Modifier.size(56.dp)
                )
                Spacer(modifier = Modifier.width(16.dp))
                // Here weight(1f) resolves to the Row's scope, so the text column takes all the
                // width left after the avatar, spacer and button, which pushes the button to the
                // right edge.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(card.name, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, color = Color.White)
                    Spacer(modifier = Modifier.height(4.dp))
                    // A null gender or generation shows as "?" and a null birth date as "未知"; e.g.
                    // gender 男, generation 5, no birth date gives "男 · 5世 · 未知".
                    Text("${card.gender ?: "?"} · ${card.generation ?: "?"}世 · ${card.birthDate ?: "未知"}", fontSize = 14.sp, color = Color.LightGray)
                }
                // A click hands onPersonClick the card given at construction, and the label comes
                // from a shared lambda.
                Button(
                    onClick = { onPersonClick(card) },
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(4279858898)),
                    content = FamilyTreeSingletons.lambda_3
                )
            }
        }
    }
}
