/*
 * Renders one chat message as a bubble. For the guardian's replies, it also turns every known
 * person name in the text into a clickable link. The caller supplies a map from each name to the
 * ids of all persons carrying it. The bubble scans the reply from left to right and takes the
 * longest name that starts at each position. A tap hands that name and its ids to callback, which
 * decides what happens next. PersonSelectorState groups a person list with a mutable selected id.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.GuardianMessage
import com.mivator.familytree.data.entity.PersonCard

/** The persons an answer's names can open, and the one chosen. */
class PersonSelectorState(
    val persons: List<PersonCard>,
    val selectedPersonId: MutableState<String?>
)

/**
 * One message: the user's on the right, the guardian's on the left with the family's names as
 * links; a tapped name goes to callback with the ids of every person of that name.
 */
@Composable
fun ChatBubble(
    message: GuardianMessage,
    personNameToIdsMap: Map<String, List<String>>,
    personSelectorState: PersonSelectorState,
    callback: (String, List<String>) -> Unit
) {
    /**
     * The bubble is pushed to the end of the row for the user's messages and to the start for the
     * guardian's.
     */
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = if (message.isFromUser) Arrangement.End else Arrangement.Start
    ) {
        // Width is capped at 300 dp, so long messages wrap inside the bubble instead of spanning
        // the screen.
        Surface(
            modifier = Modifier.widthIn(max = 300.dp),
            shape = RoundedCornerShape(12.dp),
            color = if (message.isFromUser) TreeBlue else Color.White
        ) {
            if (message.isFromUser) {
                Text(message.content, modifier = Modifier.padding(12.dp), color = Color.White, fontSize = 15.sp)
            } else {
                // Longer names first, so a name inside another name doesn't split it.
                val names = personNameToIdsMap.keys.filter { it.isNotBlank() }.sortedByDescending { it.length }
                // Rebuilt from message.content on each recomposition. The work grows with the text
                // length times the number of names.
                val text = buildAnnotatedString {
                    var i = 0
                    val content = message.content
                    while (i < content.length) {
                        // Names are tried longest first at position i, so the first hit is the
                        // longest match. Example: with names 张三 and 张三丰, the text 张三丰来了 links 张三丰
                        // as a whole.
                        val name = names.firstOrNull { content.startsWith(it, i) }
                        // No name starts here: copy one character and move on.
                        if (name == null) {
                            append(content[i])
                            i++
                        } else {
                            // getValue cannot miss here, because name came from this map's own
                            // keys.
                            val ids = personNameToIdsMap.getValue(name)
                            // Each link is tagged with its name and styled blue and bold. Its
                            // listener captures this name and these ids, so each occurrence
                            // reports its own match.
                            pushLink(LinkAnnotation.Clickable(name, TextLinkStyles(SpanStyle(color = TreeBlue, fontWeight = FontWeight.Bold))) { callback(name, ids) })
                            append(name)
                            pop()
                            // Jumping past the whole name keeps its inner characters from matching
                            // again. This is also why blank names are filtered out above: an empty
                            // name would match at every position and never advance i.
                            i += name.length
                        }
                    }
                }
                Text(text, modifier = Modifier.padding(12.dp), color = Color(0xFF4D4036), fontSize = 15.sp)
            }
        }
    }
}
