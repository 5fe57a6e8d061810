/*
 * A click action that calls onRecordFollowup with an empty string.
 */
package com.mivator.familytree.ui.screens

import kotlin.jvm.internal.Lambda

class FollowupRecordAction(
    private val onRecordFollowup: (String) -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() { onRecordFollowup("") }
}
