/*
 * Renders a rounded cream dialog card telling the user that demo data cannot be modified. The card
 * shows an icon badge, a title, a subtitle, a bordered notice panel and a full-width dismiss
 * button. The outer class draws the card and delegates its body to the inner content class. The
 * button's click handler is an inner callable object that forwards to
 * DemoRestrictionDismissAction, which writes false into the shared showDemoRestrictionDialog flag.
 * The dialog never reads that flag; it only clears it.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 演示数据限制对话框
 */

internal class DemoRestrictionDialog(
    private val showDemoRestrictionDialog: MutableState<Boolean>
) {
    /**
     * Called as DemoRestrictionDialog(state)() from composable code; the 8dp horizontal padding
     * keeps the 24dp-rounded card inset from the width it fills.
     */
    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            shape = RoundedCornerShape(24.dp),
            color = Color(0xFFFBF8F2)
        ) {
            // A new content object is built on each recomposition and invoked at once; it keeps
            // nothing beyond the flag it is handed.
            DemoRestrictionDialogContent(showDemoRestrictionDialog = showDemoRestrictionDialog)()
        }
    }

    /**
     * 演示数据限制对话框内容
     */
    inner class DemoRestrictionDialogContent(
        private val showDemoRestrictionDialog: MutableState<Boolean>
    ) {
        @Composable
        operator fun invoke() {
            // Gaps between sections come from explicit Spacers of 14, 8, 20 and 24 dp, not from
            // the Column's arrangement.
            Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Box(
                    modifier = Modifier.size(52.dp).background(Color(0xFFFFF3E6), RoundedCornerShape(14.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon is decorative, so contentDescription is null and accessibility
                    // services skip it; the title below carries the meaning.
                    Icon(l0.i0_2.a(), contentDescription = null, modifier = Modifier.size(28.dp), tint = Color(0xFFD05C1E))
                }
                Spacer(modifier = Modifier.height(14.dp))
                // The title says demo data may not be modified; the subtitle below says it is for
                // browsing only.
                Text("演示数据禁止修改", color = Color(0xFF4D4036), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(8.dp))
                Text("演示数据仅供浏览体验", color = Color(0xFF8A7F7A), fontSize = 14.sp)
            Spacer(modifier = Modifier.height(20.dp))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = Color.White,
                border = BorderStroke(1.dp, Color(0xFFEFE8DE))
            ) {
                // The notice sits in a white panel with a 1dp border, which sets it apart from the
                // cream card around it.
                DemoRestrictionNotice()
            }
            Spacer(modifier = Modifier.height(24.dp))
            // remember keeps one action object across recompositions, so the Button gets a stable
            // onClick; that object captures the flag passed on the first composition.
            Button(
                onClick = remember { DemoRestrictionDismissButtonAction(showDemoRestrictionDialog = showDemoRestrictionDialog) },
                modifier = Modifier.fillMaxWidth().height(48.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D4036))
            ) {
                DemoRestrictionButtonLabel()
            }
        }
        }

        /**
         * 演示限制对话框关闭按钮
         */
        inner class DemoRestrictionDismissButtonAction(
            private val showDemoRestrictionDialog: MutableState<Boolean>
        ) : () -> Unit {
            /**
             * Builds a fresh DemoRestrictionDismissAction on every click and runs it, setting the
             * flag to false; a second press just writes false again.
             */
            override fun invoke() {
                DemoRestrictionDismissAction(showDemoRestrictionDialog = showDemoRestrictionDialog)()
            }
        }
    }
}
