/*
 * Room type converters that store each enum column as its constant name and read it back with
 * valueOf.
 */
package com.mivator.familytree.data.db

import androidx.room.TypeConverter
import com.mivator.familytree.data.entity.CardStatus
import com.mivator.familytree.data.entity.ChronicleType
import com.mivator.familytree.data.entity.MediaType
import com.mivator.familytree.data.entity.RelationType
import com.mivator.familytree.data.entity.SyncState
import com.mivator.familytree.data.entity.UploadStatus

class Converters {
    /**
     * valueOf throws IllegalArgumentException for a name with no matching constant, so renaming or
     * removing a constant makes stored rows with the old name fail to load.
     */
    @TypeConverter fun toCardStatus(v: String): CardStatus = CardStatus.valueOf(v)
    @TypeConverter fun fromCardStatus(v: CardStatus): String = v.name

    @TypeConverter fun toRelationType(v: String): RelationType = RelationType.valueOf(v)
    @TypeConverter fun fromRelationType(v: RelationType): String = v.name

    @TypeConverter fun toChronicleType(v: String): ChronicleType = ChronicleType.valueOf(v)
    @TypeConverter fun fromChronicleType(v: ChronicleType): String = v.name

    @TypeConverter fun toMediaType(v: String): MediaType = MediaType.valueOf(v)
    @TypeConverter fun fromMediaType(v: MediaType): String = v.name

    @TypeConverter fun toSyncState(v: String): SyncState = SyncState.valueOf(v)
    @TypeConverter fun fromSyncState(v: SyncState): String = v.name

    @TypeConverter 
    fun toUploadStatus(v: String): UploadStatus = UploadStatus.valueOf(v)
    @TypeConverter 
    fun fromUploadStatus(v: UploadStatus): String = v.name
}
