package com.mivator.familytree.ui.screens

import q0.i0_2
import q0.j0_2

object EmptyDisposableFactory : Function1<j0_2, i0_2> {

    /**
     * Each call returns a new EmptyDisposable. Nothing is set up here, so nothing needs undoing.
     */
    override fun invoke(disposableEffectScope: j0_2): i0_2 {
        return EmptyDisposable()

    }

}
