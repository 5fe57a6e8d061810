/*
 * Turns a one-argument callback into a no-argument one by binding a fixed userId.
 */
package com.mivator.familytree.ui.screens

class CopyUserIdOnClick(
    private val onCopyUserId: (String) -> Unit,
    private val userId: String
) : Function0<Unit> {
    override fun invoke() {
        this.onCopyUserId.invoke(this.userId)
    }
}
