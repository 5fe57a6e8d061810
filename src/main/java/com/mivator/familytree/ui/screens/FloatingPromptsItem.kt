/*
 * Lazy-list item that shows FloatingPrompts with the current sync flags and the view model, and
 * sends any chosen prompt to the guardian for the family id fixed at construction.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.mivator.familytree.MainViewModel

internal class FloatingPromptsItem(
    private val vm: MainViewModel,
    private val isSyncing: State<Boolean>,
    private val hasSyncedData: State<Boolean>,
    private val currentFamilyId: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading isSyncing.value and hasSyncedData.value here, during composition, makes this
        // item recompose when either flag changes.
        FloatingPrompts(
            isSyncing.value,
            hasSyncedData.value,
            vm,
            GuardianPromptAction(vm, currentFamilyId)
        )
    }
}
