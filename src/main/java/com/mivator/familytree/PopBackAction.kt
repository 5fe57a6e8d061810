/*
 * Exposes a call to k() on the held n0_2 as a no-argument callback.
 */
package com.mivator.familytree

import m4.n0_2

class PopBackAction(private val navController: n0_2) : Function0<Unit> {
    override fun invoke() {
        navController.k()
    }
}
