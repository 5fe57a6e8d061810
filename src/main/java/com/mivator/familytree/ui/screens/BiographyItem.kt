/*
 * Renders the biography section of a person page as a card. The card holds a heading row with a
 * voice button, then the biography text, and is followed by spacing before the next list item.
 * Dialog and navigation effects go only through the MutableState holders given to the constructor.
 * The class itself reads isUpdatingBiography and hands the other holders to the click handlers it
 * builds.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.data.entity.PersonCard
import androidx.compose.ui.text.font.FontWeight

class BiographyItem(
    private val livePerson: PersonCard,
    private val persons: List<PersonCard>,
    private val isCurrentFamilyDemo: State<Boolean>,
    private val showDemoRestrictionDialog: MutableState<Boolean>,
    private val showBiographyVoiceDialog: MutableState<Boolean>,
    private val isUpdatingBiography: MutableState<Boolean>,
    private val duplicateNamePersons: MutableState<List<PersonCard>>,
    private val showDuplicateNameDialog: MutableState<Boolean>,
    private val navigateToPerson: MutableState<PersonCard?>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        InfoCard {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("传记", color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Bold)

                Row {
                    // The remember key is the State object itself, not its current value. The
                    // handler is rebuilt only when a different State instance is passed, and it
                    // receives the State rather than a Boolean snapshot.
                    val onClickHandler = remember(isCurrentFamilyDemo) {
                        VoiceOrDemoDialogAction(isCurrentFamilyDemo, showDemoRestrictionDialog, showBiographyVoiceDialog)
                    }
                    IconButton(
                        onClick = onClickHandler,
                        enabled = !isUpdatingBiography.value
                    ) {
                        VoiceButtonLabel(isUpdatingBiography)
                    }
                }
            }
            Spacer(Modifier.height(6.dp))

            // A null biography falls back to the placeholder text. The comparison below then sends
            // it to the plain Text branch, which is also where a stored biography exactly equal to
            // that text goes.
            val biography = livePerson.biography ?: "暂无传记信息。"
            if (biography != "暂无传记信息。") {
                // The DuplicateNameClickHandler is not remembered, so a new one is built on every
                // recomposition of this item.
                ClickableBiographyText(
                    biography,
                    persons,
                    DuplicateNameClickHandler(
                        persons,
                        duplicateNamePersons,
                        showDuplicateNameDialog,
                        navigateToPerson
                    )
                )
            } else {
                Text(text = biography, color = Color(0xFF424242), fontSize = 14.sp, lineHeight = 22.sp)
            }
        }
        // This spacer sits outside InfoCard, so it separates the whole card from the next lazy
        // item rather than padding the card's content.
        Spacer(Modifier.height(12.dp))
    }
}
