/*
 * Shows the passed PersonCard's name in semi-bold text, reading the name directly from the card.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.mivator.familytree.data.entity.PersonCard
import androidx.compose.ui.text.font.FontWeight

@Composable
private fun PersonNameText(livePerson: PersonCard) {
    Text(livePerson.name, fontWeight = FontWeight.SemiBold)
}
