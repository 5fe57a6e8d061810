/*
 * Click handler for the dialog's action button: it clears the dialog state, then opens the info's
 * route with the message passed as a reason argument.
 */
package com.mivator.familytree

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo

internal class DismissAndNavigateAction(
    private val info: com.mivator.familytree.service.qwen.InsufficientDiamondsInfo,
    private val navController: NavHostController,
    private val insufficientDiamondsDialog: MutableState<InsufficientDiamondsInfo?>
) : () -> Unit {

    override fun invoke() {
        insufficientDiamondsDialog.value = null
        // Encoding keeps spaces, '&' or '?' in the message from breaking the query string; for
        // example, a space becomes '+'.
        val encodedMessage = java.net.URLEncoder.encode(
            info.message, "UTF-8"
        )
        navController.navigate("${info.actionRoute}?reason=$encodedMessage")
    }
}
