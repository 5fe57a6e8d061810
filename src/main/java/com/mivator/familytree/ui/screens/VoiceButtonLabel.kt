/*
 * Chooses the voice button's content. While the biography-update flag is true it shows a small
 * orange progress spinner. Otherwise it shows a microphone icon with a content description for
 * accessibility.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun VoiceButtonLabel(isUpdatingBiography: MutableState<Boolean>) {
    // Reading .value here makes the label recompose each time the flag flips.
    if (isUpdatingBiography.value) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = TreeOrange, strokeWidth = 2.dp)
    } else {
        Icon(Icons.Default.Mic, "语音补全助理", modifier = Modifier.size(24.dp), tint = TreeOrange)
    }
}
