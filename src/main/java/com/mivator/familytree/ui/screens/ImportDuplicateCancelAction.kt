/*
 * Wraps the view model's cancel of the import-duplicate dialog as a callback.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.MainViewModel

internal fun ImportDuplicateCancelAction(vm: MainViewModel): () -> Unit = { vm.cancelImportDuplicateDialog() }
