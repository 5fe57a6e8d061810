/*
 * Runs a prompt click: while syncing it shows a wait message through the view model, otherwise it
 * passes the prompt to onPromptClick. isSyncing is fixed when the object is built.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.MainViewModel
import kotlin.jvm.internal.Lambda

internal class PromptClickAction(
    private val isSyncing: Boolean,
    private val vm: MainViewModel,
    private val onPromptClick: (String) -> Unit,
    private val prompt: String,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        if (isSyncing) {
            vm.showMessage("正在同步数据中，请稍后再试")
        } else {
            onPromptClick(prompt)
        }
    }
}
