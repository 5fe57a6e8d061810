package com.mivator.familytree

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.OutputStream

/**
 * Robolectric has no PdfDocument (its native document is never created), so this draws each page
 * on a bitmap canvas, noting each text drawn, and writes a minimal PDF with one "/Type /Page"
 * object per finished page.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    private val finished = mutableListOf<PdfDocument.PageInfo>()

    @Implementation
    protected fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page {
        val canvas = object : Canvas(Bitmap.createBitmap(pageInfo.pageWidth, pageInfo.pageHeight, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn += Triple(text, x, paint.textSize)
                super.drawText(text, x, y, paint)
            }
        }
        return ReflectionHelpers.callConstructor(
            PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, canvas),
            ClassParameter.from(PdfDocument.PageInfo::class.java, pageInfo)
        )
    }

    @Implementation
    protected fun finishPage(page: PdfDocument.Page) {
        finished += page.info
    }

    @Implementation
    protected fun writeTo(out: OutputStream) {
        val pages = finished.mapIndexed { i, p ->
            "${i + 3} 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 ${p.pageWidth} ${p.pageHeight}] >> endobj\n"
        }
        val kids = finished.indices.joinToString(" ") { "${it + 3} 0 R" }
        out.write(("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n" +
            "2 0 obj << /Type /Pages /Kids [$kids] /Count ${finished.size} >> endobj\n" + pages.joinToString("") + "%%EOF\n").toByteArray())
    }

    @Implementation
    protected fun close() {
    }

    companion object {
        /** Each text drawn on a page (text, x, size), in drawing order; tests clear it. */
        val drawn = mutableListOf<Triple<String, Float, Float>>()
    }
}
