/*
 * Lays out one row of the chronicle timeline. A fixed 72 dp left rail holds the year label, a dot
 * and, except on the last event, a connector line; a card fills the rest of the width. The card
 * shows the title beside a menu button, an image for IMAGE events, the summary, and one button per
 * related person. The menu button only calls onSetSelectedEvent. Related persons are found by
 * looking up each comma-separated id in persons, so ids with no match are dropped and the buttons
 * follow the order of the id string.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.mivator.familytree.data.entity.ChronicleEvent
import com.mivator.familytree.data.entity.ChronicleType
import com.mivator.familytree.data.entity.PersonCard

/**
 * One event on the timeline: its year beside a dot (and the line down to the next event), a card
 * with title, image, summary and the related persons, who open on a tap; "⋮" opens the action sheet.
 */
@Composable
fun ChronicleTimelineItem(
    event: ChronicleEvent,
    isLast: Boolean,
    onSetSelectedEvent: () -> Unit,
    persons: List<PersonCard>,
    onPersonClick: (PersonCard) -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // The fixed width keeps the dots of every row in one vertical column.
        Column(modifier = Modifier.width(72.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(event.yearLabel, color = TreeBlue, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Box(modifier = Modifier.padding(top = 4.dp).size(12.dp).background(TreeBlue, CircleShape))
            // The connector has a fixed 96 dp height, not the card's height, so it can come out
            // shorter or longer than the card beside it.
            if (!isLast) Box(modifier = Modifier.width(2.dp).height(96.dp).background(TreeBlue.copy(alpha = 0.3f)))
        }
        // weight(1f) gives the card all the width left after the 72 dp rail and the row's padding.
        Surface(
            modifier = Modifier.weight(1f).padding(bottom = 12.dp),
            shape = RoundedCornerShape(12.dp),
            color = Color.White
        ) {
            Column(modifier = Modifier.padding(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(event.title, modifier = Modifier.weight(1f), color = Color(0xFF4D4036), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                    // The button does not open anything itself; it only reports the event as
                    // selected to the caller.
                    IconButton(onClick = onSetSelectedEvent, modifier = Modifier.size(32.dp)) {
                        Icon(Icons.Default.MoreVert, contentDescription = "操作选项", tint = TreeGray)
                    }
                }
                // mediaUrls is one comma-joined string, and only its first URL is shown. Example:
                // "a.jpg,b.jpg" loads a.jpg. Events that are not IMAGE show no image even when
                // they have URLs.
                if (event.type == ChronicleType.IMAGE && event.mediaUrls.isNotEmpty()) {
                    AsyncImage(
                        model = event.mediaUrls.split(",").first(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp).padding(vertical = 6.dp),
                        contentScale = ContentScale.Fit
                    )
                }
                Text(event.summary, color = Color(0xFF6B5A51), fontSize = 14.sp)
                // Each id is trimmed before matching, so "p1, p2" finds both persons. Every id
                // scans the whole persons list.
                val related = event.relatedPersonIds.split(",").mapNotNull { id -> persons.firstOrNull { it.id == id.trim() } }
                if (related.isNotEmpty()) {
                    // A plain Row does not wrap, so all person buttons share a single line.
                    Row {
                        related.forEach { person ->
                            TextButton(onClick = { onPersonClick(person) }) { Text(person.name, color = TreeBlue, fontSize = 13.sp) }
                        }
                    }
                }
            }
        }
    }
}
