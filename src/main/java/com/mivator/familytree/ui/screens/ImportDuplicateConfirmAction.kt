/*
 * Builds a callback that sends a true import-duplicate decision to the view model.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.MainViewModel

internal fun ImportDuplicateConfirmAction(vm: MainViewModel): () -> Unit = { vm.onImportDuplicateDecision(true) }
