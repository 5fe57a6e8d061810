/*
 * Callback that opens the login route, adding the given reason as an encoded query argument when
 * it is non-null and using the plain route otherwise.
 */
package com.mivator.familytree

import java.net.URLEncoder
import androidx.navigation.NavHostController

class LoginReasonNavigator(private val navController: NavHostController) : Function1<String?, Unit> {
    override fun invoke(str: String?) {
        if (str != null) {
            // Encoding keeps spaces or & in the reason from breaking the query, e.g. "a b" becomes
            // a+b.
            navController.navigate("login?reason=${URLEncoder.encode(str, "UTF-8")}")
        } else {
            navController.navigate("login")
        }
    }
}
