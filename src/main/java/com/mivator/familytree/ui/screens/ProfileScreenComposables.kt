/*
 * Holds fixed pieces of composable UI for a profile screen: a title, several icons, two
 * star-and-label rows and three button labels, each stored as an internal lambda value. Because
 * they are vals of an object, each lambda is built once and the same instance is handed out on
 * every use. The receiver type decides which slot each can fill: lambda_1 to lambda_5 fit plain
 * slots, lambda_6 and lambda_7 need a ColumnScope, and lambda_8 to lambda_10 need a RowScope, the
 * type Material3 Button content takes.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Composable content blocks shared by the profile screen (titles, icons, card rows and button labels).
object ProfileScreenComposables {
    /**
     * Renders the title "个人中心" in bold 18sp, using the same dark brown that lambda_2 uses to tint
     * its arrow, so the title and the back icon match.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            "个人中心",
            color = Color(0xFF4A3A31),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The "返回" description is what screen readers announce for this back arrow.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "返回",
            tint = Color(0xFF4A3A31)
        )
    }

    /**
     * Forces the icon to 16dp, below the Material3 default of 24dp, and uses a muted grey-brown
     * tint.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Edit,
            contentDescription = "编辑",
            modifier = Modifier.size(16.dp),
            tint = Color(0xFF9C8C7E)
        )
    }

    /**
     * The padding only spaces the glyph; this lambda draws no background, so any badge shape
     * around it must come from the caller.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Text(
            "❖",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color(0xFF8B6508),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * Unlike the other icons, the tint comes from the theme's onSurface colour, so it follows
     * light and dark schemes.
     */
    internal val lambda_5: @Composable () -> Unit = {
        Icon(
            Icons.Default.Edit,
            contentDescription = "编辑昵称",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * The ColumnScope receiver is not used inside; it only limits where the lambda can be invoked.
     */
    internal val lambda_6: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null description makes the star decorative, leaving the adjacent text to be read
            // aloud.
            Icon(
                imageVector = Icons.Default.Star,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color(0xFFFF9800)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                "特权用户",
                color = Color(0xFF8B4513),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }

    /**
     * Same layout as lambda_6, but the star and the "查看特权" label share one gold colour.
     */
    internal val lambda_7: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.Star,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color(0xFFD4AF37)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                "查看特权",
                color = Color(0xFFD4AF37),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }

    /**
     * No fontSize is set, so the size comes from the enclosing text style, unlike lambda_9 and
     * lambda_10, which fix 16sp.
     */
    internal val lambda_8: @Composable RowScope.() -> Unit = {
        Text(
            "确定",
            color = Color.White,
            fontWeight = FontWeight.Medium
        )
    }

    internal val lambda_9: @Composable RowScope.() -> Unit = {
        Text(
            "取消",
            color = Color(0xFF8A7F7A),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }

    internal val lambda_10: @Composable RowScope.() -> Unit = {
        Text(
            "退出",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
