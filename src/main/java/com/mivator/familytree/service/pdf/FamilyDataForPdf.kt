package com.mivator.familytree.service.pdf

import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship

/** What a PDF export draws: life events are keyed by person id. */
data class FamilyDataForPdf(
    val familyName: String,
    val persons: List<PersonCard>,
    val relationships: List<Relationship>,
    val lifeEvents: Map<String, List<LifeEvent>>
)
