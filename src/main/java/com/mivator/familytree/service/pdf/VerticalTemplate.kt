/*
 * Renders a family-tree PDF in a vertical, right-to-left layout: a cover, generation diagram pages
 * and biography pages, all framed by the same double-line border. Text sits on a grid where each
 * character, or each run of two to four digits treated as one year, fills one cell stepped
 * downward. splitTextForColumns breaks a person's text into column-sized lines, and
 * drawVerticalTextColumn draws them one per column, moving leftward. Each page-generating method
 * keeps the current page and canvas in local variables, finishes a page before starting the next,
 * and finishes the last one at the end.
 */
package com.mivator.familytree.service.pdf

import util.GlyphInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.RelationType
import com.mivator.familytree.data.entity.Relationship
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import java.util.regex.Pattern

/**
 * 传统竖排双线框版式
 * 
 * 特点：
 * - 纯竖排文本（从右往左）
 * - 双线边框+四角装饰纹样
 * - 网格定位：20px间距
 */
class VerticalTemplate : PdfTemplate {

    /**
     * Identifier and Chinese display title exposed through the PdfTemplate properties.
     */
    override val name: String = "vertical"
    override val displayName: String = "传统竖排族谱"

    companion object {
        /**
         * Height of one character cell; drawPolylineConnection also uses it as the length of the
         * first and last vertical legs of each connector. The companion drawing functions take
         * their own gridSize parameter, whose default is the literal 20, so changing this constant
         * does not change them.
         */
        const val GRID_SIZE = 20f
        /**
         * Horizontal gap between person boxes, passed to rowStartAndPitch when a tree row is laid
         * out.
         */
        const val COLUMN_GAP = 16f
        const val LINE_WIDTH = 1.5f

        /**
         * Colors are parsed once, when the companion object is first initialized.
         */
        val GENERATION_COLOR = Color.parseColor("#8B0000")
        val NAME_COLOR = Color.parseColor("#1A1A1A")
        val TEXT_COLOR = Color.parseColor("#333333")
        val LIGHT_TEXT_COLOR = Color.parseColor("#666666")
        val LINE_COLOR = Color.parseColor("#8B0000")
        val BOX_FILL_COLOR = Color.parseColor("#FFF8F0")
        val BOX_BORDER_COLOR = Color.parseColor("#8B0000")
        val PAGE_HEADER_BG = Color.parseColor("#FDF5E6")

        /**
         * Closing punctuation that is not to begin a line; FORBIDDEN_LINE_END holds opening marks
         * that are not to end one.
         */
        private val FORBIDDEN_LINE_START = setOf('，', '。', '、', '；', '：', '？', '！', '\u201c', '\u201d',
            '\u2018', '\u2019', '）', '】', '》', '」', '』', '}', ')', ']', '>', '.', ',', ';', ':', '?', '!', '"', '\'')
        private val FORBIDDEN_LINE_END = setOf('（', '【', '《', '「', '『', '{', '(', '[', '<', '"', '\'', '\u201c', '\u2018')

        /**
         * Flattens text into one line. Line breaks are deleted outright, so words on either side
         * join with no space; any whitespace run then becomes one space, and each hollow or filled
         * circle plus following spaces becomes "■ ". Example: "a\n  ○ b" becomes "a  ○ b", then "a
         * ○ b", then "a ■ b".
         */
        fun cleanText(text: String): String {
            var result = text
            result = Pattern.compile("[\r\n]+").matcher(result).replaceAll("")
            result = Pattern.compile("\\s+").matcher(result).replaceAll(" ")
            result = Pattern.compile("○\\s*").matcher(result).replaceAll("■ ")
            result = Pattern.compile("●\\s*").matcher(result).replaceAll("■ ")
            return result.trim()
        }

        /**
         * 绘制合并的年份文字（相邻排列在同一行格子，横向排列，字号比正文小）
         */
        fun drawCombinedYear(canvas: Canvas, yearText: String, x: Float, y: Float, paint: Paint, gridSize: Float = 20f) {
            // 使用比正文小的字号（正文字号的80%）
            val smallPaint = Paint(paint).apply { textSize *= 0.8f }
            val textWidth = smallPaint.measureText(yearText)
            // Centered within the cell; a year wider than gridSize gets a negative offset and
            // overhangs both cell edges equally.
            val drawX = x + (gridSize - textWidth) / 2  // 居中
            canvas.drawText(yearText, drawX, y, smallPaint)
        }

        /**
         * 绘制竖排字符
         */
        fun drawVerticalChar(canvas: Canvas, char: Char, x: Float, y: Float, paint: Paint, gridSize: Float = 20f) {
            // Same horizontal centering as drawCombinedYear but at full size; y is used as the
            // text baseline.
            val charWidth = paint.measureText(char.toString())
            val drawX = x + (gridSize - charWidth) / 2
            canvas.drawText(char.toString(), drawX, y, paint)
        }

        /**
         * 绘制竖排文字列
         * @param canvas 画布
         * @param text 文本内容
         * @param baseX 基准X坐标
         * @param startY 起始Y坐标
         * @param paint 画笔
         * @param gridSize 网格大小
         * @param maxChars 最多占用的格数
         * @return 实际占用的格数
         */
        fun drawVerticalTextColumn(
            canvas: Canvas,
            text: String,
            baseX: Float,
            startY: Float,
            paint: Paint,
            gridSize: Float = 20f,
            maxChars: Int = Int.MAX_VALUE
        ): Int {
            // charCount counts cells used and i counts characters consumed; they differ because a
            // year run takes one cell for several characters. Spaces and tabs still take an empty
            // cell here, and the loop stops once maxChars cells are filled, leaving the rest of
            // the text undrawn.
            var charCount = 0
            var i = 0
            while (i < text.length && charCount < maxChars) {
                val char = text[i]
                
                // 检查是否是年份序列（2-4位连续数字）
                if (char.isDigit()) {
                    // A lone digit (yearLen 0) falls through and is drawn as an ordinary
                    // character. A run of five or more digits is drawn digit by digit, because
                    // isYearSequence returns 0 at its first digit and, since the previous
                    // character is a digit, at every later one.
                    val yearLen = isYearSequence(text, i)
                    if (yearLen >= 2) {
                        // 合并横向排列整个年份
                        val yearText = text.substring(i, i + yearLen)
                        // Example: "生于1920年" with startY 100 and gridSize 20 draws 生 at 100, 于 at
                        // 120, "1920" at 140 and 年 at 160, and returns 4.
                        drawCombinedYear(canvas, yearText, baseX, startY + charCount * gridSize, paint, gridSize)
                        charCount++
                        i += yearLen
                        continue
                    }
                }
                
                // 空格占格但不绘制
                if (char != ' ' && char != '\t') {
                    drawVerticalChar(canvas, char, baseX, startY + charCount * gridSize, paint, gridSize)
                }
                charCount++
                i++
            }
            return charCount
        }

        /**
         * 检查是否是需要合并显示的符号/年份相关字符
         */
        fun isYearRelatedChar(char: Char): Boolean {
            // Membership test against a fixed set of date-related characters; the set is rebuilt
            // on each call.
            val yearRelated = setOf('年', '月', '日', '至', '—', '-', '~', '约', '前', '后', '左', '右')
            return char in yearRelated
        }

        /**
         * 判断是否是年份序列（连续2-4位数字）
         * 返回序列长度，0表示不是年份序列
         */
        fun isYearSequence(text: String, startIndex: Int): Int {
            // The run is counted from startIndex to the first non-digit. An index past the end, an
            // index inside a digit run, or a run of length 1 or 5+, returns 0.
            if (startIndex >= text.length) return 0
            if (startIndex > 0 && text[startIndex - 1].isDigit()) return 0
            
            // Counts consecutive digits from startIndex. Char.isDigit accepts any Unicode decimal
            // digit, so full-width digits count too. Example: in "a12345" at index 1 the run is 5,
            // so 0 is returned; in "a1984b" it is 4, and 4 is returned.
            var length = 0
            var i = startIndex
            while (i < text.length && text[i].isDigit()) {
                length++
                i++
            }
            
            // 1个数字算正常
            // 2-4位数字算年份，合并
            // 5位以上算普通数字，不合并
            return if (length in 2..4) length else 0
        }

        /**
         * 计算竖排文本实际占格数（考虑年份合并，空格不计）
         */
        fun measureVerticalText(text: String, mergeYears: Boolean = true): Int {
            // Counts cells the way drawVerticalTextColumn places them, except that spaces and tabs
            // count zero here, while the drawer gives each one an empty cell. With mergeYears
            // false, every digit is one cell: "公元2024年重修" gives 9 instead of 6.
            var charCount = 0
            var i = 0
            while (i < text.length) {
                val char = text[i]
                if (mergeYears && char.isDigit()) {
                    val yearLen = isYearSequence(text, i)
                    if (yearLen >= 2) {
                        charCount++  // 整个年份占一格
                        i += yearLen
                        continue
                    }
                }
                if (char != ' ' && char != '\t') {
                    charCount++
                }
                i++
            }
            return charCount
        }

        /**
         * 将文本分割成多行（考虑年份合并，合并部分不换行）
         */
        fun splitTextForColumns(text: String, charsPerColumn: Int, mergeYears: Boolean = true): List<String> {
            // Greedy packing: each line gets up to charsPerColumn cells, with a year run counting
            // as one cell and never split across lines. Because a break needs
            // currentLine.isNotEmpty(), a charsPerColumn of zero or less still yields one cell per
            // line. Example: "甲乙 1990丙" with charsPerColumn 2 gives ["甲乙", "1990丙"].
            val lines = mutableListOf<String>()
            var currentLine = StringBuilder()
            var currentGridCount = 0
            var i = 0
            
            while (i < text.length) {
                val char = text[i]
                
                // 检查是否是年份序列（合并显示，不换行）
                if (mergeYears && char.isDigit()) {
                    val yearLen = isYearSequence(text, i)
                    if (yearLen >= 2) {
                        // 年份占一个格子，检查是否能放下
                        if (currentGridCount + 1 > charsPerColumn && currentLine.isNotEmpty()) {
                            lines.add(currentLine.toString())
                            currentLine = StringBuilder()
                            currentGridCount = 0
                        }
                        currentLine.append(text.substring(i, i + yearLen))
                        currentGridCount++
                        i += yearLen
                        continue
                    }
                }
                
                // 空格不占格
                if (char == ' ' || char == '\t') {
                    // Whitespace is dropped here, so returned lines contain none and each is drawn
                    // in exactly the cells counted for it.
                    i++
                    continue
                }
                
                // 普通字符占一格，检查是否需要换行
                if (currentGridCount + 1 > charsPerColumn && currentLine.isNotEmpty()) {
                    lines.add(currentLine.toString())
                    currentLine = StringBuilder()
                    currentGridCount = 0
                }
                currentLine.append(char)
                currentGridCount++
                i++
            }
            
            // Flushes the partial last line; empty or all-whitespace input yields an empty list.
            if (currentLine.isNotEmpty()) {
                lines.add(currentLine.toString())
            }
            
            return lines
        }

        /**
         * Value types for grid-addressed text: a cell given by column and row, and a styled text
         * run anchored at a starting cell.
         */
        data class GridPosition(val column: Int, val row: Int)

        data class TextBlock(val text: String, val startColumn: Int, val startRow: Int, val style: TextStyle)

        enum class TextStyle {
            GENERATION_TITLE,
            PERSON_NAME,
            BODY_TEXT,
            SMALL_TEXT,
            YEAR_TEXT
        }
    }

    /**
     * 绘制传统边框
     */
    private fun drawTraditionalBorder(canvas: Canvas, isCover: Boolean = false) {
        // Coordinates are fixed to a 595 by 842 page, whatever the canvas size. The cover uses a
        // 60 margin and other pages use 30, so an inner page gets an outer frame of 30..565 by
        // 30..812, with the thin frame 10 inside it.
        val pageWidth = 595f
        val pageHeight = 842f

        val margin = if (isCover) 60f else 30f

        val outerLeft = margin
        val outerTop = margin
        val outerRight = pageWidth - margin
        val outerBottom = pageHeight - margin

        val doubleLinePaint = Paint().apply {
            color = GENERATION_COLOR
            style = Paint.Style.STROKE
            strokeWidth = 4f
        }
        val innerLinePaint = Paint().apply {
            color = GENERATION_COLOR
            style = Paint.Style.STROKE
            strokeWidth = 1.5f
        }

        // The thick outer rectangle and the thin inner one form the double line; corner marks are
        // measured from the outer edges but drawn with the thin paint's color.
        canvas.drawRect(outerLeft, outerTop, outerRight, outerBottom, doubleLinePaint)
        canvas.drawRect(outerLeft + 10, outerTop + 10, outerRight - 10, outerBottom - 10, innerLinePaint)

        drawCornerPatterns(canvas, outerLeft, outerTop, outerRight, outerBottom, innerLinePaint)

        if (!isCover) {
            // On inner pages the chevron's tip lands at x 540 (565 - 25) and y 421, the middle of
            // 30..812.
            drawFishTailMark(canvas, outerRight - 25f, (outerTop + outerBottom) / 2, innerLinePaint)
        }
    }

    /**
     * 绘制四角装饰纹样
     */
    private fun drawCornerPatterns(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
        // Each corner is an L of two 24-long strokes whose vertex sits 15 in from both outer
        // edges. With the 30 margin the top-left vertex is at (45, 45), 5 inside the inner frame
        // line at 40.
        val cornerSize = 24f
        val offset = 15f

        // Copy with a 2 stroke, so the caller's paint keeps its 1.5 width.
        val cornerPaint = Paint(paint).apply { strokeWidth = 2f }

        val lx = left + offset
        val ly = top + offset

        // 左上角
        canvas.drawLine(lx, ly + cornerSize, lx, ly, cornerPaint)
        canvas.drawLine(lx, ly, lx + cornerSize, ly, cornerPaint)

        // 右上角
        val rx = right - offset
        canvas.drawLine(rx - cornerSize, ly, rx, ly, cornerPaint)
        canvas.drawLine(rx, ly, rx, ly + cornerSize, cornerPaint)

        // 左下角
        val by = bottom - offset
        canvas.drawLine(lx, by - cornerSize, lx, by, cornerPaint)
        canvas.drawLine(lx, by, lx + cornerSize, by, cornerPaint)

        // 右下角
        canvas.drawLine(rx - cornerSize, by, rx, by, cornerPaint)
        canvas.drawLine(rx, by - cornerSize, rx, by, cornerPaint)
    }

    /**
     * 绘制鱼尾标记
     */
    private fun drawFishTailMark(canvas: Canvas, x: Float, centerY: Float, paint: Paint) {
        // Two strokes run from 10 left and 10 above or below to meet at (x, centerY), forming a
        // ">" that points right.
        val size = 10f
        val halfHeight = 10f

        val fishPaint = Paint(paint).apply { strokeWidth = 1.5f }

        canvas.drawLine(x - size, centerY - halfHeight, x, centerY, fishPaint)
        canvas.drawLine(x - size, centerY + halfHeight, x, centerY, fishPaint)
    }

    /**
     * 绘制页面页头
     */
    private fun drawPageHeader(canvas: Canvas, type: String, familyName: String, page: Int, totalPages: Int, basePaint: Paint) {
        // 页眉位于页面顶部
        val headerY = 55f
        // The header is centered at 297.5, half the 595 width used by drawTraditionalBorder, on
        // baseline 55, just below an inner page's frame top at 40. Callers pass a section number
        // as page and the running page count as totalPages.
        val headerPaint = GlyphInfo.withTextSize(basePaint, 12f).apply {
            color = LIGHT_TEXT_COLOR
            textAlign = Paint.Align.CENTER
        }
        val headerText = "$familyName · 第${page}卷 · 第${totalPages}页"
        val centerX = 297.5f
        canvas.drawText(headerText, centerX, headerY, headerPaint)
    }

    // ==================== 封面 ====================

    override fun generateCover(page: PdfDocument.Page, canvas: Canvas, familyName: String, paint: Paint, photo: Bitmap?) {
        // The cover gets the wide 60 margin and no chevron.
        drawTraditionalBorder(canvas, isCover = true)

        // 封面主标题 - 竖排，居中
        val titlePaint = GlyphInfo.withTextSize(paint, 72f).apply {
            typeface = Typeface.create(typeface, Typeface.BOLD)
            color = GENERATION_COLOR
            textAlign = Paint.Align.CENTER
        }
        val titleText = "${familyName}氏族谱"
        // Each title character steps 50 down; the block is centered vertically and then shifted
        // down one step. Example: a one-character family name gives a 4-character title,
        // totalHeight 200 and startY (842 - 200) / 2 + 50 = 371, so baselines fall at 371, 421,
        // 471 and 521.
        val totalHeight = titleText.length * 50f  // 每字占1格（50px）
        val startY = (842f - totalHeight) / 2 + 50f  // 整体下移1格
        var currentY = startY
        for (char in titleText) {
            // With CENTER alignment, x is the glyph's center, so the title column sits at 347.5,
            // right of page center.
            canvas.drawText(char.toString(), 297.5f + 50f, currentY, titlePaint)
            currentY += 50f
        }

        // 年份信息 - 竖排
        val yearPaint = GlyphInfo.withTextSize(paint, 16f).apply {
            color = LIGHT_TEXT_COLOR
            textAlign = Paint.Align.CENTER
        }
        // The year comes from the system clock at export time; its four digits form one merged
        // cell when drawn.
        val yearText = "公元${SimpleDateFormat("yyyy年", Locale.CHINA).format(Date())}重修"
        measureVerticalText(yearText, false)
        // 公元, the year, 年 and 重修 take six cells, with baselines from 662 to 762 in steps of 20.
        drawVerticalTextColumn(canvas, yearText, 297.5f - 40f, 662f, yearPaint, 20f)

        // 装饰文字 - 居中
        val decorPaint = Paint(paint).apply {
            textSize = 14f
            color = LIGHT_TEXT_COLOR
            textAlign = Paint.Align.CENTER
        }
        val decorText = "传统竖排 · 从右向左"
        canvas.drawText(decorText, 297.5f, 702f, decorPaint)
    }

    // ==================== 族谱树 ====================

    override fun generateGenealogyTree(
        document: PdfDocument, persons: List<PersonCard>, relationships: List<Relationship>,
        paint: Paint, pageInfo: PdfDocument.PageInfo, photo: Bitmap?
    ) {
        // An empty list starts no page, so the document gains no tree page.
        if (persons.isEmpty()) return

        // A null generation counts as 0 for both sorting and grouping.
        val sortedPersons = persons.sortedBy { it.generation ?: 0 }
        // 按世代分组
        val generationGroups = linkedMapOf<Int, MutableList<PersonCard>>()
        sortedPersons.forEach { person ->
            val gen = person.generation ?: 0
            generationGroups.getOrPut(gen) { mutableListOf() }.add(person)
        }
        // TreeMap orders the groups by ascending generation key; within a generation, persons keep
        // their input order because sortedBy is stable.
        val sortedGroups = TreeMap(generationGroups)

        var pageNumber = 1

        val genTitlePaint = GlyphInfo.withTextSize(paint, 28f).apply {
            typeface = Typeface.create(typeface, Typeface.BOLD)
            color = GENERATION_COLOR
        }
        // namePaint is passed where the diagram takes its generation-label paint, and personPaint
        // where it takes the name paint. Generation labels therefore use this 18 bold style, and
        // names the 14 regular one.
        val namePaint = Paint(paint).apply {
            textSize = 18f
            typeface = Typeface.create(typeface, Typeface.BOLD)
            color = GENERATION_COLOR
        }
        val personPaint = Paint(paint).apply {
            textSize = 14f
            color = NAME_COLOR
        }
        val linePaint = Paint().apply {
            color = LINE_COLOR
            strokeWidth = LINE_WIDTH
            style = Paint.Style.STROKE
        }

        // 内容区域
        val contentLeft = 60f
        val contentRight = 535f
        val contentTop = 80f
        val contentBottom = 782f

        // The first page is opened before the loop, and each later chunk finishes the current page
        // before opening another. This leaves exactly one open page for the final finishPage.
        var page = document.startPage(pageInfo)
        var canvas = page.canvas
        drawTraditionalBorder(canvas)
        drawPageHeader(canvas, "世系图", "", 1, 1, paint)

        // 分组：每页最多绘制5代
        val maxGens = 5
        // Five generations per page: generations 1 through 12 give chunks [1..5], [6..10] and [11,
        // 12]. Each chunk's row height is 702 divided by its own size, so the last chunk here gets
        // rows of 351.
        val genChunks = sortedGroups.keys.toList().chunked(maxGens)

        for ((chunkIndex, chunk) in genChunks.withIndex()) {
            // 第二组开始应该换新页
            if (chunkIndex > 0) {
                // The page number is drawn before the page is finished; -1 is passed for the
                // total.
                PdfExportService.drawPageNumber(canvas, pageNumber, -1, paint)
                document.finishPage(page)
                page = document.startPage(pageInfo)
                canvas = page.canvas
                drawTraditionalBorder(canvas)
                pageNumber++
                drawPageHeader(canvas, "世系图 (续)", "", 1, pageNumber, paint)
            }

            // 绘制当前组
            drawVerticalTreeDiagramV2(
                canvas, chunk, sortedGroups, relationships,
                namePaint, personPaint, linePaint,
                contentLeft, contentRight, contentTop, contentBottom
            )
        }

        // 最后一页页码
        PdfExportService.drawPageNumber(canvas, pageNumber, -1, paint)
        // Finishes the page still open after the last chunk.
        document.finishPage(page)
    }

    /**
     * 绘制族谱树：每代占一行，同代人物横向居中排列，父子之间以折线相连
     */
    private fun drawVerticalTreeDiagramV2(
        canvas: Canvas,
        generations: List<Int>,
        generationGroups: Map<Int, List<PersonCard>>,
        relationships: List<Relationship>,
        genTitlePaint: Paint,
        namePaint: Paint,
        linePaint: Paint,
        contentLeft: Float,
        contentRight: Float,
        contentTop: Float,
        contentBottom: Float
    ) {
        // 画布可用宽度
        val availableWidth = contentRight - contentLeft

        // 每代所占行高
        val rowHeight = (contentBottom - contentTop) / generations.size

        // Boxes have a fixed size, so names are fitted by truncation rather than by resizing the
        // box.
        val boxWidth = 60f
        val boxHeight = 32f

        // 人物ID -> 人物框底边中心坐标
        val cardPositions = linkedMapOf<String, Pair<Float, Float>>()

        for ((idx, gen) in generations.withIndex()) {
            val persons = generationGroups[gen] ?: emptyList()

            // Each row's box is centered in its row: with five generations rows are 140.4 high,
            // and the first row's center is 150.2, so its box spans 134.2 to 166.2.
            val rowCenterY = contentTop + idx * rowHeight + rowHeight / 2
            val boxTop = rowCenterY - boxHeight / 2

            // 绘制世代标记（右对齐，位于人物框上方）
            val genMarkText = "第${gen}世"
            // Right-aligned by measuring the label so it ends at 525, 10 before contentRight, with
            // its baseline 8 above the boxes.
            val genMarkX = contentRight - genTitlePaint.measureText(genMarkText) - 10f
            canvas.drawText(genMarkText, genMarkX, boxTop - 8f, genTitlePaint)

            // 同代人物横向居中排列，放不下时收窄间距
            val maxRowWidth = availableWidth - 80f
            // Gets the count, box width, gap, allowed row width (475 - 80 = 395) and left edge,
            // and returns the x of the first box and the step between box lefts.
            val (rowStartX, pitch) = PdfExportService.rowStartAndPitch(persons.size, boxWidth, COLUMN_GAP, maxRowWidth, contentLeft)

            persons.forEachIndexed { personIndex, person ->
                val boxLeft = rowStartX + personIndex * pitch

                // Both paints are rebuilt for every box; the fill is drawn first so the border
                // stays on top.
                val fillPaint = Paint().apply {
                    color = BOX_FILL_COLOR
                    style = Paint.Style.FILL
                }
                val borderPaint = Paint().apply {
                    color = BOX_BORDER_COLOR
                    strokeWidth = 1f
                    style = Paint.Style.STROKE
                }
                val boxBottom = boxTop + boxHeight
                canvas.drawRect(boxLeft, boxTop, boxLeft + boxWidth, boxBottom, fillPaint)
                canvas.drawRect(boxLeft, boxTop, boxLeft + boxWidth, boxBottom, borderPaint)

                // 只取前4个字符，在框内居中
                val shownName = person.name.take(4)
                // The baseline sits 5 below the box's vertical center.
                canvas.drawText(
                    shownName,
                    boxLeft + (boxWidth - namePaint.measureText(shownName)) / 2,
                    boxTop + boxHeight / 2 + 5f,
                    namePaint
                )

                val centerX = boxLeft + boxWidth / 2
                cardPositions[person.id] = Pair(centerX, boxBottom)

                // 与下一代中的子女连线
                if (idx < generations.size - 1) {
                    val nextPersons = generationGroups[generations[idx + 1]] ?: emptyList()
                    // A child is a person in the next row with a PARENT_CHILD relation from this
                    // person. For each candidate child, the whole relationship list is scanned, so
                    // the cost grows with persons times relationships.
                    val children = nextPersons.filter { child ->
                        relationships.any {
                            it.type == RelationType.PARENT_CHILD &&
                                it.fromPersonId == person.id &&
                                it.toPersonId == child.id
                        }
                    }
                    if (children.isNotEmpty()) {
                        val nextRowCenterY = contentTop + (idx + 1) * rowHeight + rowHeight / 2
                        children.forEach { child ->
                            val childIndex = nextPersons.indexOf(child)
                            if (childIndex >= 0) {
                                // Uses the same arguments the next row will use for its own
                                // layout, so the line ends at the top center of the box drawn
                                // there.
                                val (nextRowStartX, nextPitch) = PdfExportService.rowStartAndPitch(nextPersons.size, boxWidth, COLUMN_GAP, maxRowWidth, contentLeft)
                                drawPolylineConnection(
                                    canvas, centerX, boxBottom,
                                    nextRowStartX + childIndex * nextPitch + boxWidth / 2,
                                    nextRowCenterY - boxHeight / 2,
                                    linePaint
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 绘制父子之间的折线，并在末端添加装饰点
     */
    private fun drawPolylineConnection(canvas: Canvas, startX: Float, startY: Float, endX: Float, endY: Float, paint: Paint) {
        // The path drops 20 below the parent box, runs across to the child's x, drops to 20 above
        // the child box, then meets its top. With at most five rows over 702, rows are at least
        // 140.4 high. Parent bottom and child top are then at least 108.4 apart, so turn2Y always
        // lies below turn1Y.
        val turn1Y = startY + GRID_SIZE  // 第一个转折点，往下延伸1格
        val turn2Y = endY - GRID_SIZE  // 第二个转折点，子女框上方1格

        // 使用路径绘制折线
        val path = Path()
        path.moveTo(startX, startY)

        // 第一段：垂直往下到第一转折点
        path.lineTo(startX, turn1Y)

        // 横向移到子女中心线（只在子女不在父亲正下方时）
        if (kotlin.math.abs(startX - endX) > 10f) {
            // When the offset is 10 or less, this leg is skipped, and the next lineTo runs
            // diagonally from (startX, turn1Y) to (endX, turn2Y).
            path.lineTo(endX, turn1Y)
        }

        // 第二段：垂直往下到第二转折点
        path.lineTo(endX, turn2Y)

        // 连接到子女框顶部
        path.lineTo(endX, endY)

        // Drawn with the caller's stroke paint, so the path is outlined, not filled.
        canvas.drawPath(path, paint)
        
        // 在子女框顶部添加装饰点
        val decorationY = endY - 3f
        // A filled circle of radius 3 centered 3 above endY, so its lower edge touches the child
        // box top.
        val decorationPaint = Paint().apply {
            color = paint.color
            style = Paint.Style.FILL
        }
        canvas.drawCircle(endX, decorationY, 3f, decorationPaint)
    }

    // ==================== 行传 ====================

    override fun generateBiographyPages(
        document: PdfDocument, persons: List<PersonCard>,
        lifeEvents: Map<String, List<LifeEvent>>,
        relationships: List<Relationship>, paint: Paint,
        pageInfo: PdfDocument.PageInfo, photo: Bitmap?
    ) {
        // Sorted by generation with null as 0; input order is kept within a generation.
        if (persons.isEmpty()) return

        val sortedPersons = persons.sortedBy { it.generation ?: 0 }

        // 样式定义
        val genTitlePaint = GlyphInfo.withTextSize(paint, 28f).apply {
            typeface = Typeface.create(typeface, Typeface.BOLD)
            color = GENERATION_COLOR
        }
        val generationPaint = Paint(paint).apply {
            textSize = 18f
            typeface = Typeface.create(typeface, Typeface.BOLD)
            color = GENERATION_COLOR
        }
        val namePaint = Paint(paint).apply {
            textSize = 20f
            typeface = Typeface.create(typeface, Typeface.BOLD)
            color = NAME_COLOR
        }
        val contentPaint = Paint(paint).apply {
            textSize = 14f
            color = TEXT_COLOR
        }
        val smallPaint = Paint(paint).apply {
            textSize = 12f
            color = LIGHT_TEXT_COLOR
        }

        var page = document.startPage(pageInfo)
        var canvas = page.canvas
        drawTraditionalBorder(canvas)
        drawPageHeader(canvas, "行传", "", 2, 1, paint)

        // 分页参数：每页列数与每列格数，列从右往左排
        val columnsPerPage = maxOf(2, 13.75f.toInt())
        val charsPerColumn = 35.1f.toInt()
        val lastColumn = columnsPerPage - 1

        var pageNumber = 1
        var column = lastColumn

        // Draws the page number, finishes the page, and opens the next with its border and header,
        // resetting column to the rightmost. It reassigns page, canvas, pageNumber and column from
        // the enclosing function, so every later draw goes to the new canvas.
        fun nextPage() {
            PdfExportService.drawPageNumber(canvas, pageNumber, -1, paint)
            document.finishPage(page)
            page = document.startPage(pageInfo)
            canvas = page.canvas
            drawTraditionalBorder(canvas)
            pageNumber++
            drawPageHeader(canvas, "行传 (续)", "", 2, pageNumber, paint)
            column = lastColumn
        }

        for (person in sortedPersons) {
            val content = buildPersonContentV2(person, lifeEvents[person.id], relationships, persons)
            // Lines are packed to 29 cells (35 - 6), within the 33-cell maxRows used for drawing,
            // so no line is cut when drawn.
            val lines = splitTextForColumns(content, charsPerColumn - 6)

            // 剩余列放不下世代、姓名与正文时换页
            if (column - (lines.size + 2) < -1) {
                nextPage()
            }

            // Caps every column at 33 cells, baselines 100 through 740.
            val maxRows = charsPerColumn - 2

            // 人物世代标记
            val personMark = "第${person.generation ?: 0}世"
            // Every column starts at baseline 100; the mark and the name each take a whole column.
            drawVerticalTextColumn(canvas, personMark, column * 36f + 50f, 100f, generationPaint, GRID_SIZE, maxRows)
            column--

            // 人物姓名
            drawVerticalTextColumn(canvas, person.name, column * 36f + 50f, 100f, namePaint, GRID_SIZE, maxRows)
            column--

            // 内容（每行占一列）
            for (line in lines) {
                // Lines that would fall left of column 0 are carried to a new page.
                if (column < 0) {
                    nextPage()
                }
                drawVerticalTextColumn(canvas, line, column * 36f + 50f, 100f, contentPaint, GRID_SIZE, maxRows)
                column--
            }

            // 间空一列
            column--
            if (column < 0) {
                // At -1, the next person's fit test, column - (lines.size + 2) < -1, is always
                // true because lines.size + 2 is at least 2, so that person starts a new page.
                column = -1  // 下一人物将换页
            }
        }

        // Finishes the page still open after the last person.
        PdfExportService.drawPageNumber(canvas, pageNumber, -1, paint)
        document.finishPage(page)
    }

    /**
     * 构建人物内容 - 使用类常量
     */
    private fun buildPersonContentV2(
        person: PersonCard,
        events: List<LifeEvent>?,
        relationships: List<Relationship>,
        allPersons: List<PersonCard>
    ): String {
        // Builds one paragraph: birth and death sentences, then the cleaned biography, then each
        // non-blank event prefixed with "■ ". Example: birthDate "某年", no death date, no biography
        // and one event "迁居" give "生于某年。■ 迁居。".
        val content = StringBuilder()

        // 基本信息
        if (!person.birthDate.isNullOrBlank()) {
            content.append("生于${person.birthDate}。")
        }
        if (!person.deathDate.isNullOrBlank()) {
            content.append("卒于${person.deathDate}。")
        }
        if (!person.biography.isNullOrBlank()) {
            // Unlike event text, the biography gets no closing mark appended.
            content.append(cleanText(person.biography))
        }

        // 生平事迹
        if (events != null) {
            events.forEach { event ->
                if (event.description.isNotBlank()) {
                    content.append("■ ").append(cleanText(event.description))
                    // Checks the end of the whole builder, which right after the append is the end
                    // of this event's text. Only the full-width 。, ！ and ？ count, so an event
                    // ending in an ASCII "." still gets 。 added.
                    if (!content.endsWith("。") && !content.endsWith("！") && !content.endsWith("？")) {
                        content.append("。")
                    }
                }
            }
        }

        return content.toString()
    }
}
