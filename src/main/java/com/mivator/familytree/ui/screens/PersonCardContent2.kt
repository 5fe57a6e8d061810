/*
 * Renders a read-only profile card for one AiPerson as a single Compose column, top to bottom:
 * avatar and name header, an optional audio-mode notice, alias, birth and death dates, life
 * events, biography and notes. Each optional section is drawn only when its source field is
 * present, and some fields must also be non-blank, so the card shrinks to fit whatever data the
 * person carries. PersonCardContent drives the whole layout and calls EventTypeLabel for the text
 * inside each event-type chip. No state is kept, so the output depends only on the two parameters
 * on each recomposition.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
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
import com.mivator.familytree.R
import com.mivator.familytree.data.model.AiPerson

/**
 * Missing fields are skipped rather than shown as placeholders. The name is the exception: it
 * falls back to an empty string, so the header row always holds an avatar and a name Text.
 */
@Composable
private fun PersonCardContent(mainPerson: AiPerson, isAudioMode: Boolean) {
    Column(modifier = Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Gender is compared with one fixed literal, and only an exact match picks
            // ic_default_avatar_female. Any other value, including null, picks the male drawable.
            // Crop combined with the circle clip fills the 56dp circle without distortion.
            Image(
                painter = painterResource(
                    if (mainPerson.gender == "\u5973") R.drawable.ic_default_avatar_female
                    else R.drawable.ic_default_avatar_male
                ),
                contentDescription = "Avatar",
                modifier = Modifier.size(56.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column {
                Text(
                    text = mainPerson.name ?: "",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                // The separator appears only when both gender and generation are present. With
                // only a generation, that text stands alone; with neither, the row is empty but
                // still laid out.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    mainPerson.gender?.let {
                        Text(
                            text = it,
                            color = Color(0xFF9C8C7E),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    mainPerson.generation?.let {
                        if (mainPerson.gender != null) {
                            Text(
                                text = " \u00b7 ",
                                color = Color(0xFF9C8C7E),
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                        // The generation value is wrapped between a fixed prefix and suffix. For
                        // example, generation 5 renders as prefix, then "5", then suffix.
                        Text(
                            text = "\u7b2c${it}\u4e16",
                            color = Color(0xFF6A5C50),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        }

        // The flag only adds this notice row and changes nothing else on the card.
        if (isAudioMode) {
            Spacer(modifier = Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Default.Info,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color(0xFF7A9681)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    "\u5df2\u4ece\u8bed\u97f3\u63d0\u53d6\u5173\u952e\u4fe1\u606f",
                    color = Color(0xFF388E3C),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        // The alias must be both non-null and non-blank. The spacer sits inside the check, so no
        // gap is left when the alias is absent.
        mainPerson.alias?.let { alias ->
            if (alias.isNotBlank()) {
                Spacer(modifier = Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "\u522b\u540d/\u5b57\u53f7: ",
                        color = Color(0xFF9C8C7E),
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(alias, color = Color(0xFF424242), style = MaterialTheme.typography.bodyMedium)
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        // The 24dp spacing places the death column to the right of the birth column. If both are
        // skipped, the row is empty but the 16dp spacer above it is still drawn.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Unlike deathDate, birthDate is only checked for null. A blank birth date therefore
            // still draws its label over an empty value.
            mainPerson.birthDate?.let {
                Column {
                    Text("\u51fa\u751f", color = Color(0xFF9C8C7E), style = MaterialTheme.typography.labelSmall)
                    Text(it, style = MaterialTheme.typography.bodyMedium)
                }
            }
            mainPerson.deathDate?.let {
                if (it.isNotBlank()) {
                    Column {
                        Text("\u53bb\u4e16", color = Color(0xFF9C8C7E), style = MaterialTheme.typography.labelSmall)
                        Text(it, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }

        val lifeEvents = mainPerson.lifeEvents
        // Because lifeEvents is a local val, the null check smart-casts it, and that is what lets
        // forEach below run without a null-safe call.
        if (!lifeEvents.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            Divider(color = Color(0xFFE0E0E0))
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = "\u751f\u5e73\u7ecf\u5386",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
                color = Color(0xFF6A5C50)
            )
            Spacer(modifier = Modifier.height(8.dp))
            lifeEvents.forEach { event ->
                Column(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                    // The range is built from yearStart and yearEnd. Start "1900" with end "1950"
                    // gives "1900-1950". Start and end both "1900" gives just "1900". A null start
                    // gives null, so an end year on its own is never shown.
                    val yearRange = when {
                        event.yearStart != null && event.yearEnd != null && event.yearStart != event.yearEnd ->
                            "${event.yearStart}-${event.yearEnd}"
                        event.yearStart != null -> event.yearStart
                        else -> null
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The chip is drawn only for a non-blank eventType. Passing
                        // event.eventType straight to EventTypeLabel relies on the smart cast that
                        // this check provides.
                        if (!event.eventType.isNullOrBlank()) {
                            Surface(
                                shape = RoundedCornerShape(4.dp),
                                color = Color(0xFFF3EDE4)
                            ) {
                                EventTypeLabel(event.eventType)
                            }
                        }
                        // When both the chip and the year are absent, the row is still composed
                        // but has no children.
                        if (yearRange != null) {
                            Text(
                                text = yearRange,
                                style = MaterialTheme.typography.bodyMedium,
                                fontWeight = FontWeight.SemiBold,
                                color = Color(0xFF6A5C50)
                            )
                        }
                    }
                    // The elvis fallback never applies once the blank check has passed; it only
                    // satisfies the non-null String parameter.
                    if (!event.description.isNullOrBlank()) {
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = event.description ?: "",
                            color = Color(0xFF424242),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // Content is drawn below the description in a lighter grey. Either one, both
                    // or neither may appear for an event.
                    if (!event.content.isNullOrBlank()) {
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = event.content,
                            color = Color(0xFF616161),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        }

        // The biography section needs a non-blank value. Its divider and heading come and go
        // together with the text.
        if (!mainPerson.biography.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(16.dp))
            Divider(color = Color(0xFFE0E0E0))
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = "\u4eba\u7269\u4f20\u8bb0",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
                color = Color(0xFF6A5C50)
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = mainPerson.biography,
                color = Color(0xFF424242),
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // Notes are only checked for null. An empty or blank notes string still draws the divider
        // and heading, with an empty body beneath them.
        mainPerson.notes?.let { notes ->
            Spacer(modifier = Modifier.height(16.dp))
            Divider(color = Color(0xFFE0E0E0))
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = "\u8981\u70b9",
                style = MaterialTheme.typography.titleMedium,
                color = Color(0xFF9C8C7E)
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = notes, color = Color(0xFF616161), style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Only the inner padding lives here; the caller's Surface supplies the chip's rounded shape and
 * background colour.
 */
@Composable
private fun EventTypeLabel(type: String) {
    Text(
        text = type,
        style = MaterialTheme.typography.labelSmall,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
    )
}
