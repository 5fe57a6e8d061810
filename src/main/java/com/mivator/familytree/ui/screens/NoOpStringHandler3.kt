package com.mivator.familytree.ui.screens

/**
 * Singleton String callback that ignores its argument and does nothing.
 */
internal object NoOpStringHandler3 : Function1<String, Unit> {
    override fun invoke(
        p1: String,
    ) {
    }
}
