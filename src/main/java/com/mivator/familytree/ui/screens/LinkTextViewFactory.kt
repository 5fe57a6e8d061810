/*
 * Creates a TextView with selectable 15sp text whose links respond to taps through
 * LinkMovementMethod. It is private, so only this file can use it.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView

private val LinkTextViewFactory: (Context) -> TextView = { ctx ->
    TextView(ctx).apply {
        textSize = 15f
        setTextIsSelectable(true)
        movementMethod = LinkMovementMethod.getInstance()
        linksClickable = true
    }
}
