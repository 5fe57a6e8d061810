package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.mivator.familytree.R

/**
 * 手动录入家族成员卡片项。
 */
internal class ManualEntryItem(
    private val showManualEntry: MutableState<Boolean>
) {
    /**
     * 渲染该卡片项。
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // No keys are checked here: the lambda is built once and then reused.
        // There is no login check, so manual entry opens even for a logged-out user.
        val onClick = remember { { showManualEntry.value = true } }
        CaptureMenuCard(iconRes = R.drawable.file_text_default, title = "手动录入家族成员", subtitle = "精确录入家族成员信息", onClick = onClick)
    }
}
