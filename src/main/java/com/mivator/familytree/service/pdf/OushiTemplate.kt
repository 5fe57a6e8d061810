/*
 * Renders a family genealogy into an Android PdfDocument in a blue table-line style. There are
 * three parts: a cover drawn onto a page the caller supplies, a generation table, and a biography
 * section. The table and biography methods start and finish their own pages. Persons are ordered
 * by generation, with a null generation counted as 0. The table draws one row per generation, at
 * most 15 rows per page, and uses one column width for every page. Biography blocks flow down the
 * pages, and an estimated height decides each page break. Every page finishes before the next one
 * starts, because PdfDocument allows only one open page at a time.
 */
package com.mivator.familytree.service.pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.RelationType
import com.mivator.familytree.data.entity.Relationship
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * OushiTemplate - 欧式横排图模板
 *
 * 蓝色表格线风格，世代横排表格展示
 */
class OushiTemplate : PdfTemplate {

    override val name: String = "oushi"
    override val displayName: String = "欧式横排图"

    /**
     * Draws only onto the given canvas and never finishes the page, so the caller owns the page's
     * lifecycle.
     */
    override fun generateCover(
        page: PdfDocument.Page,
        canvas: Canvas,
        familyName: String,
        paint: Paint,
        bitmap: Bitmap?
    ) {
        // 封面方框
        val boxPaint = Paint().apply {
            color = Color.parseColor("#E3F2FD")
            style = Paint.Style.FILL
        }
        // The box spans x 60 to 535, so its centre is (60+535)/2 = 297.5, the x used by every
        // centred line below.
        canvas.drawRect(60f, 120f, 535f, 722f, boxPaint)

        val boxBorderPaint = Paint().apply {
            color = Color.parseColor("#1565C0")
            style = Paint.Style.STROKE
            strokeWidth = 3f
        }
        // The same rectangle is drawn again as a stroke after the fill, so the border sits on top
        // of the tint.
        canvas.drawRect(60f, 120f, 535f, 722f, boxBorderPaint)

        val titlePaint = Paint(paint).apply {
            textSize = 52f
            typeface = Typeface.create(typeface, Typeface.BOLD)
            color = Color.parseColor("#1565C0")
            textAlign = Paint.Align.CENTER
        }
        canvas.drawText("${familyName}氏族谱", 297.5f, 391f, titlePaint)

        // The year comes from the clock at draw time, so the cover shows the year the PDF is
        // exported.
        val dateFormat = SimpleDateFormat("yyyy年", Locale.CHINA)
        val subtitlePaint = Paint(paint).apply {
            textSize = 18f
            color = Color.parseColor("#333333")
            textAlign = Paint.Align.CENTER
        }
        canvas.drawText("公元${dateFormat.format(Date())}重修", 297.5f, 451f, subtitlePaint)

        val markPaint = Paint(paint).apply {
            textSize = 14f
            color = Color.parseColor("#1565C0")
            textAlign = Paint.Align.CENTER
        }
        canvas.drawText("欧式横排图 · 表格世系", 297.5f, 702f, markPaint)
    }

    /**
     * Adds whole pages to the document: one or more table pages, each numbered and finished here.
     */
    override fun generateGenealogyTree(
        document: PdfDocument,
        persons: List<PersonCard>,
        relationships: List<Relationship>,
        paint: Paint,
        pageInfo: PdfDocument.PageInfo,
        bitmap: Bitmap?
    ) {
        // With no persons, no page is started, so this section adds nothing to the document.
        if (persons.isEmpty()) return

        // sortedBy and groupBy both keep input order within a generation, so a person's column
        // position follows their order in the input list.
        val sortedPersons = persons.sortedBy { it.generation ?: 0 }

        // 按世代分组
        val byGen = sortedPersons.groupBy { it.generation ?: 0 }
            .toSortedMap()

        // 样式
        val titlePaint = Paint(paint).apply {
            textSize = 18f
            typeface = Typeface.create(typeface, Typeface.BOLD)
            color = Color.parseColor("#1565C0")
        }

        val cellNamePaint = Paint(paint).apply {
            textSize = 12f
            color = Color.BLACK
        }

        val cellHeaderPaint = Paint(paint).apply {
            textSize = 12f
            typeface = Typeface.create(typeface, Typeface.BOLD)
            color = Color.WHITE
        }

        val linePaint = Paint().apply {
            color = Color.parseColor("#1565C0")
            strokeWidth = 1f
            style = Paint.Style.STROKE
        }

        val headerBgPaint = Paint().apply {
            color = Color.parseColor("#1565C0")
            style = Paint.Style.FILL
        }

        val evenRowBgPaint = Paint().apply {
            color = Color.parseColor("#FFFFFF")
            style = Paint.Style.FILL
        }

        val oddRowBgPaint = Paint().apply {
            color = Color.parseColor("#E3F2FD")
            style = Paint.Style.FILL
        }

        // 表格尺寸
        val rowHeight = 28f
        val headerHeight = 30f
        val startY = 100f

        // 列宽按全部世代中人数最多的一代计算
        val maxPersonsOverall = byGen.values.maxOfOrNull { it.size } ?: 1
        // The person columns fill x 100 to 545, which is 445 points. If the largest generation has
        // 5 people, each column is 89 wide. If it has 10, each is 44.5. The width is computed
        // once, so columns line up on every page.
        val colWidth = 445f / maxOf(maxPersonsOverall, 1)

        // 分页处理
        var currentPage: PdfDocument.Page? = null
        // Counts pages within this section only, so numbering restarts at 1 here.
        var pageCounter = 0

        // Fifteen rows of 28 below the 30-point header starting at y 100 end at y 550, within the
        // border.
        val generationGroups = byGen.toList().chunked(15) // 每页最多15个世代行

        for (chunk in generationGroups) {
            // The previous page gets its number and is finished before a new one starts, as
            // PdfDocument requires.
            if (currentPage != null) {
                PdfExportService.drawPageNumber(currentPage.canvas, pageCounter, -1, paint)
                document.finishPage(currentPage)
            }

            currentPage = document.startPage(pageInfo)
            val pageCanvas = currentPage.canvas

            // 页面边框
            drawOushiBorder(pageCanvas, paint)
            pageCounter++

            // 标题
            pageCanvas.drawText(
                "世系横排表 (第${chunk.first().first}-${chunk.last().first}世)",
                50f, 70f, titlePaint
            )

            // 表头
            val maxPersonsInGen = chunk.maxOfOrNull { it.second.size } ?: 1

            // 表头背景
            pageCanvas.drawRect(50f, startY, 545f, startY + headerHeight, headerBgPaint)
            // Fill first, then outline, so the header keeps its blue edge.
            pageCanvas.drawRect(50f, startY, 545f, startY + headerHeight, linePaint)

            // "世代" 列标题
            pageCanvas.drawText("世代", 50f / 2 + 50f - 12f, startY + headerHeight / 2 + 5f, cellHeaderPaint)
            // The generation column spans x 50 to 100, and this line separates it from the person
            // columns.
            pageCanvas.drawLine(100f, startY, 100f, startY + headerHeight, linePaint)

            // 人物列标题
            for (i in 0 until maxPersonsInGen) {
                val colX = 100f + colWidth * i
                // Column numbers go only up to the largest generation on this page, though
                // positions use the overall width.
                pageCanvas.drawText("${i + 1}", colX + colWidth / 2 - 5f, startY + headerHeight / 2 + 5f, cellHeaderPaint)

                if (i < maxPersonsInGen - 1) {
                    // 右边框
                    pageCanvas.drawLine(colX + colWidth, startY, colX + colWidth, startY + headerHeight, linePaint)
                }
            }

            // 数据行
            var rowY = startY + headerHeight
            for ((rowIndex, genPair) in chunk.withIndex()) {
                val (generation, genPersons) = genPair
                // rowIndex restarts for each chunk, so the first row on every page is white and
                // colours then alternate.
                val rowBg = if (rowIndex % 2 == 0) evenRowBgPaint else oddRowBgPaint

                // 行背景
                pageCanvas.drawRect(50f, rowY, 545f, rowY + rowHeight, rowBg)
                pageCanvas.drawRect(50f, rowY, 545f, rowY + rowHeight, linePaint)

                // 世代列
                val genLabel = "第${generation}世"
                // cellNamePaint is shared by the label and the name cells. The label switches it
                // to bold blue at 12, and each name resets it to plain black before drawing.
                cellNamePaint.typeface = Typeface.create(cellNamePaint.typeface, Typeface.BOLD)
                cellNamePaint.color = Color.parseColor("#1565C0")
                cellNamePaint.textSize = 12f
                // A baseline at rowY + 18 sits the 12-point text inside the 28-point row.
                pageCanvas.drawText(genLabel, 55f, rowY + 18f, cellNamePaint)
                pageCanvas.drawLine(100f, rowY, 100f, rowY + rowHeight, linePaint)

                // 人物列
                for ((i, person) in genPersons.withIndex()) {
                    val colX = 100f + colWidth * i
                    // Names are cut to four characters because a column can be as narrow as 445
                    // divided by the largest generation size; below 58 points (eight or more
                    // people) the size shrinks so four characters and the 5-point margins fit.
                    val displayName = person.name.take(4)
                    cellNamePaint.typeface = Typeface.DEFAULT
                    cellNamePaint.color = Color.BLACK
                    cellNamePaint.textSize = minOf(12f, (colWidth - 10f) / 4)
                    pageCanvas.drawText(displayName, colX + 5f, rowY + 18f, cellNamePaint)

                    // Each person index is below the page maximum except in the fullest
                    // generation's last column, which gets no divider.
                    if (i < maxPersonsInGen - 1) {
                        pageCanvas.drawLine(colX + colWidth, rowY, colX + colWidth, rowY + rowHeight, linePaint)
                    }
                }

                // Each generation takes exactly one row, however many people it has.
                rowY += rowHeight
            }
        }

        // The loop leaves the last chunk's page open, so it is numbered and finished here. A
        // non-empty person list always yields at least one chunk.
        if (currentPage != null) {
            PdfExportService.drawPageNumber(currentPage.canvas, pageCounter, -1, paint)
            document.finishPage(currentPage)
        }
    }

    override fun generateBiographyPages(
        document: PdfDocument,
        persons: List<PersonCard>,
        lifeEvents: Map<String, List<LifeEvent>>,
        relationships: List<Relationship>,
        paint: Paint,
        pageInfo: PdfDocument.PageInfo,
        bitmap: Bitmap?
    ) {
        // With no persons, no page is opened. Otherwise at least one page is produced.
        if (persons.isEmpty()) return

        val sortedPersons = persons.sortedBy { it.generation ?: 0 }

        // 样式
        val nameHeaderPaint = Paint(paint).apply {
            textSize = 18f
            typeface = Typeface.create(typeface, Typeface.BOLD)
            color = Color.parseColor("#1565C0")
        }

        val profileNamePaint = Paint(paint).apply {
            textSize = 15f
            typeface = Typeface.create(typeface, Typeface.BOLD)
            color = Color.BLACK
        }

        val detailPaint = Paint(paint).apply {
            textSize = 14f
            color = Color.BLACK
        }

        val genLabelPaint = Paint(paint).apply {
            textSize = 12f
            color = Color.parseColor("#666666")
        }

        // Only the first page carries the heading, so its content starts at 95. Later pages start
        // at 60.
        var currentPage = document.startPage(pageInfo)
        var pageCanvas = currentPage.canvas
        drawOushiBorder(pageCanvas, paint)

        pageCanvas.drawText("行传", 50f, 60f, nameHeaderPaint)

        var currentY = 95f
        var pageCounter = 1

        for (person in sortedPersons) {
            // The break is decided before drawing, from an estimate, so a person's block is not
            // split on purpose. A block whose estimate exceeds the space is still drawn on the
            // fresh page, since the check runs once per person.
            val personHeight = estimatePersonHeight(person, lifeEvents[person.id], detailPaint)

            if (currentY + personHeight > 752f) {
                PdfExportService.drawPageNumber(currentPage.canvas, pageCounter, -1, paint)
                document.finishPage(currentPage)
                currentPage = document.startPage(pageInfo)
                pageCanvas = currentPage.canvas
                drawOushiBorder(pageCanvas, paint)
                pageCounter++
                currentY = 60f
            }

            // 姓名头背景
            val nameBgPaint = Paint().apply {
                color = Color.parseColor("#E3F2FD")
                style = Paint.Style.FILL
            }
            // The band runs from currentY − 5 to currentY + 19 and holds text whose baseline is at
            // currentY + 12.
            pageCanvas.drawRect(50f, currentY - 5, 545f, currentY + 24 - 5, nameBgPaint)

            // 世代 + 姓名
            val genLabel = "第${person.generation ?: "?"}世"
            // Once set here, this paint stays blue, so the info and relation lines below also draw
            // in blue rather than the grey it was created with.
            genLabelPaint.color = Color.parseColor("#1565C0")
            pageCanvas.drawText(genLabel, 55f, currentY + 12, genLabelPaint)

            pageCanvas.drawText(person.name, 130f, currentY + 12, profileNamePaint)
            currentY += 29f

            // 基本信息
            val basicInfo = mutableListOf<String>()
            person.gender?.let { basicInfo.add(it) }
            // Blank dates are skipped. Gender is added whenever it is non-null.
            person.birthDate?.takeIf { !it.isNullOrBlank() }?.let { basicInfo.add("生于$it") }
            person.deathDate?.takeIf { !it.isNullOrBlank() }?.let { basicInfo.add("卒于$it") }
            if (basicInfo.isNotEmpty()) {
                pageCanvas.drawText("  ${basicInfo.joinToString("，")}", 50f, currentY, genLabelPaint)
                currentY += 16f
            }

            // 父母与配偶关系
            val father = relationships.firstOrNull {
                it.type == RelationType.PARENT_CHILD && it.toPersonId == person.id &&
                        persons.firstOrNull { p -> p.id == it.fromPersonId }?.gender == "男"
            }?.let { rel -> persons.firstOrNull { it.id == rel.fromPersonId }?.name }

            val mother = relationships.firstOrNull {
                it.type == RelationType.PARENT_CHILD && it.toPersonId == person.id &&
                        persons.firstOrNull { p -> p.id == it.fromPersonId }?.gender == "女"
            }?.let { rel -> persons.firstOrNull { it.id == rel.fromPersonId }?.name }

            // Only the first SPOUSE relation found, in either direction, is shown. If the other id
            // is not in persons, the name is null and the part is omitted.
            val spouse = relationships.firstOrNull {
                it.type == RelationType.SPOUSE &&
                        (it.fromPersonId == person.id || it.toPersonId == person.id)
            }?.let { rel ->
                val spouseId = if (rel.fromPersonId == person.id) rel.toPersonId else rel.fromPersonId
                persons.firstOrNull { it.id == spouseId }?.name
            }

            val relationParts = mutableListOf<String>()
            father?.let { relationParts.add("父$it") }
            mother?.let { relationParts.add("母$it") }
            spouse?.let { relationParts.add("配$it") }

            if (relationParts.isNotEmpty()) {
                pageCanvas.drawText("  ${relationParts.joinToString("，")}", 50f, currentY, genLabelPaint)
                currentY += 16f
            }

            // 生平事迹
            val events = lifeEvents[person.id]
            if (events != null && events.isNotEmpty()) {
                for (event in events) {
                    // A null year or description becomes empty text, so the line still prints its
                    // "年" and colon.
                    val yearStr = event.yearStart ?: ""
                    val desc = event.description ?: ""
                    val eventText = "  ${yearStr}年 ${event.eventType ?: ""}: ${desc}"
                    // This size is never reset, so once any person with events is drawn, all later
                    // biographies also use 12 instead of 14.
                    detailPaint.textSize = 12f
                    // The call returns the y below the drawn paragraph, which becomes the next
                    // currentY.
                    currentY = PdfExportService.drawParagraphWithForbiddenRules(
                        pageCanvas, eventText, currentY, detailPaint, 10f
                    )
                }
            }

            // 传记
            person.biography?.takeIf { !it.isNullOrBlank() }?.let {
                currentY = PdfExportService.drawParagraphWithForbiddenRules(
                    pageCanvas, it, currentY, detailPaint, 10f
                )
            }

            // 人物间间距
            currentY += 20f
        }

        // The final page is still open after the loop, so it is numbered and finished here.
        PdfExportService.drawPageNumber(currentPage.canvas, pageCounter, -1, paint)
        document.finishPage(currentPage)
    }

    // ─── 辅助方法 ──────────────────────────────────────

    private fun drawOushiBorder(canvas: Canvas, paint: Paint) {
        // Frames x 30 to 565 and y 30 to 812. Each corner is then cut by a 20-point diagonal, for
        // example from (30,50) to (50,30).
        val borderPaint = Paint().apply {
            color = Color.parseColor("#1565C0")
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
        // 外框
        canvas.drawRect(30f, 30f, 565f, 812f, borderPaint)
        // 四角装饰
        val strokePaint = Paint().apply {
            color = Color.parseColor("#1565C0")
            style = Paint.Style.STROKE
            strokeWidth = 1f
        }
        canvas.drawLine(30f, 50f, 50f, 30f, strokePaint)
        canvas.drawLine(545f, 30f, 565f, 50f, strokePaint)
        canvas.drawLine(30f, 792f, 50f, 812f, strokePaint)
        canvas.drawLine(545f, 812f, 565f, 792f, strokePaint)
    }

    /**
     * The estimate starts at 70. Each event adds 20, plus 16 for every full 35 description
     * characters, and the biography adds 15 plus 16 per full 30 characters. Integer division means
     * shorter text adds no extra lines. Example: one event with an 80-character description gives
     * 20 + 2·16 = 52, and a 100-character biography gives 15 + 3·16 = 63, for 185 in total.
     */
    private fun estimatePersonHeight(person: PersonCard, events: List<LifeEvent>?, paint: Paint): Float {
        var height = 70f // 姓名+基本信息+关系行
        events?.forEach { event ->
            height += 20f + ((event.description?.length ?: 0) / 35) * 16f
        }
        person.biography?.let { height += 15f + (it.length / 30) * 16f }
        return height
    }
}
