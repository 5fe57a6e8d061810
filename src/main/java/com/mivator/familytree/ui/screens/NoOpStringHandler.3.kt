/*
 * A single shared string callback that ignores its argument, for callers that need a (String) ->
 * Unit with no effect.
 */
package com.mivator.familytree.ui.screens

object NoOpStringHandler : (String) -> Unit {
    override fun invoke(s: String) {}
}
