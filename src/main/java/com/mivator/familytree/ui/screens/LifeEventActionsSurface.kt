/*
 * Wraps the life event action menu in a rounded, light-coloured surface. The three states pass
 * unchanged to LifeEventActionsContent, which lays out the buttons and wires their actions.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.mivator.familytree.data.entity.LifeEvent

@Composable
internal fun LifeEventActionsSurface(
    showLifeEventMenu: MutableState<LifeEvent?>,
    showEditLifeEventDialog: MutableState<LifeEvent?>,
    showDeleteLifeEventConfirm: MutableState<LifeEvent?>
) {
    // The 16 dp corners shape the card, and the inner column supplies its own padding.
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = Color(0xFFFBF8F2)
    ) {
        LifeEventActionsContent(
            showLifeEventMenu = showLifeEventMenu,
            showEditLifeEventDialog = showEditLifeEventDialog,
            showDeleteLifeEventConfirm = showDeleteLifeEventConfirm
        )
    }
}
