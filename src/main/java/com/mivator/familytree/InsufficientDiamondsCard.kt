/*
 * Wraps the dialog body in a full-width card with 8dp side insets, 24dp rounded corners and a
 * light background. The body itself comes from InsufficientDiamondsContent, which gets the same
 * info, dialog state and navigation controller.
 */
package com.mivator.familytree

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import androidx.navigation.NavHostController
import androidx.compose.runtime.MutableState

internal class InsufficientDiamondsCard(
    private val info: InsufficientDiamondsInfo,
    private val insufficientDiamondsDialog: MutableState<InsufficientDiamondsInfo?>,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            shape = RoundedCornerShape(24.dp),
            color = Color(0xFFFBF8F2),
            content = { InsufficientDiamondsContent(info, insufficientDiamondsDialog, navController)() }
        )
    }
}
