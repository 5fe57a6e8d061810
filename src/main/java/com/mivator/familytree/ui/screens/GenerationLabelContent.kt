/*
 * Shows the person's generation number inside a fixed ordinal label; generation 5 gives 第5世.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.mivator.familytree.data.model.AiPerson

@Composable
fun GenerationLabelContent(person: AiPerson) {
    Text(text = "第" + person.generation + "世")
}
