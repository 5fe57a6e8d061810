package util

import android.graphics.Paint

/** Paint helpers for the PDF templates. */
object GlyphInfo {
    /** A copy of paint at the given text size; the original is left as it was. */
    fun withTextSize(paint: Paint, size: Float): Paint = Paint(paint).apply { textSize = size }
}
