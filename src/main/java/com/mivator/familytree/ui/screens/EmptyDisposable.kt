/*
 * DisposableEffectResult whose dispose() does nothing, so disposal releases nothing.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.DisposableEffectResult

class EmptyDisposable : DisposableEffectResult {

    override fun dispose() {
        // Nothing to release
    }

}
