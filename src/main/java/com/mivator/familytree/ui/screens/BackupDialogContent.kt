/*
 * Holds fixed Compose UI fragments as internal lambda values (text labels, icons, and rows that
 * pair an icon with one or more lines of text) for use in content slots. None of them takes
 * parameters or reads state, so each emits the same tree every time it runs. Because they are vals
 * of an object, each lambda is created once and every caller gets that same instance rather than a
 * new lambda per call. Lambdas typed with an n1_2 receiver can run only where such a receiver is
 * supplied, so they fit only slots that expect one; the rest fit slots without a receiver.
 * Children stack top-down in a Column and left-to-right in a Row, and Spacers or spacedBy supply
 * the gaps.
 */
package com.mivator.familytree.ui.screens

import a0.n1_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import c1.b_2
import g0.f_2
import i1.v_2
import i1.x_2
import k0.a_2
import k2.q_2
import l0.a0_2
import l0.e0_2
import l0.k_2
import l0.o_2
import l0.s_2
import l0.w_2
import l7.y_2

/** Composable content blocks shared by the screens' dialogs, buttons and text fields. */
object BackupDialogContent {
        /**
         * Plain composable with no receiver; its weight value q_2.f is passed the same way as in
         * the cancel labels further down.
         */
        internal val lambda_1: @Composable () -> Unit = {
            Text(
                text = "\u66f4\u591a",
                fontWeight = q_2.f
            )
        }
        /**
         * The contentDescription gives this icon an accessibility label, unlike the icons in the
         * row lambdas, which pass null and so carry no description.
         */
        internal val lambda_2: @Composable () -> Unit = {
            Icon(
                imageVector = a_2.a(),
                contentDescription = "\u8fd4\u56de"
            )
        }
        /**
         * The 16dp padding surrounds the single Text on all four sides.
         */
        internal val lambda_3: @Composable () -> Unit = {
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                // A lineHeight of 22 over a fontSize of 14 gives wrapped lines taller spacing than
                // the glyphs alone would.
                Text(
                    text = "\u5982\u9700\u4f53\u9a8c\u5b8c\u6574\u529f\u80fd\uff0c\u8bf7\u65b0\u5efa\u81ea\u5df1\u7684\u65cf\u8c31\u540e\u4f7f\u7528\u3002",
                    color = x_2.c(4285160528L),
                    fontSize = y_2.c0(14),
                    lineHeight = y_2.c0(22)
                )
            }
        }
        /**
         * Has exactly the same body as lambda_25, so changing one does not change the other.
         */
        internal val lambda_4: @Composable n1_2.() -> Unit = {
            Text(
                text = "\u77e5\u9053\u4e86",
                color = v_2.e,
                fontSize = y_2.c0(16),
                fontWeight = q_2.d
            )
        }
        /**
         * Differs from lambda_6 only in its text, so the two labels share the same weight.
         */
        internal val lambda_5: @Composable n1_2.() -> Unit = {
            Text(
                text = "\u4e91\u5907\u4efd",
                fontWeight = q_2.d
            )
        }
        internal val lambda_6: @Composable n1_2.() -> Unit = {
            Text(
                text = "\u672c\u5730\u5907\u4efd",
                fontWeight = q_2.d
            )
        }
        /**
         * Differs from lambda_10 and lambda_18 only in its text; all three use the same color
         * value.
         */
        internal val lambda_7: @Composable n1_2.() -> Unit = {
            Text(
                text = "\u53d6\u6d88",
                color = x_2.c(4288449662L)
            )
        }
        /**
         * Built with the same structure as lambda_9: a tinted square holding an icon, a 16dp gap,
         * then a title over a subtitle. A layout change usually has to be made in both.
         */
        internal val lambda_8: @Composable () -> Unit = {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = b_2.a_2.k
            ) {
                // The box is 40dp square and the icon inside it is 24dp, which leaves 16dp of the
                // box in each axis around the icon. f_2.a(8) is passed as the background shape.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .background(
                            color = x_2.c(4293128957L),
                            shape = f_2.a(8)
                        ),
                    contentAlignment = b_2.a_2.e
                ) {
                    // With a null contentDescription the icon carries no accessibility label, so
                    // only the texts beside it describe the row.
                    Icon(
                        imageVector = a0_2.a(),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = x_2.c(4279858898L)
                    )
                }
                // The 16dp width separates the icon box from the text column. Removing it would
                // place the text directly against the box.
                Spacer(
                    modifier = Modifier.width(16.dp)
                )
                // The column has no modifier, so it takes the height of its two texts plus the 4dp
                // spacer. The Row's vertical alignment value decides where the column sits next to
                // the 40dp box.
                Column {
                    // The title at size 15 sits above a size-12 subtitle, and its color value is
                    // also used for the title in lambda_9.
                    Text(
                        text = "\u672c\u5730\u6587\u4ef6\u5bfc\u5165",
                        color = x_2.c(4283054641L),
                        fontSize = y_2.c0(15),
                        fontWeight = q_2.d
                    )
                    // The 4dp gap is the only space between the title and the subtitle.
                    Spacer(
                        modifier = Modifier.height(4.dp)
                    )
                    // The subtitle shares its color value with the close and cancel labels that
                    // use 4288449662L.
                    Text(
                        text = "\u5bfc\u5165\u5230\u5f53\u524d\u65cf\u8c31\uff0c\u81ea\u52a8\u751f\u6210\u65b0ID",
                        color = x_2.c(4288449662L),
                        fontSize = y_2.c0(12)
                    )
                }
            }
        }
        /**
         * Same layout as lambda_8. Only the icon, the box and tint colors, and the two texts
         * differ.
         */
        internal val lambda_9: @Composable () -> Unit = {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = b_2.a_2.k
            ) {
                // Same 40dp box and f_2.a(8) shape as lambda_8, with a different background color
                // value.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .background(
                            color = x_2.c(4294174197L),
                            shape = f_2.a(8)
                        ),
                    contentAlignment = b_2.a_2.e
                ) {
                    // The icon comes from o_2.a() here instead of a0_2.a(), again at 24dp with no
                    // accessibility label.
                    Icon(
                        imageVector = o_2.a(),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = x_2.c(4286259106L)
                    )
                }
                Spacer(
                    modifier = Modifier.width(16.dp)
                )
                // The two texts stack in order, with the title first.
                Column {
                    Text(
                        text = "\u4e91\u7aef\u5907\u4efd\u5bfc\u5165",
                        color = x_2.c(4283054641L),
                        fontSize = y_2.c0(15),
                        fontWeight = q_2.d
                    )
                    Spacer(
                        modifier = Modifier.height(4.dp)
                    )
                    // Same subtitle style as in lambda_8: color 4288449662L at size 12.
                    Text(
                        text = "\u5bfc\u5165\u5386\u53f2\u65cf\u8c31\uff0c\u8986\u76d6\u672c\u5730\u76f8\u540cID",
                        color = x_2.c(4288449662L),
                        fontSize = y_2.c0(12)
                    )
                }
            }
        }
        /**
         * Has exactly the same body as lambda_18.
         */
        internal val lambda_10: @Composable n1_2.() -> Unit = {
            Text(
                text = "\u5173\u95ed",
                color = x_2.c(4288449662L)
            )
        }
        /**
         * A heading followed by a bulleted list built at composition time from three string
         * literals.
         */
        internal val lambda_11: @Composable () -> Unit = {
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                // The heading uses the weight q_2.f, while the list items below it pass no weight.
                Text(
                    text = "\u5305\u542b\u5185\u5bb9\uff1a",
                    color = x_2.c(4287266682L),
                    fontSize = y_2.c0(14),
                    fontWeight = q_2.f
                )
                // The 12dp gap after the heading is wider than the 8dp gaps between list items.
                Spacer(
                    modifier = Modifier.height(12.dp)
                )
                // For each of the three strings the loop emits one Row and then one 8dp Spacer, in
                // that order. The last item is therefore also followed by 8dp, unlike spacedBy in
                // lambda_26, which adds no trailing gap. Adding a string to the list adds one more
                // row with no other change.
                listOf(
                    "\u5c01\u9762\uff08\u7ad6\u6392\u6807\u9898\uff09",
                    "\u4e16\u7cfb\uff08\u6309\u4e16\u4ee3\u6392\u5217\uff09",
                    "\u884c\u4f20\uff08\u4f20\u8bb0\u548c\u751f\u5e73\u7ecf\u5386\uff09"
                ).forEach { item ->
                    Row(
                        verticalAlignment = b_2.a_2.k
                    ) {
                        // Bullet dot
                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .background(
                                    color = x_2.c(4290554532L),
                                    shape = f_2.a
                                )
                        )
                        // The 8dp gap separates the 6dp dot from the item text.
                        Spacer(
                            modifier = Modifier.width(8.dp)
                        )
                        // Each row shows the current list element.
                        Text(
                            text = item,
                            color = x_2.c(4285225553L),
                            fontSize = y_2.c0(14)
                        )
                    }
                    // This spacer sits outside the Row, so it adds vertical space between rows
                    // rather than widening a row.
                    Spacer(
                        modifier = Modifier.height(8.dp)
                    )
                }
            }
        }
        /**
         * Uses 12dp padding rather than the 16dp used by the other padded blocks, so this row is
         * slightly more compact.
         */
        internal val lambda_12: @Composable () -> Unit = {
            Row(
                modifier = Modifier.padding(12.dp),
                verticalAlignment = b_2.a_2.k
            ) {
                // The icon and the text both pass 4291845150L, so they always share one color
                // value. Change both together to keep them matched.
                Icon(
                    imageVector = e0_2.a(),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = x_2.c(4291845150L)
                )
                // The 8dp spacer sits between the 16dp icon and the size-12 text.
                Spacer(
                    modifier = Modifier.width(8.dp)
                )
                Text(
                    text = "\u6ce8\u610f\uff1a\u5bfc\u51fa\u8fc7\u7a0b\u9700\u8981\u8fde\u63a5\u670d\u52a1\u5668\u3002",
                    color = x_2.c(4291845150L),
                    fontSize = y_2.c0(12)
                )
            }
        }
        /**
         * Has the same body as lambda_15, lambda_19 and lambda_23. Each is a separate val, so a
         * style change must be repeated in all four.
         */
        internal val lambda_13: @Composable n1_2.() -> Unit = {
            Text(
                text = "\u53d6\u6d88",
                color = x_2.c(4287266682L),
                fontSize = y_2.c0(16),
                fontWeight = q_2.f
            )
        }
        /**
         * Uses v_2.e as its color, like the other confirm-style labels, and the weight q_2.d.
         */
        internal val lambda_14: @Composable n1_2.() -> Unit = {
            Text(
                text = "\u786e\u8ba4\u5bfc\u51fa",
                color = v_2.e,
                fontSize = y_2.c0(16),
                fontWeight = q_2.d
            )
        }
        internal val lambda_15: @Composable n1_2.() -> Unit = {
            Text(
                text = "\u53d6\u6d88",
                color = x_2.c(4287266682L),
                fontSize = y_2.c0(16),
                fontWeight = q_2.f
            )
        }
        /**
         * Same size and color as lambda_14, but with the weight q_2.f instead of q_2.d.
         */
        internal val lambda_16: @Composable n1_2.() -> Unit = {
            Text(
                text = "\u786e\u8ba4\u5220\u9664",
                color = v_2.e,
                fontSize = y_2.c0(16),
                fontWeight = q_2.f
            )
        }
        /**
         * The icon has an accessibility label and a tint of 4293227379L, and no size modifier, so
         * it keeps the Icon default size.
         */
        internal val lambda_17: @Composable () -> Unit = {
            Icon(
                imageVector = s_2.a(),
                contentDescription = "\u5220\u9664",
                tint = x_2.c(4293227379L)
            )
        }
        internal val lambda_18: @Composable n1_2.() -> Unit = {
            Text(
                text = "\u5173\u95ed",
                color = x_2.c(4288449662L)
            )
        }
        /**
         * Identical to lambda_13.
         */
        internal val lambda_19: @Composable n1_2.() -> Unit = {
            Text(
                text = "\u53d6\u6d88",
                color = x_2.c(4287266682L),
                fontSize = y_2.c0(16),
                fontWeight = q_2.f
            )
        }
        /**
         * Same style as lambda_16: color v_2.e, size 16, weight q_2.f.
         */
        internal val lambda_20: @Composable n1_2.() -> Unit = {
            Text(
                text = "\u53bb\u767b\u5f55",
                color = v_2.e,
                fontSize = y_2.c0(16),
                fontWeight = q_2.f
            )
        }
        /**
         * No modifier or weight is set. It shares its color value and size 13 with lambda_22.
         */
        internal val lambda_21: @Composable () -> Unit = {
            Text(
                text = "\u8bf7\u8f93\u5165\u60a8\u7684\u5efa\u8bae\u6216\u95ee\u9898\u63cf\u8ff0\uff085\u5b57\u4ee5\u4e0a\uff0c\u6700\u591a500\u5b57\uff09",
                color = x_2.c(4289765520L),
                fontSize = y_2.c0(13)
            )
        }
        /**
         * Same color value and size as lambda_21, so the two texts look the same.
         */
        internal val lambda_22: @Composable () -> Unit = {
            Text(
                text = "\u624b\u673a\u53f7 / \u5fae\u4fe1 / \u90ae\u7b54\uff08\u653e\u4fbf\u6211\u4eec\u8054\u7cfb\u60a8\uff09",
                color = x_2.c(4289765520L),
                fontSize = y_2.c0(13)
            )
        }
        /**
         * Identical to lambda_13.
         */
        internal val lambda_23: @Composable n1_2.() -> Unit = {
            Text(
                text = "\u53d6\u6d88",
                color = x_2.c(4287266682L),
                fontSize = y_2.c0(16),
                fontWeight = q_2.f
            )
        }
        /**
         * Two texts separated by an 8dp spacer inside 16dp padding.
         */
        internal val lambda_24: @Composable () -> Unit = {
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                // This line is size 14 with the weight q_2.e, the only use of q_2.e among these
                // lambdas, so it stands apart from the smaller line below it.
                Text(
                    text = "\u7528\u661f\u5fc6\u65cf\u8c31\uff0c\u4e3a\u5bb6\u65cf\u7559\u4e0b\u6c38\u6052\u8bb0\u5fc6",
                    color = x_2.c(4284104752L),
                    fontSize = y_2.c0(14),
                    fontWeight = q_2.e
                )
                Spacer(
                    modifier = Modifier.height(8.dp)
                )
                // A lineHeight of 21 against a fontSize of 13 spaces wrapped lines apart.
                Text(
                    text = "\u8bb0\u5f55\u5bb6\u65cf\u70b9\u6ef4\uff0c\u4f20\u627f\u5bb6\u65cf\u7cbe\u795e\uff0c\u8ba9\u6bcf\u4e00\u4efd\u8bb0\u5fc6\u90fd\u6210\u4e3a\u6c38\u6052\u3002",
                    color = x_2.c(4287266682L),
                    fontSize = y_2.c0(13),
                    lineHeight = y_2.c0(21)
                )
            }
        }
        /**
         * Identical to lambda_4.
         */
        internal val lambda_25: @Composable n1_2.() -> Unit = {
            Text(
                text = "\u77e5\u9053\u4e86",
                color = v_2.e,
                fontSize = y_2.c0(16),
                fontWeight = q_2.d
            )
        }
        /**
         * spacedBy(12.dp) puts 12dp only between the two rows, with none before the first or after
         * the last.
         */
        internal val lambda_26: @Composable () -> Unit = {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // An icon, a 12dp gap, then one text, with both centered by the same alignment
                // value as the other rows.
                Row(
                    verticalAlignment = b_2.a_2.k
                ) {
                    // The 20dp icon is tinted 4285157440L, the same value as the icon in the
                    // second row.
                    Icon(
                        imageVector = w_2.a(),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = x_2.c(4285157440L)
                    )
                    Spacer(
                        modifier = Modifier.width(12.dp)
                    )
                    // Its color and size match the text of the second row.
                    Text(
                        text = "\u90ae\u7bb1\uff1asupport@genealogy.example",
                        color = x_2.c(4283252790L),
                        fontSize = y_2.c0(14)
                    )
                }
                // Mirrors the first row, with k_2.a() as the icon source.
                Row(
                    verticalAlignment = b_2.a_2.k
                ) {
                    Icon(
                        imageVector = k_2.a(),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = x_2.c(4285157440L)
                    )
                    Spacer(
                        modifier = Modifier.width(12.dp)
                    )
                    // Matches the first row's text style. Only the string differs.
                    Text(
                        text = "\u5fae\u4fe1\uff1agenealogy_app",
                        color = x_2.c(4283252790L),
                        fontSize = y_2.c0(14)
                    )
                }
            }
        }
        /**
         * Same text, color and size as lambda_4 and lambda_25, but with the weight q_2.f instead
         * of q_2.d.
         */
        internal val lambda_27: @Composable n1_2.() -> Unit = {
            Text(
                text = "\u77e5\u9053\u4e86",
                color = v_2.e,
                fontSize = y_2.c0(16),
                fontWeight = q_2.f
            )
        }
}
