/*
 * Singleton effect body that ignores its DisposableEffectScope and returns a new EmptyDisposable
 * on every call, leaving nothing to undo.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

object EmptyDisposableFactory : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        return EmptyDisposable()

    }

}
