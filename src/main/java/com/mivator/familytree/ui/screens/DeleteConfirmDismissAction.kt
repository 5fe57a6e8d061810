package com.mivator.familytree.ui.screens

internal class DeleteConfirmDismissAction(
    private val showDeleteConfirm: androidx.compose.runtime.MutableState<Boolean>,
) : kotlin.jvm.internal.Lambda<Unit>(0), kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
                        // Only hides the dialog. The person is not touched.
                        showDeleteConfirm.value = false
    }
}
