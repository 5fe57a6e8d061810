/*
 * PdfExportService calls these in order: generateCover, then generateGenealogyTree, then
 * generateBiographyPages, each with a null bitmap. It closes the document itself once all three
 * return.
 */
package com.mivator.familytree.service.pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship

/** A PDF layout: the cover on a page it is given, then the tree and biography pages it starts itself. */
interface PdfTemplate {
    /**
     * Becomes part of the exported file's name.
     */
    val name: String
    val displayName: String

    /**
     * The caller starts this page before the call and finishes it after the call returns.
     */
    fun generateCover(page: PdfDocument.Page, canvas: Canvas, familyName: String, paint: Paint, bitmap: Bitmap?)

    /**
     * Starts and finishes its own pages on document and sizes them from pageInfo.
     */
    fun generateGenealogyTree(
        document: PdfDocument,
        persons: List<PersonCard>,
        relationships: List<Relationship>,
        paint: Paint,
        pageInfo: PdfDocument.PageInfo,
        bitmap: Bitmap?
    )

    /**
     * lifeEvents is keyed by person id; a person with no entry has no events to draw.
     */
    fun generateBiographyPages(
        document: PdfDocument,
        persons: List<PersonCard>,
        lifeEvents: Map<String, List<LifeEvent>>,
        relationships: List<Relationship>,
        paint: Paint,
        pageInfo: PdfDocument.PageInfo,
        bitmap: Bitmap?
    )
}
