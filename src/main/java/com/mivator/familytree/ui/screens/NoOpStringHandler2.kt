/*
 * String callback whose invoke ignores its argument and does nothing.
 */
package com.mivator.familytree.ui.screens

private object NoOpStringHandler2 : (String) -> Unit { override fun invoke(s: String) {} }
