package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.mivator.familytree.data.entity.PersonCard
import k2.q_2

/**
 * Shows only the card's name; no other field is rendered.
 */
@Composable
private fun PersonNameText(livePerson: PersonCard) {
    Text(livePerson.name, fontWeight = q_2.f)
}
