/*
 * A reusable string callback that discards whatever value it receives.
 */
package com.mivator.familytree.ui.screens

internal object IgnoreStringHandler : Function1<String, Unit> {
	override fun invoke(value: String) {
    }
}
