/*
 * Holds ready-made composable lambdas as fields of one object, so each is created once and the
 * same instance can be handed to a composable slot on every recomposition. Lambdas typed () ->
 * Unit fit plain slots, while those with a RowScope or ColumnScope receiver can only be invoked
 * where that scope is supplied. The text is Chinese UI copy: close, import, labels for family tree
 * name, father, mother and spouse, an import error, cancel, start collecting and clear selection.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletons {
    /**
     * The Close icon has a content description, so accessibility services can announce it; the
     * other icons here pass null and are treated as decorative.
     */
    internal val lambda1: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, "关闭")
    }
    /**
     * An 18 dp icon and a 4 dp spacer keep the check mark close to the import label along the row.
     */
    internal val lambda2: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Check, null, Modifier.size(18.dp))
        androidx.compose.foundation.layout.Spacer(Modifier.width(4.dp))
        Text("导入")
    }
    internal val lambda3: @Composable () -> Unit = {
        Text("族谱名称")
    }
    /**
     * Uses the icon's default size and an 8 dp gap, unlike the import content above.
     */
    internal val lambda4: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Add, null)
        androidx.compose.foundation.layout.Spacer(Modifier.width(8.dp))
        Text("补录遗漏")
    }
    internal val lambda5: @Composable () -> Unit = {
        Text("父亲")
    }
    /**
     * Lambdas 6, 8 and 10 are identical arrow icons, each declared after the father, mother and
     * spouse labels in turn.
     */
    internal val lambda6: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowDropDown, null)
    }
    internal val lambda7: @Composable () -> Unit = {
        Text("母亲")
    }
    internal val lambda8: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowDropDown, null)
    }
    internal val lambda9: @Composable () -> Unit = {
        Text("配偶")
    }
    internal val lambda10: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowDropDown, null)
    }
    /**
     * Although it needs a ColumnScope receiver, it emits a single Row padded 16 dp, so the warning
     * icon and message sit side by side, centred vertically.
     */
    internal val lambda11: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both reds are opaque ARGB hex values, and the message text uses the darker one.
            Icon(Icons.Filled.Warning, null, tint = Color(0xFFD32F2F))
            androidx.compose.foundation.layout.Spacer(Modifier.width(12.dp))
            Text("未识别到人物数据，无法导入", color = Color(0xFFC62828))
        }
    }

    /**
     * Lambdas 12 to 15 are identical grey cancel labels but separate instances, so editing one
     * leaves the others unchanged.
     */
    internal val lambda12: @Composable RowScope.() -> Unit = {
        Text("取消", color = Color(0xFF8A7F7A), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
    internal val lambda13: @Composable RowScope.() -> Unit = {
        Text("取消", color = Color(0xFF8A7F7A), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
    internal val lambda14: @Composable RowScope.() -> Unit = {
        Text("取消", color = Color(0xFF8A7F7A), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
    internal val lambda15: @Composable RowScope.() -> Unit = {
        Text("取消", color = Color(0xFF8A7F7A), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
    internal val lambda16: @Composable RowScope.() -> Unit = {
        Text("开始采集", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }

    /**
     * Same content as lambda1, held as a distinct instance.
     */
    internal val lambda17: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, "关闭")
    }
    internal val lambda18: @Composable RowScope.() -> Unit = {
        Text("清除选择")
    }
}
