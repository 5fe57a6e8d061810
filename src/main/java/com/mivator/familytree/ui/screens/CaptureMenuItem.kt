/*
 * Shows the family-tree capture entry as a CaptureMenuCard inside a lazy list item. Tapping it
 * sets the shared dialog state to CaptureMode.FAMILY_TREE.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.mivator.familytree.R
import com.mivator.familytree.data.model.CaptureMode

internal class CaptureMenuItem(
    private val showCaptureSourceDialog: MutableState<CaptureMode?>,
) {
    @Composable
    fun LazyItemScope.Content() {
        val iconTint = Color(0xFFF5EBE1)
        // Remembered without keys, so the handler stays tied to the first state object passed in.
        val onClick = remember { FamilyTreeCaptureClick(showCaptureSourceDialog) }

        CaptureMenuCard(
            iconRes = R.drawable.camera_default,
            title = "智能影像采集族谱",
            subtitle = "上传族谱照片AI自动识别",
            iconColor = iconTint,
            onClick = onClick,
        )
    }
}
