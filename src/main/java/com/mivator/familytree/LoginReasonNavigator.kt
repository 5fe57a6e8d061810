package com.mivator.familytree

import java.net.URLEncoder
import m4.n0_2

class LoginReasonNavigator(private val navController: n0_2) : Function1<String?, Unit> {
    override fun invoke(str: String?) {
        // The reason is encoded before being added to the route. A null reason yields the bare
        // "login" route.
        if (str != null) {
            navController.j("login?reason=${URLEncoder.encode(str, "UTF-8")}")
        } else {
            navController.j("login")
        }
    }
}
