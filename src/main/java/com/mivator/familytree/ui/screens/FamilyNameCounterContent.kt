/*
 * Shows how many characters the family name has against its limit, right-aligned across the full
 * width. For example, with "abc" and a limit of 7 it shows "3/7". It recomposes whenever
 * editedFamilyName changes, because it reads the state value.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import kotlin.jvm.internal.Lambda

class FamilyNameCounterContent(
    private val maxLength: Int,
    private val editedFamilyName: MutableState<String>
) : Lambda<Unit>(2) {
    @Composable
    operator fun invoke() {
        Text(
            "${editedFamilyName.value.length}/$maxLength",
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.End
        )
    }
}
