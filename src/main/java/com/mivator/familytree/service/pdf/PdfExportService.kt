package com.mivator.familytree.service.pdf

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Draws a family with a template onto A4 pages (595×842 pt) and writes the PDF into the cache folder. */
class PdfExportService(private val context: Context) {

    suspend fun exportToPdf(
        familyData: FamilyDataForPdf,
        template: PdfTemplate,
        progressCallback: (Int, String) -> Unit
    ): File = withContext(Dispatchers.IO) {
        val document = PdfDocument()
        try {
            val pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, 1).create()
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 14f }

            progressCallback(10, "正在生成封面...")
            val cover = document.startPage(pageInfo)
            template.generateCover(cover, cover.canvas, familyData.familyName, paint, null)
            document.finishPage(cover)

            progressCallback(40, "正在生成世系...")
            template.generateGenealogyTree(document, familyData.persons, familyData.relationships, paint, pageInfo, null)

            progressCallback(70, "正在生成行传...")
            template.generateBiographyPages(document, familyData.persons, familyData.lifeEvents, familyData.relationships, paint, pageInfo, null)

            progressCallback(90, "正在保存 PDF...")
            val file = File(context.cacheDir, "${familyData.familyName.replace(File.separatorChar, '_')}_${template.name}_${System.currentTimeMillis()}.pdf")
            file.outputStream().use { document.writeTo(it) }
            progressCallback(100, "导出完成")
            file
        } finally {
            document.close()
        }
    }

    companion object {
        const val PAGE_WIDTH = 595
        const val PAGE_HEIGHT = 842
        private const val LEFT = 60f
        private const val RIGHT = 535f

        private val FORBIDDEN_LINE_START = setOf('，', '。', '、', '；', '：', '？', '！', '\u201d', '\u2019', '）', '】', '》', '」', '』', ')', ']', '.', ',', ';', ':', '?', '!')

        /** A row of count boxes centred in maxRowWidth from left; a row too wide narrows its spacing. Returns its start x and pitch. */
        fun rowStartAndPitch(count: Int, boxWidth: Float, gap: Float, maxRowWidth: Float, left: Float): Pair<Float, Float> {
            val pitch = if (count > 1) minOf(boxWidth + gap, (maxRowWidth - boxWidth) / (count - 1)) else boxWidth + gap
            val rowWidth = (count - 1) * pitch + boxWidth
            return Pair((maxRowWidth - rowWidth) / 2 + left, pitch)
        }

        /** "第 n 页", or "n / total" when the total is known (total > 0), centred at the page foot. */
        fun drawPageNumber(canvas: Canvas, page: Int, total: Int, paint: Paint) {
            val p = Paint(paint).apply { textSize = 10f; color = Color.GRAY }
            val text = if (total > 0) "$page / $total" else "第 $page 页"
            canvas.drawText(text, PAGE_WIDTH / 2f - p.measureText(text) / 2f, PAGE_HEIGHT - 20f, p)
        }

        /**
         * Wraps text between x 60 and 535 and draws it from y; a closing punctuation mark never
         * starts a line, it stays at the end of the line before. Returns the y below the paragraph,
         * spacing included.
         */
        fun drawParagraphWithForbiddenRules(canvas: Canvas, text: String, y: Float, paint: Paint, spacing: Float): Float {
            val lineHeight = paint.fontSpacing
            var yPos = y + lineHeight
            var line = StringBuilder()
            for (ch in text) {
                if (line.isNotEmpty() && paint.measureText(line.toString() + ch) > RIGHT - LEFT && ch !in FORBIDDEN_LINE_START) {
                    canvas.drawText(line.toString(), LEFT, yPos, paint)
                    yPos += lineHeight
                    line = StringBuilder()
                }
                line.append(ch)
            }
            if (line.isNotEmpty()) canvas.drawText(line.toString(), LEFT, yPos, paint)
            return yPos + spacing
        }
    }
}
