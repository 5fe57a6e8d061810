/*
 * Plain () -> Unit callback that hides the about dialog by writing false to the given visibility
 * state.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

// ── 关于弹窗 ───────────────────────────────────────────────────
class AboutDismissAction(
    private val showAboutDialog: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() { showAboutDialog.value = false }
}
