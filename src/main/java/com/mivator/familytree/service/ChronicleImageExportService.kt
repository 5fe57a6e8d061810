/*
 * Renders a family chronicle as one tall PNG and offers it to other apps through a share sheet.
 * exportToImage first loads the fonts into the shared typeface fields. It then sorts events by the
 * first number in their year label and sizes the bitmap with calculateTotalHeight. Next it draws
 * the header, then the timeline or the empty state, then the footer, passing a running y
 * coordinate from one draw method to the next. The height pass and the draw pass must add the same
 * pixel amounts step by step, because the bitmap height is fixed before anything is drawn.
 */
package com.mivator.familytree.service

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import com.mivator.familytree.data.entity.ChronicleEvent
import com.mivator.familytree.data.entity.ChronicleType
import com.mivator.familytree.data.entity.PersonCard
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 编年史长图导出服务
 *
 * 将家族编年史渲染为一张按时间顺序排列的长图，并支持分享。
 */
class ChronicleImageExportService(private val context: Context) {

    /**
     * Layout constants read by both the height pass and the draw pass. The hard-coded offsets in
     * those methods (55, 45, 58, 48, 200) do not change when these constants change.
     */
    companion object {
        // 图片尺寸
        const val IMAGE_WIDTH = 1080

        // 边距
        const val MARGIN_LEFT = 80f
        const val MARGIN_RIGHT = 80f
        const val MARGIN_TOP = 200f
        const val MARGIN_BOTTOM = 60f
        const val PADDING = 30f

        // 字体
        const val TITLE_SIZE = 70f
        const val SUBTITLE_SIZE = 40f
        const val EVENT_TITLE_SIZE = 46f
        const val BODY_SIZE = 38f
        const val SMALL_SIZE = 32f
        const val YEAR_SIZE = 46f

        // 颜色
        val TITLE_COLOR = Color.parseColor("#8B0000")
        val YEAR_COLOR = Color.parseColor("#1976D2")
        val TEXT_COLOR = Color.parseColor("#1A1A1A")
        val LIGHT_TEXT_COLOR = Color.parseColor("#555555")
        val CARD_BG_COLOR = Color.parseColor("#FFFFFF")
        val TIMELINE_COLOR = Color.parseColor("#1976D2")
        val BG_COLOR = Color.parseColor("#F8F8F8")
        val DOT_COLOR = Color.parseColor("#1976D2")

        // 时间线参数
        val TIMELINE_X = MARGIN_LEFT + 100f
        val TIMELINE_WIDTH = 6f
        val DOT_RADIUS = 14f

        /**
         * 文字自动换行工具（静态方法，供外部调用）
         */
        fun wrapText(text: String, paint: Paint, maxWidth: Float): List<String> {
            // An empty string yields no lines, so an empty title or summary adds zero height in
            // both passes.
            if (text.isEmpty()) return emptyList()

            val lines = mutableListOf<String>()
            var currentLine = ""

            // Wraps per character, not per word, so Latin words can be split mid-word. Each
            // growing prefix is measured again, which costs one measureText call per character.
            text.toCharArray().forEach { char ->
                val testLine = currentLine + char
                val width = paint.measureText(testLine)

                // A single character wider than maxWidth still gets a line of its own. currentLine
                // is empty when that character overflows, so the character is carried forward and
                // flushed by the next overflow or by the final add.
                if (width > maxWidth) {
                    if (currentLine.isNotEmpty()) {
                        lines.add(currentLine)
                    }
                    currentLine = char.toString()
                } else {
                    currentLine = testLine
                }
            }

            if (currentLine.isNotEmpty()) {
                lines.add(currentLine)
            }

            return lines
        }
    }

    // 字体
    private var typeface: Typeface? = null
    private var boldTypeface: Typeface? = null

    /**
     * 导出编年史为长图
     */
    suspend fun exportToImage(
        familyName: String,
        events: List<ChronicleEvent>,
        personCards: List<PersonCard> = emptyList(),
        onProgress: (Int, String) -> Unit
    ): File = withContext(Dispatchers.IO) {
        // Must come first, because calculateTotalHeight wraps text with these typefaces and the
        // draw pass must measure with the same faces to get the same line counts.
        loadFonts()

        // 按年份排序事件
        val sortedEvents = events.sortedBy { event ->
            Pattern.compile("[^0-9\\-]").matcher(event.yearLabel)
                .replaceAll("").split("-").first().trim().toIntOrNull() ?: 0
        }

        // 计算总高度
        val totalHeight = calculateTotalHeight(familyName, sortedEvents)

        // 创建 Bitmap
        val bitmap = Bitmap.createBitmap(IMAGE_WIDTH, totalHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 绘制背景
        canvas.drawColor(BG_COLOR)

        // 绘制头部
        var currentY = drawHeader(canvas, familyName, MARGIN_TOP)

        // onProgress runs on the IO dispatcher thread, not the caller's thread. Reports go 20,
        // then one per event below 80, then 90 and 100.
        onProgress(20, "绘制时间线...")

        // 绘制时间线事件
        if (sortedEvents.isEmpty()) {
            // calculateTotalHeight reserves 300 pixels for this case, and both text lines are
            // drawn inside that space.
            drawEmptyState(canvas, currentY)
        } else {
            currentY = drawTimeline(canvas, sortedEvents, currentY, onProgress)
        }

        // 绘制底部
        drawFooter(canvas, currentY + 60f)

        onProgress(90, "保存文件...")

        // 保存到文件
        val file = saveToFile(bitmap, familyName)
        // Runs only after compress has written the file. If saveToFile throws, this line is
        // skipped and the bitmap is left to the garbage collector.
        bitmap.recycle()

        onProgress(100, "导出完成")
        file
    }

    /**
     * 分享图片到外部应用
     */
    fun shareImage(file: File) {
        // The authority is the package name plus ".fileprovider". getUriForFile throws
        // IllegalArgumentException if no provider with that authority covers the file's directory.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file
        )

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the receiving app read the content URI without holding a storage permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val chooser = android.content.Intent.createChooser(shareIntent, "分享编年史长图")
        // Required when context is not an Activity, for example an application context; otherwise
        // startActivity throws.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    /**
     * 计算单个事件的绘制高度
     * 注意：此方法必须与 drawTimelineEvent 完全一致！
     */
    private fun calculateEventHeight(event: ChronicleEvent): Int {
        // Card geometry: left edge 180 + 14 + 30 = 224, right edge 1080 − 80 = 1000. That gives
        // cardWidth 776 and text width 776 − 60 = 716, the same values drawTimelineEvent derives.
        val cardLeft = TIMELINE_X + DOT_RADIUS + 30
        val cardRight = IMAGE_WIDTH - MARGIN_RIGHT
        val cardWidth = cardRight - cardLeft
        val contentWidth = cardWidth - PADDING * 2

        android.util.Log.d("ChronicleExport", "  --- 事件[${event.yearLabel}] ${event.title} ---")
        android.util.Log.d("ChronicleExport", "  cardLeft=$cardLeft, cardWidth=$cardWidth, textWidth=$contentWidth")

        // Each addition below mirrors one y step in drawTimelineEvent: 55 to the dot, 45 to the
        // first title line, 58 per title line, a 12-pixel gap, 215 for an image slot, 48 per
        // summary line and 55 below the text. For example, 2 title lines and 3 summary lines with
        // no image give 55 + 45 + 116 + 12 + 144 + 55 = 427.
        var offset = 0
        // 时间点圆圈的偏移
        offset += 55
        android.util.Log.d("ChronicleExport", "  +55: $offset")
        // +PADDING+15（卡片顶部 + 标题顶部起始偏移）
        offset += PADDING.toInt() + 15
        android.util.Log.d("ChronicleExport", "  +PADDING+15: $offset")

        // 标题高度（每行58px，标题paint高度46px）
        val titlePaint = Paint().apply {
            isAntiAlias = true
            typeface = boldTypeface
            textSize = YEAR_SIZE
        }
        val titleLines = wrapText(event.title, titlePaint, contentWidth)
        val titleHeight = titleLines.size * 58
        offset += titleHeight
        android.util.Log.d("ChronicleExport", "  标题行数=${titleLines.size}, 标题高度=$titleHeight, 累计=$offset")

        // +12
        offset += 12
        android.util.Log.d("ChronicleExport", "  +12: $offset")

        // 图片高度（IMAGE 类型）
        if (event.type == ChronicleType.IMAGE && event.mediaUrls.isNotEmpty()) {
            val imageMaxHeight = 200
            offset += imageMaxHeight + 15
            android.util.Log.d("ChronicleExport", "  +图片高度${imageMaxHeight + 15}: $offset")
        }

        // 摘要高度（每行48px，摘要paint高度38px）
        val summaryPaint = Paint().apply {
            isAntiAlias = true
            typeface = this@ChronicleImageExportService.typeface
            textSize = BODY_SIZE
        }
        val summaryLines = wrapText(event.summary, summaryPaint, contentWidth)
        val summaryHeight = summaryLines.size * 48
        offset += summaryHeight
        android.util.Log.d("ChronicleExport", "  摘要行数=${summaryLines.size}, 摘要高度=$summaryHeight, 累计=$offset")

        // +PADDING+25（卡片底部）
        offset += PADDING.toInt() + 25
        android.util.Log.d("ChronicleExport", "  +PADDING+25: $offset")

        android.util.Log.d("ChronicleExport", "  事件总高度: $offset")
        return offset
    }

    /**
     * 计算总高度（与实际绘制逻辑完全一致）
     */
    private fun calculateTotalHeight(familyName: String, events: List<ChronicleEvent>): Int {
        android.util.Log.d("ChronicleExport", "=== 开始计算总高度 ===")

        // The header totals 200 + 20 + 130 + 50 + 140 = 540, which matches the y that drawHeader
        // returns when it starts at MARGIN_TOP.
        var height = MARGIN_TOP.toInt()
        android.util.Log.d("ChronicleExport", "MARGIN_TOP: $height")

        // 标题（与 drawHeader 一致）
        height += 20
        android.util.Log.d("ChronicleExport", "+20: $height")
        height += (TITLE_SIZE + 60).toInt()
        android.util.Log.d("ChronicleExport", "+TITLE_SIZE+60: $height")
        height += 50
        android.util.Log.d("ChronicleExport", "+50: $height")
        height += (SUBTITLE_SIZE + 100).toInt()
        android.util.Log.d("ChronicleExport", "+SUBTITLE_SIZE+100: $height")

        // 事件
        if (events.isEmpty()) {
            height += 300
            android.util.Log.d("ChronicleExport", "无事件 +300: $height")
        } else {
            android.util.Log.d("ChronicleExport", "事件数量: ${events.size}")
            events.forEachIndexed { index, event ->
                val eventHeight = calculateEventHeight(event)
                height += eventHeight
                android.util.Log.d("ChronicleExport", "事件${index + 1}[${event.yearLabel}] 高度=$eventHeight, 累计=$height")
            }
            // Matches the 30 pixels that drawTimeline adds to its final y.
            height += 30
            android.util.Log.d("ChronicleExport", "+30: $height")
        }

        height += MARGIN_BOTTOM.toInt() + 80
        android.util.Log.d("ChronicleExport", "+MARGIN_BOTTOM+80: $height")

        // The image is never shorter than 1920 pixels, so short chronicles get plain background
        // below the footer.
        val finalHeight = maxOf(height, 1920)
        android.util.Log.d("ChronicleExport", "=== 最终高度: $finalHeight ===")
        return finalHeight
    }

    /**
     * 绘制头部
     */
    private fun drawHeader(canvas: Canvas, familyName: String, startY: Float): Float {
        // drawText positions text by its baseline, so each line is drawn at y plus its text size
        // to sit below y. Each y increment here is also counted in calculateTotalHeight.
        var y = startY + 20

        // 标题
        val titlePaint = Paint().apply {
            isAntiAlias = true
            typeface = boldTypeface
            textSize = TITLE_SIZE
            color = TITLE_COLOR
            textAlign = Paint.Align.CENTER
        }

        canvas.drawText("${familyName}家族编年史", IMAGE_WIDTH / 2f, y + TITLE_SIZE, titlePaint)
        y += TITLE_SIZE + 60

        // 装饰线
        val linePaint = Paint().apply {
            color = TITLE_COLOR
            strokeWidth = 4f
        }
        val lineWidth = 240f
        canvas.drawLine(
            IMAGE_WIDTH / 2f - lineWidth / 2,
            y,
            IMAGE_WIDTH / 2f + lineWidth / 2,
            y,
            linePaint
        )
        y += 50

        // 生成日期
        val datePaint = Paint().apply {
            isAntiAlias = true
            typeface = this@ChronicleImageExportService.typeface
            textSize = SUBTITLE_SIZE
            color = LIGHT_TEXT_COLOR
            textAlign = Paint.Align.CENTER
        }
        // Uses the device clock and default time zone at the moment of export.
        val dateStr = java.text.SimpleDateFormat("yyyy年MM月dd日", java.util.Locale.CHINA).format(java.util.Date())
        canvas.drawText("生成日期：$dateStr", IMAGE_WIDTH / 2f, y + SUBTITLE_SIZE, datePaint)
        y += SUBTITLE_SIZE + 100

        return y
    }

    /**
     * 绘制空状态
     */
    private fun drawEmptyState(canvas: Canvas, startY: Float) {
        val paint = Paint().apply {
            isAntiAlias = true
            typeface = this@ChronicleImageExportService.typeface
            textSize = BODY_SIZE
            color = LIGHT_TEXT_COLOR
            textAlign = Paint.Align.CENTER
        }

        canvas.drawText("暂无编年史事件", IMAGE_WIDTH / 2f, startY + 100, paint)
        canvas.drawText("点击「AI 编纂」开始探索家族记忆", IMAGE_WIDTH / 2f, startY + 160, paint)
    }

    /**
     * 绘制底部
     */
    private fun drawFooter(canvas: Canvas, startY: Float) {
        val paint = Paint().apply {
            isAntiAlias = true
            typeface = this@ChronicleImageExportService.typeface
            textSize = SMALL_SIZE
            color = LIGHT_TEXT_COLOR
            textAlign = Paint.Align.CENTER
        }

        canvas.drawText("—— 家族守护者 ——", IMAGE_WIDTH / 2f, startY + 40, paint)
    }

    /**
     * 绘制时间线 - 与 calculateEventHeight 完全一致的逐事件绘制
     */
    private fun drawTimeline(
        canvas: Canvas,
        events: List<ChronicleEvent>,
        startY: Float,
        onProgress: (Int, String) -> Unit
    ): Float {
        var y = startY

        // 绘制时间线
        val linePaint = Paint().apply {
            color = TIMELINE_COLOR
            strokeWidth = TIMELINE_WIDTH
            isAntiAlias = true
        }

        // 计算时间线总长度
        var totalHeight = 0f
        // Every event height is recomputed so the line can be drawn before any event. It runs from
        // the first dot (y + 55) to 50 pixels past the summed heights, and the dots drawn
        // afterwards sit on top of it.
        events.forEach { totalHeight += calculateEventHeight(it) }

        canvas.drawLine(
            TIMELINE_X,
            y + 55,
            TIMELINE_X,
            y + totalHeight + 50,
            linePaint
        )

        // 逐个绘制事件（使用与 calculateEventHeight 完全一致的垂直位置）
        events.forEachIndexed { index, event ->
            onProgress(20 + (index * 60 / events.size), "绘制事件 ${index + 1}/${events.size}")
            // Each event starts where the previous one ended, so an event's position is the sum of
            // the heights before it.
            y = drawTimelineEvent(canvas, event, y)
        }

        return y + 30
    }

    /**
     * 绘制时间线单个事件 - 坐标系与 calculateEventHeight 完全一致
     * calculateEventHeight 的 offset 累加 = 绘制时的 y 递增量
     */
    private fun drawTimelineEvent(canvas: Canvas, event: ChronicleEvent, startY: Float): Float {
        var y = startY  // 基准，对应 calculateEventHeight 的 offset=0

        android.util.Log.d("ChronicleExport", "  >>> 开始绘制事件[${event.yearLabel}], startY=$startY")

        // 时间点圆圈（对应 offset 55 的位置）
        val dotY = y + 55
        val dotPaint = Paint().apply {
            color = DOT_COLOR
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        canvas.drawCircle(TIMELINE_X, dotY, DOT_RADIUS, dotPaint)

        // 年份标签（在时间线左侧）
        val yearPaint = Paint().apply {
            isAntiAlias = true
            typeface = boldTypeface
            textSize = YEAR_SIZE
            color = YEAR_COLOR
            textAlign = Paint.Align.RIGHT
        }
        val yearLabelWidth = yearPaint.measureText(event.yearLabel)
        // The label's right edge is at 180 − 14 − 20 = 146, so wider labels are squeezed
        // horizontally. A label measuring 292 pixels gets textScaleX 0.5 and fits in 146.
        if (yearLabelWidth > TIMELINE_X - DOT_RADIUS - 20) {
            yearPaint.textScaleX = (TIMELINE_X - DOT_RADIUS - 20) / yearLabelWidth
        }
        canvas.drawText(event.yearLabel, TIMELINE_X - DOT_RADIUS - 20, dotY + YEAR_SIZE / 3 + 5, yearPaint)

        // 事件卡片
        val cardLeft = TIMELINE_X + DOT_RADIUS + 30
        val cardRight = IMAGE_WIDTH - MARGIN_RIGHT
        val cardWidth = cardRight - cardLeft
        val cardRight2 = cardLeft + cardWidth

        val cardPaint = Paint().apply {
            color = CARD_BG_COLOR
            isAntiAlias = true
        }

        val cardHeight = calculateEventHeight(event)
        val cardTop = dotY - 25f

        // 卡片背景与阴影
        val cardRect = RectF(cardLeft, cardTop, cardRight2, cardTop + cardHeight)
        val cardShadowPaint = Paint().apply {
            color = Color.parseColor("#15000000")
            isAntiAlias = true
        }
        // The shadow is the same rounded rect shifted 4 pixels right and down. It is drawn first,
        // so the white card covers all of it except the offset edge.
        canvas.drawRoundRect(
            RectF(cardLeft + 4f, dotY - 21f, cardRight2 + 4f, dotY - 21f + cardHeight),
            16f, 16f, cardShadowPaint
        )
        canvas.drawRoundRect(cardRect, 16f, 16f, cardPaint)

        // dotY + 45 equals startY + 100, the same point the height pass reaches after 55 and
        // PADDING + 15.
        var textY = dotY + 45f

        // 标题
        val titlePaint = Paint().apply {
            isAntiAlias = true
            typeface = boldTypeface
            textSize = YEAR_SIZE
            color = TEXT_COLOR
        }

        val titleWidth = cardWidth - PADDING * 2
        val titleLines = wrapText(event.title, titlePaint, titleWidth)
        for (line in titleLines) {
            // Placing the baseline 0.8 of the text size below textY keeps the glyphs roughly
            // inside each 58-pixel title step.
            canvas.drawText(line, cardLeft + PADDING, textY + YEAR_SIZE * 0.8f, titlePaint)
            textY += YEAR_SIZE + 12f
        }

        // 标题与下方内容的间距
        textY += 12

        // 图片（IMAGE 类型时）
        if (event.type == ChronicleType.IMAGE && event.mediaUrls.isNotEmpty()) {
            val imageTop = textY
            try {
                // mediaUrls is comma-separated and only the first URL is drawn. If loading fails,
                // no image appears but its space is still reserved.
                val urls = event.mediaUrls.split(",")
                val firstUrl = urls.first().trim()
                if (firstUrl.isNotEmpty()) {
                    // Blocks on the network, within the 5-second connect and read timeouts, once
                    // for each image event.
                    val bitmap = loadBitmapFromUrl(firstUrl)
                    if (bitmap != null) {
                        val maxImgWidth = titleWidth
                        val maxImgHeight = 200f
                        // Fits the image within 716 × 200 while keeping its aspect ratio. A 1000 ×
                        // 500 image gives min(0.716, 0.4) = 0.4 and is drawn at 400 × 200. Smaller
                        // images are enlarged the same way.
                        val scale = minOf(maxImgWidth / bitmap.width, maxImgHeight / bitmap.height)
                        val imgWidth = bitmap.width * scale
                        val imgHeight = bitmap.height * scale

                        val imgLeft = cardLeft + PADDING
                        val imgSrcRect = Rect(0, 0, bitmap.width, bitmap.height)
                        val imgDstRect = RectF(imgLeft, textY, imgLeft + imgWidth, textY + imgHeight)
                        val imgPaint = Paint().apply { isAntiAlias = true }
                        canvas.drawBitmap(bitmap, imgSrcRect, imgDstRect, imgPaint)
                        textY += imgHeight + 15f
                        bitmap.recycle()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Sets textY to exactly 215 below the slot top, replacing the increment above. This
            // keeps the layout in line with the height pass even when no image loads or the image
            // is shorter than 200.
            textY = imageTop + 200f + 15f
        }

        // 摘要
        val summaryPaint = Paint().apply {
            isAntiAlias = true
            typeface = this@ChronicleImageExportService.typeface
            textSize = BODY_SIZE
            color = LIGHT_TEXT_COLOR
        }

        val summaryLines = wrapText(event.summary, summaryPaint, titleWidth)
        for (line in summaryLines) {
            canvas.drawText(line, cardLeft + PADDING, textY + BODY_SIZE * 0.8f, summaryPaint)
            textY += BODY_SIZE + 10f
        }

        // 卡片底部：内容末尾 + PADDING + 25
        val endY = textY + PADDING + 25f

        val actualHeight = endY - startY
        // A third height computation for this event, used only in the log line that compares drawn
        // and expected heights.
        val expectedHeight = calculateEventHeight(event)
        android.util.Log.d("ChronicleExport", "  >>> 绘制结束, endY=$endY, 实际高度=$actualHeight, 预期高度=$expectedHeight, 差值=${actualHeight - expectedHeight}")

        return endY
    }

    /**
     * 从 URL 加载 Bitmap
     */
    private fun loadBitmapFromUrl(url: String): Bitmap? {
        return try {
            // Connect and read timeouts of 5000 ms each limit how long a single event can stall
            // the export.
            val connection = java.net.URL(url).openConnection()
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.doInput = true
            try {
                connection.connect()
                // decodeStream returns null when the bytes do not decode as an image, and the
                // caller treats that like a failed load.
                connection.inputStream.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)
                }
            } finally {
                (connection as? java.net.HttpURLConnection)?.disconnect()
            }
        } catch (e: Exception) {
            // Any failure, including a malformed URL or a timeout, yields null instead of aborting
            // the export.
            null
        }
    }

    /**
     * 保存到文件
     */
    private fun saveToFile(bitmap: Bitmap, familyName: String): File {
        // Replacing the separator keeps familyName from creating subdirectories, and the
        // millisecond timestamp keeps repeated exports from overwriting each other.
        val fileName = "${familyName.replace(File.separatorChar, '_')}家族编年史_${System.currentTimeMillis()}.png"
        // App-specific external storage needs no storage permission. The subdirectory is created
        // on the first export.
        val picturesDir = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "编年史导出")
        if (!picturesDir.exists()) {
            picturesDir.mkdirs()
        }

        val file = File(picturesDir, fileName)
        // PNG is lossless, so the quality argument of 100 has no effect.
        FileOutputStream(file).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        }

        return file
    }

    /**
     * 加载字体
     */
    private fun loadFonts() {
        try {
            // Runs on every export. If the asset cannot be loaded, createFromAsset throws and the
            // platform default faces are used instead.
            typeface = Typeface.createFromAsset(context.assets, "fonts/simsun.ttf")
            boldTypeface = Typeface.create(typeface, Typeface.BOLD)
        } catch (e: Exception) {
            typeface = Typeface.DEFAULT
            boldTypeface = Typeface.DEFAULT_BOLD
        }
    }
}
