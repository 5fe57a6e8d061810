/*
 * Shows one prompt string as centered 14sp text in TreeBlue with 16dp padding on every side. It
 * does not handle clicks itself.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun PromptText(
    prompt: String,
) {
    Text(
        text = prompt,
        modifier = Modifier.padding(16.dp),
        color = TreeBlue,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
    )
}
