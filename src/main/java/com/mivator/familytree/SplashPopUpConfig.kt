/*
 * Pops back through "splash" inclusively, so Back from the next screen cannot return to the
 * splash.
 */
package com.mivator.familytree

import androidx.navigation.NavOptionsBuilder

object SplashPopUpConfig : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("splash", PopUpInclusiveConfig)
    }
}
