/*
 * Holds two content objects, each wrapped once by y0.a_2 with its own integer key and false.
 */
package com.mivator.familytree.ui.screens

import q0.j_2

object ExtraScreenComposables {

    /**
     * 空Text
     */
    internal val lambda_1: (j_2, Int) -> Unit = y0.a_2(276959387, EmptyTitleText, false)

    /**
     * 返回按钮内容
     */
    internal val lambda_2: (j_2, Int) -> Unit = y0.a_2(605154618, ReturnButtonContent, false)
}
