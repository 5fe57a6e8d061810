/*
 * Fixed value sets used as entity fields: card status, relation kind, chronicle and media kinds,
 * and upload and sync state.
 */
package com.mivator.familytree.data.entity

// Stored by name through data.db.Converters.

enum class CardStatus { PENDING, CONFIRMED }

/**
 * Renaming a constant strands rows stored under the old name.
 */
enum class RelationType { PARENT_CHILD, SPOUSE, SIBLING }

enum class ChronicleType { TEXT, IMAGE }

enum class MediaType { PHOTO, AUDIO }

enum class UploadStatus { PENDING, UPLOADED }

enum class SyncState { PENDING, SYNCED }
