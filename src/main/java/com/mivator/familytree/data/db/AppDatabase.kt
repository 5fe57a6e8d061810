/*
 * Room database holding the app's eleven entity tables, exposing eleven DAO accessors and one
 * shared instance per process. Callers go through getInstance, which builds the database on first
 * use and returns the same object afterwards. Enum fields in the entities are stored through
 * Converters.
 */
package com.mivator.familytree.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.mivator.familytree.data.dao.AuditLogDao
import com.mivator.familytree.data.dao.ChronicleEventDao
import com.mivator.familytree.data.dao.DiamondTransactionDao
import com.mivator.familytree.data.dao.FamilyDao
import com.mivator.familytree.data.dao.GuardianMessageDao
import com.mivator.familytree.data.dao.LifeEventDao
import com.mivator.familytree.data.dao.MediaDao
import com.mivator.familytree.data.dao.PersonCardDao
import com.mivator.familytree.data.dao.PersonPhotoDao
import com.mivator.familytree.data.dao.RelationshipDao
import com.mivator.familytree.data.dao.SnapshotDao
import com.mivator.familytree.data.entity.AuditLog
import com.mivator.familytree.data.entity.ChronicleEvent
import com.mivator.familytree.data.entity.DiamondTransaction
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.GuardianMessageEntity
import com.mivator.familytree.data.entity.LifeEvent
import com.mivator.familytree.data.entity.Media
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.PersonPhoto
import com.mivator.familytree.data.entity.Relationship
import com.mivator.familytree.data.entity.Snapshot

/**
 * Raising version without a matching migration triggers the destructive fallback below, which
 * wipes local rows, including dirty rows not yet synced. With exportSchema false, no schema file
 * is written.
 */
@Database(
    entities = [
        PersonCard::class,
        Relationship::class,
        AuditLog::class,
        Family::class,
        Media::class,
        Snapshot::class,
        PersonPhoto::class,
        LifeEvent::class,
        GuardianMessageEntity::class,
        ChronicleEvent::class,
        DiamondTransaction::class
    ],
    version = 23,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun personCardDao(): PersonCardDao
    abstract fun relationshipDao(): RelationshipDao
    abstract fun auditLogDao(): AuditLogDao
    abstract fun familyDao(): FamilyDao
    abstract fun mediaDao(): MediaDao
    abstract fun snapshotDao(): SnapshotDao
    abstract fun personPhotoDao(): PersonPhotoDao
    abstract fun lifeEventDao(): LifeEventDao
    abstract fun guardianMessageDao(): GuardianMessageDao
    abstract fun chronicleEventDao(): ChronicleEventDao
    abstract fun diamondTransactionDao(): DiamondTransactionDao

    companion object {
        @Volatile private var INSTANCE: AppDatabase? = null

        /**
         * The first null check skips locking once the database is built. The second check, inside
         * synchronized, stops two threads that both saw null from building two databases. Using
         * applicationContext keeps an Activity from being held by the singleton.
         */
        fun getInstance(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "family_archive_db"
                )
                    // 启用破坏性迁移：版本升级时清空旧数据
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
