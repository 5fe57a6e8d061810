package com.mivator.familytree.ui.screens

import q0.i0_2

/**
 * Used where an effect needs a disposable but has nothing to release. Calling dispose repeatedly
 * is harmless.
 */
class EmptyDisposable : i0_2 {

    override fun dispose() {
        // Nothing to release
    }

}
