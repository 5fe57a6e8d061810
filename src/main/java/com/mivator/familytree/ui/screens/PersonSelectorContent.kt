/*
 * Builds the body of a dialog for choosing between several people who share one name. It shows a
 * header icon, a title, a prompt quoting the searched name, a scrollable list of matching cards
 * and a cancel button. The list is driven by selectorPersonIds and resolved against persons.
 * Tapping a card runs SelectPersonAndCloseAction with that card's id, while cancel runs
 * HidePersonSelectorAction. Both actions write to the selectedPersonId and showPersonSelector
 * states owned by the caller.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.data.entity.PersonCard

/**
 * Person selector content
 */
class PersonSelectorContent(
    private val selectorPersonName: MutableState<String>,
    private val selectorPersonIds: MutableState<List<String>>,
    private val persons: List<PersonCard>,
    private val selectedPersonId: MutableState<String?>,
    private val showPersonSelector: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .background(Color(0xFFF5EBE1), RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Default.Person,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = Color(0xFF6A5040)
                )
            }
            Spacer(Modifier.height(14.dp))
            Text(
                "选择人物",
                color = Color(0xFF4D4036),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(8.dp))
            // The prompt reads selectorPersonName.value during composition, so a change to that
            // state recomposes this text with the new name.
            Text(
                "找到多个名为「" + selectorPersonName.value + "」的人物，请选择：",
                color = Color(0xFF8A7F7A),
                fontSize = 14.sp
            )
            Spacer(Modifier.height(16.dp))
            // heightIn with max 250 dp plus verticalScroll lets the list grow with its rows up to
            // 250 dp; beyond that height its content scrolls within that box.
            Column(
                modifier = Modifier
                    .heightIn(max = 250.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Rows follow the order of selectorPersonIds, not of persons. Each id is found by
                // a linear search, so 3 ids among 200 cards compare up to 600 ids. An id listed
                // twice produces two identical rows.
                for (personId in selectorPersonIds.value) {
                    // Ids without a matching card are skipped
                    val card = persons.firstOrNull { it.id == personId }
                    if (card != null) {
                        Surface(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = remember(personId) {
                                    // Keyed on personId, so each row keeps its own action, which
                                    // is rebuilt only when the id at that position changes.
                                    SelectPersonAndCloseAction(personId, selectedPersonId, showPersonSelector)
                                }),
                            shape = RoundedCornerShape(12.dp),
                            color = Color(0xFFF7F3ED)
                        ) {
                            // Builds a PersonOptionContent for the resolved card and immediately
                            // invokes it as the Surface's content.
                            PersonOptionContent(card)()
                        }
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
            // Unkeyed remember keeps one cancel action that holds the showPersonSelector holder.
            TextButton(
                onClick = remember { HidePersonSelectorAction(showPersonSelector) },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("取消")
            }
        }
    }
}
