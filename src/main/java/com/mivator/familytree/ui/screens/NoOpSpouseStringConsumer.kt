/*
 * Takes any input string and discards it, returning Unit with no effect.
 */
package com.mivator.familytree.ui.screens

object NoOpSpouseStringConsumer : (String) -> Unit {

    override fun invoke(input: String) = Unit
}
