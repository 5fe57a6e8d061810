/*
 * Renders genealogy PDF pages in a green double-frame style. The cover stacks the title
 * vertically. Biography pages flow person by person, ordered by generation, and break to a new
 * page when an estimated height would pass the bottom limit. Tree pages hold up to five generation
 * rows each, with L-shaped lines from parents to children. Each page method starts a page and
 * draws drawSushiBorder first. It numbers the page through PdfExportService.drawPageNumber before
 * finishing it, and finishes every page it starts. Text is centred on x 297.5.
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
 * 苏式垂线图模板 —— 五世一图风格布局
 *
 * 视觉特征：
 * - 世系图每页画 5 世人物（一图五世）
 * - 同代人物横列，以深绿色细线框出
 * - 父子之间以垂线相连
 * - 深绿色双线装饰边框
 */
class SushiTemplate : PdfTemplate {
    override val name: String = "sushi"
    override val displayName: String = "苏式垂线图"

    override fun generateCover(
        page: PdfDocument.Page,
        canvas: Canvas,
        familyName: String,
        paint: Paint,
        bitmap: Bitmap?
    ) {
        // Green ornamental frame
        val framePaint = Paint().apply {
            color = Color.parseColor("#1B5E20")
            style = Paint.Style.STROKE
            strokeWidth = 4f
        }
        // The same paint draws the 4-point outer rectangle and then, thinned to 1.5, an inner one
        // inset by 10 points, so the order of these steps gives the double frame.
        canvas.drawRect(80f, 150f, 515f, 692f, framePaint)
        framePaint.strokeWidth = 1.5f
        canvas.drawRect(90f, 160f, 505f, 682f, framePaint)

        // Title in vertical (top-to-bottom)
        val titlePaint = Paint(paint).apply {
            textSize = 56f
            typeface = Typeface.create(typeface, Typeface.BOLD)
            color = Color.parseColor("#1B5E20")
        }
        val title = "${familyName}氏族谱"
        // Each character sits on its own baseline, stepped by font spacing plus 15. The start
        // centres the column on y 421, and one step is added because drawText places the baseline.
        // Example: 4 characters with a spacing of 80 start at 421 - 160 + 80 = 341, giving
        // baselines at 341, 421, 501 and 581.
        val spacing = titlePaint.fontSpacing + 15f
        var startY = 421f - (title.length * spacing) / 2 + spacing
        title.forEach { char ->
            val charWidth = titlePaint.measureText(char.toString())
            // Subtracting half the measured width centres each glyph on x 297.5, so narrow and
            // wide characters line up.
            canvas.drawText(char.toString(), 297.5f - charWidth / 2f, startY, titlePaint)
            startY += spacing
        }

        // Compilation date
        val datePaint = Paint(paint).apply {
            textSize = 18f
            color = Color.parseColor("#333333")
        }
        // The year comes from the current clock at render time, formatted with the Chinese locale.
        val dateStr = "公元${SimpleDateFormat("yyyy年", Locale.CHINA).format(Date())}重修"
        val dw = datePaint.measureText(dateStr)
        canvas.drawText(dateStr, 297.5f - dw / 2f, 662f, datePaint)

        // Subtitle
        val subPaint = Paint(paint).apply {
            textSize = 14f
            color = Color.parseColor("#666666")
        }
        val sub = "苏式垂线图 · 五世一图"
        val sw = subPaint.measureText(sub)
        // The subtitle baseline at 687 lies between the inner frame edge at 682 and the outer edge
        // at 692.
        canvas.drawText(sub, 297.5f - sw / 2f, 687f, subPaint)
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
        // An empty list returns before any page is started, so no blank biography page is added.
        if (persons.isEmpty()) return
        var pageNum = 0
        var yPos = 0f

        // A null generation sorts as 0, ahead of numbered generations. The sort is stable, so
        // people keep their input order within a generation.
        val sortedPersons = persons.sortedBy { it.generation ?: 0 }

        val titlePaint = Paint(paint).apply {
            textSize = 20f
            typeface = Typeface.create(typeface, Typeface.BOLD)
            color = Color.parseColor("#1B5E20")
        }
        val nameBoxPaint = Paint(paint).apply {
            textSize = 16f
            typeface = Typeface.create(typeface, Typeface.BOLD)
            color = Color.BLACK
        }
        val bodyPaint = Paint(paint).apply {
            textSize = 14f
            color = Color.BLACK
        }
        val genLabelPaint = Paint(paint).apply {
            textSize = 12f
            color = Color.parseColor("#666666")
        }

        // Only the first page carries the header: the first entry starts at y 100 with the header
        // 40 points above it, while later pages start at y 60.
        var page = document.startPage(pageInfo)
        var canvas = page.canvas
        drawSushiBorder(canvas, paint)
        pageNum++
        yPos = 100f

        // Header
        canvas.drawText("行传", 50f, yPos - 40f, titlePaint)

        sortedPersons.forEach { person ->
            val neededHeight = estimatePersonHeight(person, lifeEvents[person.id], bodyPaint)
            // The break is decided from the estimate before drawing. When the estimate would pass
            // 752, the current page is numbered and finished, and a fresh bordered page starts at
            // y 60.
            if (yPos + neededHeight > 752f) {
                PdfExportService.drawPageNumber(canvas, pageNum, -1, paint)
                document.finishPage(page)
                page = document.startPage(pageInfo)
                canvas = page.canvas
                drawSushiBorder(canvas, paint)
                pageNum++
                yPos = 60f
            }

            // Generation marker
            val genStr = "第${person.generation ?: "?"}世"
            canvas.drawText(genStr, 50f, yPos, genLabelPaint)

            // Person name in green box
            val nameW = nameBoxPaint.measureText(person.name) + 16f
            val nameH = 20f
            val nameBoxX = 120f
            // The box runs from 14 above the name baseline to 6 below it. The 16 points added to
            // the width give 8 points of padding on each side of the name.
            val nameBoxY = yPos - 14f
            val boxFill = Paint().apply {
                color = Color.parseColor("#E8F5E9")
                style = Paint.Style.FILL
            }
            val boxBorder = Paint().apply {
                color = Color.parseColor("#1B5E20")
                strokeWidth = 1f
                style = Paint.Style.STROKE
            }
            canvas.drawRect(nameBoxX, nameBoxY, nameBoxX + nameW, nameBoxY + nameH, boxFill)
            canvas.drawRect(nameBoxX, nameBoxY, nameBoxX + nameW, nameBoxY + nameH, boxBorder)
            canvas.drawText(person.name, nameBoxX + 8f, yPos, nameBoxPaint)

            yPos += 22f

            // Basic info
            val basicInfo = mutableListOf<String>()
            person.gender?.let { basicInfo.add(it) }
            // Blank dates are skipped. Gender is added as stored.
            person.birthDate?.takeIf { it.isNotBlank() }?.let { basicInfo.add("生于$it") }
            person.deathDate?.takeIf { it.isNotBlank() }?.let { basicInfo.add("卒于$it") }
            if (basicInfo.isNotEmpty()) {
                canvas.drawText("│ " + basicInfo.joinToString("，"), 50f, yPos, genLabelPaint)
                yPos += 18f
            }

            // Parents
            val father = relationships.firstOrNull { r ->
                r.type == RelationType.PARENT_CHILD && r.toPersonId == person.id &&
                persons.find { it.id == r.fromPersonId }?.gender == "男"
            }?.fromPersonId?.let { id -> persons.find { p -> p.id == id }?.name }
            val mother = relationships.firstOrNull { r ->
                r.type == RelationType.PARENT_CHILD && r.toPersonId == person.id &&
                persons.find { it.id == r.fromPersonId }?.gender == "女"
            }?.fromPersonId?.let { id -> persons.find { p -> p.id == id }?.name }
            // Only the first spouse relation is used, in either direction. The other end of the
            // relation is whichever id is not this person's.
            val spouse = relationships.find { it.type == RelationType.SPOUSE && (it.fromPersonId == person.id || it.toPersonId == person.id) }
            val spouseName = if (spouse != null) {
                val otherId = if (spouse.fromPersonId == person.id) spouse.toPersonId else spouse.fromPersonId
                persons.find { it.id == otherId }?.name
            } else null

            val familyInfo = mutableListOf<String>()
            father?.let { familyInfo.add("父$it") }
            mother?.let { familyInfo.add("母$it") }
            spouseName?.let { familyInfo.add("配$it") }
            if (familyInfo.isNotEmpty()) {
                canvas.drawText("│ " + familyInfo.joinToString("，"), 50f, yPos, genLabelPaint)
                yPos += 18f
            }

            // Life events
            lifeEvents[person.id]?.takeIf { it.isNotEmpty() }?.forEach { event ->
                val text = "${event.yearStart ?: ""}年 ${event.eventType ?: ""}: ${event.description ?: ""}"
                // bodyPaint is shared, so once any event is drawn, the biography below it and
                // every later person also render at 12.
                bodyPaint.textSize = 12f
                // The helper returns the y below the text it drew, which becomes the next drawing
                // position.
                yPos = PdfExportService.drawParagraphWithForbiddenRules(canvas, text, yPos, bodyPaint, 20f)
            }

            // Biography
            person.biography?.takeIf { it.isNotBlank() }?.let { bio ->
                yPos = PdfExportService.drawParagraphWithForbiddenRules(canvas, bio, yPos, bodyPaint, 10f)
            }

            // A fixed 25-point gap separates one person from the next.
            yPos += 25f
        }

        // At least one page is open here, because the method returned earlier on empty input, so
        // the last page is always numbered and finished.
        PdfExportService.drawPageNumber(canvas, pageNum, -1, paint)
        document.finishPage(page)
    }

    override fun generateGenealogyTree(
        document: PdfDocument,
        persons: List<PersonCard>,
        relationships: List<Relationship>,
        paint: Paint,
        pageInfo: PdfDocument.PageInfo,
        bitmap: Bitmap?
    ) {
        if (persons.isEmpty()) return

        // Grouping keeps the sorted order, and toSortedMap orders the generation keys ascending.
        // People with a null generation join group 0.
        val byGeneration = persons.sortedBy { it.generation ?: 0 }
            .groupBy { it.generation ?: 0 }
            .toSortedMap()

        // Page per 5 generations
        val titlePaint = Paint(paint).apply {
            textSize = 20f
            typeface = Typeface.create(typeface, Typeface.BOLD)
            color = Color.parseColor("#1B5E20")
        }
        val namePaint = Paint(paint).apply {
            textSize = 13f
            color = Color.BLACK
        }
        val linePaint = Paint().apply {
            color = Color.parseColor("#1B5E20")
            strokeWidth = 1f
            style = Paint.Style.STROKE
        }
        val boxFill = Paint().apply {
            color = Color.parseColor("#E8F5E9")
            style = Paint.Style.FILL
        }
        val boxBorder = Paint().apply {
            color = Color.parseColor("#1B5E20")
            strokeWidth = 1f
            style = Paint.Style.STROKE
        }

        val minGen = byGeneration.keys.firstOrNull() ?: 0
        // Chunks are taken over the keys present, not over a numeric range. Keys 1, 2, 4, 5, 7, 8
        // give pages [1, 2, 4, 5, 7] and [8]. Connectors are drawn only inside a chunk, so a
        // page's last row has no lines to the next page.
        val genChunks = byGeneration.keys.toList().chunked(5)

        var pageNum = 0
        var currentPage: PdfDocument.Page? = null
        var canvas: Canvas? = null

        genChunks.forEach { gens ->
            if (currentPage != null) {
                PdfExportService.drawPageNumber(currentPage!!.canvas, pageNum, -1, paint)
                document.finishPage(currentPage!!)
            }

            currentPage = document.startPage(pageInfo)
            canvas = currentPage!!.canvas
            val pageCanvas = canvas!!

            drawSushiBorder(pageCanvas, paint)
            pageNum++

            // Page title
            val startGen = gens.first()
            val endGen = gens.last()
            // The title shows the chunk's first and last generation keys, even when the keys
            // between them are not consecutive.
            val pageTitle = "世系垂线图 (第${startGen}-${endGen}世)"
            pageCanvas.drawText(pageTitle, 50f, 80f, titlePaint)

            val boxH = 32f
            val boxW = 70f
            val colSpacing = 15f
            val generationSpacing = 82f

            gens.forEachIndexed { genIdx, gen ->
                val personsInGen = byGeneration[gen] ?: emptyList()
                // Rows step 82 points apart from y 115. Five rows place the last box top at 443
                // and its bottom at 475.
                val y = 115f + genIdx * generationSpacing

                // Generation label on left
                val genLabel = "第${gen}世"
                // namePaint serves both labels and names, so its size and colour are reset before
                // each kind of text.
                namePaint.textSize = 11f
                namePaint.color = Color.parseColor("#1B5E20")
                pageCanvas.drawText(genLabel, 55f, y + boxH / 2 + 5f, namePaint)

                // Draw person boxes, centred in the row when they fit, else with narrower spacing
                val maxWidth = 415f
                // rowStartAndPitch returns the row's first x and the step between boxes. The same
                // call with the next row's count gives child positions that match where that row
                // is later drawn.
                val (startX, pitch) = PdfExportService.rowStartAndPitch(personsInGen.size, boxW, colSpacing, maxWidth, 80f)

                personsInGen.forEachIndexed { col, person ->
                    val bx = startX + col * pitch
                    val by = y
                    pageCanvas.drawRect(bx, by, bx + boxW, by + boxH, boxFill)
                    pageCanvas.drawRect(bx, by, bx + boxW, by + boxH, boxBorder)

                    // Person name inside box, at most 3 characters
                    namePaint.textSize = 13f
                    namePaint.color = Color.BLACK
                    // Only the first three characters are measured and drawn, keeping the name
                    // inside the 70-point box.
                    val nameWidth = namePaint.measureText(person.name.take(3))
                    pageCanvas.drawText(
                        person.name.take(3),
                        bx + (boxW - nameWidth) / 2f,
                        by + boxH / 2f + 5f,
                        namePaint
                    )

                    // Draw connecting lines to this person's children in the next generation
                    if (genIdx < gens.size - 1) {
                        val nextGen = gens[genIdx + 1]
                        val nextPersons = byGeneration[nextGen] ?: emptyList()
                        val (nextStartX, nextPitch) = PdfExportService.rowStartAndPitch(nextPersons.size, boxW, colSpacing, maxWidth, 80f)

                        // Children are the next row's people with a parent-child relation from
                        // this person. Children in other generations or other chunks get no line.
                        val children = nextPersons.filter { np ->
                            relationships.any { r ->
                                r.type == RelationType.PARENT_CHILD &&
                                r.fromPersonId == person.id && r.toPersonId == np.id
                            }
                        }
                        children.forEach { child ->
                            val idx = nextPersons.indexOf(child)
                            if (idx >= 0) {
                                // L-shaped connector: down from parent, across, then down to child
                                val childTop = by + boxH + 50f
                                val parentX = bx + boxW / 2f
                                val midY = by + boxH + 50f / 2f
                                val childX = nextStartX + idx * nextPitch + boxW / 2f
                                pageCanvas.drawLine(parentX, by + boxH, parentX, midY, linePaint)
                                pageCanvas.drawLine(parentX, midY, childX, midY, linePaint)
                                pageCanvas.drawLine(childX, midY, childX, childTop, linePaint)
                            }
                        }
                    }
                }
            }
        }

        // The loop finishes a page only when it starts the next one, so the last chunk's page is
        // closed here.
        currentPage?.let { page ->
            PdfExportService.drawPageNumber(page.canvas, pageNum, -1, paint)
            document.finishPage(page)
        }
    }

    /**
     * 绘制苏式双线边框
     */
    private fun drawSushiBorder(canvas: Canvas, paint: Paint) {
        // The frame runs 30 to 565 across and 30 to 812 down, with a 1-point inner line inset by
        // 6.
        val borderPaint = Paint().apply {
            color = Color.parseColor("#1B5E20")
            style = Paint.Style.STROKE
            strokeWidth = 3f
        }
        val decorPaint = Paint().apply {
            color = Color.parseColor("#1B5E20")
            style = Paint.Style.STROKE
            strokeWidth = 1f
        }

        // Outer border
        canvas.drawRect(30f, 30f, 565f, 812f, borderPaint)
        // Inner border
        canvas.drawRect(36f, 36f, 559f, 806f, decorPaint)

        // Side tick marks (at each quarter of the height)
        val tickCount = 4
        for (i in 1 until tickCount) {
            // The value 782 is the outer frame's height from 30 to 812. For i from 1 to 3 this
            // gives ticks at y 225.5, 421 and 616.5, drawn on both the left and right inner sides.
            val y = 30f + 782f * i / tickCount
            decorPaint.strokeWidth = 0.5f
            canvas.drawLine(40f, y, 55f, y, decorPaint)
            canvas.drawLine(540f, y, 555f, y, decorPaint)
        }
    }

    /**
     * 估计每个人的页面高度
     */
    private fun estimatePersonHeight(person: PersonCard, events: List<LifeEvent>?, paint: Paint): Float {
        // The estimate uses integer division, so it counts only full chunks. Each event adds 18
        // per full 35 description characters plus 25. The biography adds 18 per full 30 characters
        // plus 20, so a 95-character biography adds 3 × 18 + 20 = 74.
        var h = 80f // base height
        events?.forEach { h += ((it.description?.length ?: 0) / 35) * 18f + 25f }
        person.biography?.let { h += (it.length / 30) * 18f + 20f }
        return h
    }
}
