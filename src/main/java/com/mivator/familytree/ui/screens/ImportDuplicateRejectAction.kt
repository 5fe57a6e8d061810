/*
 * Builds a callback that sends a false import-duplicate decision to the view model.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.MainViewModel

internal fun ImportDuplicateRejectAction(vm: MainViewModel): () -> Unit = { vm.onImportDuplicateDecision(false) }
