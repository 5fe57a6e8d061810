package com.mivator.familytree.ui.screens

/** Callback that ignores both of its arguments. */
object NoOpStringListLambda : (String, List<String>) -> Unit {
    /**
     * Discards both arguments, for callers that require this callback but need no action.
     */
    override fun invoke(p1: String, p2: List<String>) {
    }
}
