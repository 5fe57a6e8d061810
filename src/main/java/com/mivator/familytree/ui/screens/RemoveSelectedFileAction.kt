/*
 * Assigns the shared selected-file list a filtered copy that drops every entry whose Uri matches
 * the given one. Duplicates are all removed, and no match leaves the contents unchanged.
 */
package com.mivator.familytree.ui.screens

import android.net.Uri
import androidx.compose.runtime.MutableState

internal class RemoveSelectedFileAction(
    private val selectedFilesDelegate: MutableState<List<Pair<Uri, String>>>,
    private val uri: Uri
) : () -> Unit {

    override fun invoke() {
        selectedFilesDelegate.value = selectedFilesDelegate.value.filter { it.first != uri }
    }
}
