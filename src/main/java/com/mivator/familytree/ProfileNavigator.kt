package com.mivator.familytree

import m4.n0_2

/**
 * Always passes the fixed "profile" route and keeps no state besides the controller.
 */
class ProfileNavigator(private val navController: n0_2) : Function0<Unit> {
    override fun invoke() {
        navController.j("profile")
    }
}
