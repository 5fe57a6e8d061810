/*
 * Draws the red-and-cream classic layout of a family-tree PDF onto Android PdfDocument pages: a
 * cover, biography pages, and tree pages that show one generation per page. The cover draws onto a
 * page and canvas the caller supplies. The other two methods start and finish their own pages from
 * the given PageInfo. Each of those pages is first filled by drawClassicBorder, and then text goes
 * on top of it. Page numbers are drawn through PdfExportService.drawPageNumber just before each
 * page is finished. Long text goes through PdfExportService.drawParagraphWithForbiddenRules, which
 * returns the next y position.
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

class ClassicTemplate : PdfTemplate {

    override val name = "classic"
    override val displayName = "古典竖排图"

    /**
     * Draws only on the given canvas and never starts or finishes a page; the page and bitmap
     * parameters are not read here.
     */
    override fun generateCover(
        page: android.graphics.pdf.PdfDocument.Page,
        canvas: Canvas,
        familyName: String,
        paint: Paint,
        bitmap: Bitmap?
    ) {
        // Cream background for cover
        val coverBg = Paint().apply { color = Color.parseColor("#FFF8E1"); style = Paint.Style.FILL }
        // The frames fit inside this rectangle. Text is centred on x = 297.5, and the title is
        // centred vertically around y = 421.
        canvas.drawRect(40f, 100f, 555f, 742f, coverBg)

        // Outer frame - classic double border
        val outerFrame = Paint().apply { color = Color.parseColor("#8B0000"); style = Paint.Style.STROKE; strokeWidth = 5f }
        val innerFrame = Paint().apply { color = Color.parseColor("#8B0000"); style = Paint.Style.STROKE; strokeWidth = 2f }
        canvas.drawRect(40f, 100f, 555f, 742f, outerFrame)
        canvas.drawRect(50f, 110f, 545f, 732f, innerFrame)

        // Inner double frame lines
        innerFrame.strokeWidth = 1f
        // innerFrame is reused here after its width was changed to 1, so this third rectangle is
        // thinner than the one drawn before it.
        canvas.drawRect(55f, 115f, 540f, 727f, innerFrame)

        // Corner decorations
        drawCornerPattern(canvas, 40f, 100f, 25f, outerFrame)
        // The flip flags mirror the ornament so that it points inward from each corner.
        drawCornerPattern(canvas, 555f, 100f, 25f, outerFrame, flipX = true)
        drawCornerPattern(canvas, 40f, 742f, 25f, outerFrame, flipY = true)
        drawCornerPattern(canvas, 555f, 742f, 25f, outerFrame, flipX = true, flipY = true)

        // Vertical title (vertical Chinese text)
        val titlePaint = Paint(paint).apply { textSize = 60f; typeface = Typeface.create(typeface, Typeface.BOLD); color = Color.parseColor("#8B0000") }
        val titleText = "${familyName}氏族谱"
        // The first baseline is placed so that the column of characters centres on 421. For a
        // four-character title with step s, yOff = 421 − 2s + s = 421 − s, and the baselines fall
        // at 421 − s, 421, 421 + s and 421 + 2s.
        var yOff = 421f - titleText.length * (titlePaint.fontSpacing + 20f) / 2f + titlePaint.fontSpacing + 20f
        val spacing = titlePaint.fontSpacing + 20f
        for (ch in titleText) {
            val w = titlePaint.measureText(ch.toString())
            canvas.drawText(ch.toString(), 297.5f - w / 2f, yOff, titlePaint)
            yOff += spacing
        }

        // Bottom date
        val datePaint = Paint(paint).apply { textSize = 16f; color = Color.parseColor("#5D4037") }
        // The year comes from the device clock each time the cover is drawn, formatted with
        // Locale.CHINA.
        val dateText = "公元${SimpleDateFormat("yyyy年", Locale.CHINA).format(Date())}重修"
        canvas.drawText(dateText, 297.5f - datePaint.measureText(dateText) / 2f, 702f, datePaint)

        // Classic style label
        val tagPaint = Paint(paint).apply { textSize = 13f; color = Color.parseColor("#8B0000") }
        val tagText = "古典竖排图 · 传统版式"
        canvas.drawText(tagText, 297.5f - tagPaint.measureText(tagText) / 2f, 722f, tagPaint)
    }

    override fun generateBiographyPages(
        document: android.graphics.pdf.PdfDocument,
        persons: List<PersonCard>,
        lifeEvents: Map<String, List<LifeEvent>>,
        relationships: List<Relationship>,
        paint: Paint,
        pageInfo: PdfDocument.PageInfo,
        bitmap: Bitmap?
    ) {
        // With no persons, no page is started at all.
        if (persons.isEmpty()) return
        // A null generation sorts as 0, and sortedBy is stable, so people in the same generation
        // keep their input order.
        val sorted = persons.sortedBy { it.generation ?: 0 }

        val titlePaint = Paint(paint).apply { textSize = 22f; typeface = Typeface.create(typeface, Typeface.BOLD); color = Color.parseColor("#8B0000") }
        val nameBioPaint = Paint(paint).apply { textSize = 18f; typeface = Typeface.create(typeface, Typeface.BOLD); color = Color.BLACK }
        val personPaint = Paint(paint).apply { textSize = 14f; color = Color.BLACK }
        val linePaint = Paint(paint).apply { textSize = 12f; color = Color.parseColor("#5D4037") }
        val genPaint = Paint(paint).apply { textSize = 14f; color = Color.parseColor("#8B0000"); typeface = Typeface.create(typeface, Typeface.BOLD) }

        var currentPage = document.startPage(pageInfo)
        var canvas = currentPage.canvas
        drawClassicBorder(canvas, paint)
        canvas.drawText("行传", 50f, 60f, titlePaint)
        var pageNum = 1

        // The first page starts below the "行传" heading at y = 105. Pages after it start at y = 60.
        var yPos = 60f + 45f

        for (person in sorted) {
            // Life events are matched to people by person.id; a person with no entry gets null and
            // shows no events.
            val events = lifeEvents[person.id]
            // The estimate decides page breaks before anything is drawn. The real height comes
            // from the returned yPos values, so it can differ from the estimate.
            val estimatedHeight = estimatePersonHeight(person, events, personPaint)

            // A person whose estimate does not fit above 752 goes to a new page. One entry is
            // never split across pages.
            if (yPos + estimatedHeight > 752f) {
                PdfExportService.drawPageNumber(currentPage.canvas, pageNum, -1, paint)
                document.finishPage(currentPage)
                currentPage = document.startPage(pageInfo)
                canvas = currentPage.canvas
                drawClassicBorder(canvas, paint)
                pageNum++
                yPos = 60f
            }

            // Generation divider
            val divPaint = Paint().apply { color = Color.parseColor("#8B0000"); strokeWidth = 0.5f; style = Paint.Style.STROKE }
            // The divider sits 5 points above the entry, so each person is separated from the one
            // before.
            canvas.drawLine(50f, yPos - 5f, 545f, yPos - 5f, divPaint)

            // Generation badge
            val gen = person.generation ?: "?"
            // A null generation shows as "第?世" here but as "第0世" on the tree pages.
            canvas.drawText("第${gen}世", 50f, yPos + 15f, genPaint)

            // Name
            canvas.drawText(person.name, 130f, yPos + 15f, nameBioPaint)
            yPos += 28f

            // Basic info
            val infoParts = mutableListOf<String>()
            // Gender is added as given. Blank birth and death dates are dropped, and the line is
            // skipped when nothing is left.
            person.gender?.let { infoParts += it }
            person.birthDate?.let { if (!it.isBlank()) infoParts += "生于${it}" }
            person.deathDate?.let { if (!it.isBlank()) infoParts += "卒于${it}" }
            if (infoParts.isNotEmpty()) {
                canvas.drawText("○ ${infoParts.joinToString("，")}", 60f, yPos, linePaint)
                yPos += 18f
            }

            // Relationships summary
            val father = relationships.find { r -> r.type == RelationType.PARENT_CHILD && r.toPersonId == person.id && persons.find { it.id == r.fromPersonId }?.gender == "男" }
            // Each parent is the first PARENT_CHILD relation pointing at this person whose source
            // person is in persons with gender "男" (father) or "女" (mother). A parent missing from
            // persons is never matched.
            val fatherName = father?.let { p -> persons.find { it.id == p.fromPersonId }?.name }
            val mother = relationships.find { r -> r.type == RelationType.PARENT_CHILD && r.toPersonId == person.id && persons.find { it.id == r.fromPersonId }?.gender == "女" }
            val motherName = mother?.let { p -> persons.find { it.id == p.fromPersonId }?.name }
            // Only the first SPOUSE relation in either direction is used, and the other end is
            // taken as the spouse.
            val spouse = relationships.find { r -> r.type == RelationType.SPOUSE && (r.fromPersonId == person.id || r.toPersonId == person.id) }
            val spouseName = spouse?.let { p ->
                val otherId = if (p.fromPersonId == person.id) p.toPersonId else p.fromPersonId
                persons.find { it.id == otherId }?.name
            }

            val relParts = mutableListOf<String>()
            fatherName?.let { relParts += "父$it" }
            motherName?.let { relParts += "母$it" }
            spouseName?.let { relParts += "配$it" }
            if (relParts.isNotEmpty()) {
                canvas.drawText("○ ${relParts.joinToString("，")}", 60f, yPos, linePaint)
                yPos += 18f
            }

            // Life events
            if (events != null && events.isNotEmpty()) {
                // Each event's new yPos is fed into the next call, so wrapped lines stack directly
                // below one another.
                for (evt in events) {
                    // Missing fields become empty text, so a bare event still prints its "○ 年 :"
                    // frame.
                    val yearStr = evt.yearStart ?: ""
                    val typeStr = evt.eventType ?: ""
                    val descStr = evt.description ?: ""
                    val evtText = "○ ${yearStr}年 ${typeStr}: ${descStr}"
                    // The shared person paint is shrunk to 12 and stays so for later text
                    yPos = PdfExportService.drawParagraphWithForbiddenRules(canvas, evtText, yPos, personPaint.apply { textSize = 12f }, 10f)
                }
            }

            // Biography
            person.biography?.let { bio ->
                if (!bio.isBlank()) {
                    yPos = PdfExportService.drawParagraphWithForbiddenRules(canvas, "○ ${bio}", yPos, personPaint, 10f)
                }
            }

            // The 25-point gap is also what leaves room for the divider, which is drawn at yPos −
            // 5.
            yPos += 25f // spacing between people
        }

        // The last page is still open after the loop and must be finished here. Otherwise the
        // document keeps an unfinished page.
        PdfExportService.drawPageNumber(currentPage.canvas, pageNum, -1, paint)
        document.finishPage(currentPage)
    }

    /**
     * Each generation gets its own page, and every person in that generation is drawn on that one
     * page with no overflow check.
     */
    override fun generateGenealogyTree(
        document: android.graphics.pdf.PdfDocument,
        persons: List<PersonCard>,
        relationships: List<Relationship>,
        paint: Paint,
        pageInfo: PdfDocument.PageInfo,
        bitmap: Bitmap?
    ) {
        // One page per generation, persons laid out in rows of vertical name boxes
        if (persons.isEmpty()) return

        val sorted = persons.sortedBy { it.generation ?: 0 }
        // Null generations are grouped under 0. toSortedMap orders the pages by ascending
        // generation.
        val generations = sorted.groupBy { it.generation ?: 0 }
        val sortedGens = generations.toSortedMap()

        val titlePaint = Paint(paint).apply { textSize = 22f; typeface = Typeface.create(typeface, Typeface.BOLD); color = Color.parseColor("#8B0000") }
        val namePaint = Paint(paint).apply { textSize = 14f; color = Color.BLACK }
        val genLabelPaint = Paint(paint).apply { textSize = 12f; color = Color.parseColor("#8B0000"); typeface = Typeface.create(typeface, Typeface.BOLD) }
        val boxStroke = Paint().apply { color = Color.parseColor("#8B0000"); strokeWidth = 1.5f; style = Paint.Style.STROKE }
        val boxFill = Paint().apply { color = Color.parseColor("#FFF8E1"); style = Paint.Style.FILL }

        // Boxes step 67 points across and 90 points down. With six per row, they start at x = 70,
        // 137 … 405, and the last one ends at 460.
        val boxWidth = 55f
        val boxHeight = 75f
        val hGap = 12f
        val vGap = 15f

        // A page is finished only when the next generation begins or after the loop, so exactly
        // one page is open at a time.
        var currentPage: PdfDocument.Page? = null
        var pageNum = 0

        for (gen in sortedGens.keys) {
            val genPersons = sortedGens[gen] ?: emptyList()
            if (currentPage != null) {
                PdfExportService.drawPageNumber(currentPage.canvas, pageNum, -1, paint)
                document.finishPage(currentPage)
            }
            currentPage = document.startPage(pageInfo)
            val canvas = currentPage.canvas
            drawClassicBorder(canvas, paint)
            pageNum++

            // Generation title
            canvas.drawText("第${gen}世", 50f, 70f, titlePaint)

            // Layout persons in rows within this page
            val maxPerRow = 6
            // chunked(6) gives rows of six, and the last row may be shorter.
            val rows = genPersons.chunked(maxPerRow)
            var yOff = 60f + 50f
            for (row in rows) {
                var xOff = 60f + 10f
                for (person in row) {
                    // Draw vertical box
                    canvas.drawRect(xOff, yOff, xOff + boxWidth, yOff + boxHeight, boxFill)
                    canvas.drawRect(xOff, yOff, xOff + boxWidth, yOff + boxHeight, boxStroke)

                    // Draw name vertically
                    val nameChars = person.name.take(3)
                    var realYOff = yOff + 18f
                    for (ch in nameChars) {
                        // Each character is centred in the box on its own measured width.
                        val chW = namePaint.measureText(ch.toString())
                        canvas.drawText(ch.toString(), xOff + (boxWidth - chW) / 2f, realYOff, namePaint)
                        realYOff += 20f
                    }

                    xOff += boxWidth + hGap
                }
                yOff += boxHeight + vGap
            }
        }

        // This is null only when there were no generations, which the isEmpty check above already
        // rules out.
        if (currentPage != null) {
            PdfExportService.drawPageNumber(currentPage.canvas, pageNum, -1, paint)
            document.finishPage(currentPage)
        }
    }

    /**
     * Called right after startPage, so the cream fill and frames end up underneath everything
     * drawn later.
     */
    private fun drawClassicBorder(canvas: Canvas, paint: Paint) {
        // Background
        val bgPaint = Paint().apply { color = Color.parseColor("#FFF8E1"); style = Paint.Style.FILL }
        canvas.drawRect(25f, 25f, 570f, 817f, bgPaint)

        // Outer border
        val outerPaint = Paint().apply { color = Color.parseColor("#8B0000"); style = Paint.Style.STROKE; strokeWidth = 4f }

        // Inner border
        val innerPaint = Paint().apply { color = Color.parseColor("#8B0000"); style = Paint.Style.STROKE; strokeWidth = 1.5f }
        canvas.drawRect(30f, 30f, 565f, 812f, outerPaint)
        canvas.drawRect(36f, 36f, 559f, 806f, innerPaint)

        // Corner ornaments
        drawCornerPattern(canvas, 30f, 30f, 20f, outerPaint)
        // The corners match the outer frame rectangle, so each ornament starts exactly on a frame
        // corner.
        drawCornerPattern(canvas, 565f, 30f, 20f, outerPaint, flipX = true)
        drawCornerPattern(canvas, 30f, 812f, 20f, outerPaint, flipY = true)
        drawCornerPattern(canvas, 565f, 812f, 20f, outerPaint, flipX = true, flipY = true)
    }

    /**
     * sx and sy are ±1, so one set of offsets serves all four corners. At the top-left with size
     * 20 at (30, 30), the lines run (30, 50)→(36, 36), (50, 30)→(36, 36) and (33, 40)→(40, 33).
     */
    private fun drawCornerPattern(canvas: Canvas, x: Float, y: Float, size: Float, paint: Paint, flipX: Boolean = false, flipY: Boolean = false) {
        val sx = if (flipX) -1f else 1f
        val sy = if (flipY) -1f else 1f
        // A copy is used so the caller's paint keeps its own stroke width.
        val p = Paint(paint).apply { strokeWidth = 1.5f }
        canvas.drawLine(x, y + sy * size, x + sx * size * 0.3f, y + sy * size * 0.3f, p)
        canvas.drawLine(x + sx * size, y, x + sx * size * 0.3f, y + sy * size * 0.3f, p)
        canvas.drawLine(x + sx * size * 0.15f, y + sy * size * 0.5f, x + sx * size * 0.5f, y + sy * size * 0.15f, p)
    }

    /**
     * Integer division drops partial lines. An event with a 65-character description adds 25 +
     * 2·18 = 61. Two such events plus a 60-character biography give 90 + 61 + 61 + (20 + 2·18) =
     * 268.
     */
    private fun estimatePersonHeight(person: PersonCard, events: List<LifeEvent>?, paint: Paint): Float {
        var h = 90f
        events?.forEach { evt ->
            h += 25f + (evt.description?.length ?: 0) / 30 * 18f
        }
        person.biography?.let {
            h += 20f + it.length / 28 * 18f
        }
        // Descriptions and biographies that are null or short add only the fixed 25 or 20.
        return h
    }
}
