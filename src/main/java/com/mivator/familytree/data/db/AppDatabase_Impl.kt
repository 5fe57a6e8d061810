/*
 * Defines the family-tree app's SQLite schema as a Room database: it creates eleven tables and
 * their indexes, checks an existing file against that schema, and hands out one DAO object per
 * data area. RoomOpenHelper drives the opening. It runs createAllTables on a new file, runs
 * onValidateSchema after creating or migrating tables, and runs onOpen on every open, where
 * foreign keys are switched on and change tracking starts. The same table list appears in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so a table added or renamed in one of them must change in all five. Each DAO object is built on
 * first request and receives this database.
 */
package com.mivator.familytree.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.mivator.familytree.data.dao.AuditLogDao
import com.mivator.familytree.data.dao.AuditLogDao_Impl
import com.mivator.familytree.data.dao.ChronicleEventDao
import com.mivator.familytree.data.dao.ChronicleEventDao_Impl
import com.mivator.familytree.data.dao.DiamondTransactionDao
import com.mivator.familytree.data.dao.DiamondTransactionDao_Impl
import com.mivator.familytree.data.dao.FamilyDao
import com.mivator.familytree.data.dao.FamilyDao_Impl
import com.mivator.familytree.data.dao.GuardianMessageDao
import com.mivator.familytree.data.dao.GuardianMessageDao_Impl
import com.mivator.familytree.data.dao.LifeEventDao
import com.mivator.familytree.data.dao.LifeEventDao_Impl
import com.mivator.familytree.data.dao.MediaDao
import com.mivator.familytree.data.dao.MediaDao_Impl
import com.mivator.familytree.data.dao.PersonCardDao
import com.mivator.familytree.data.dao.PersonCardDao_Impl
import com.mivator.familytree.data.dao.PersonPhotoDao
import com.mivator.familytree.data.dao.PersonPhotoDao_Impl
import com.mivator.familytree.data.dao.RelationshipDao
import com.mivator.familytree.data.dao.RelationshipDao_Impl
import com.mivator.familytree.data.dao.SnapshotDao
import com.mivator.familytree.data.dao.SnapshotDao_Impl

/**
 * Concrete Room database for AppDatabase. The database object owns one instance of each DAO, and
 * every DAO is constructed with this object, so all of them share one open helper, one
 * invalidation tracker and one transaction state. The suppressed warnings cover the casts and
 * deprecated RoomDatabase members used below.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy is synchronized. The first call to personCardDao() constructs the
   * implementation, and every later call on any thread returns that same instance. The other ten
   * DAO fields below follow the same pattern.
   */
  private val _personCardDao: Lazy<PersonCardDao> = lazy {
    PersonCardDao_Impl(this)
  }

  private val _relationshipDao: Lazy<RelationshipDao> = lazy {
    RelationshipDao_Impl(this)
  }

  private val _familyDao: Lazy<FamilyDao> = lazy {
    FamilyDao_Impl(this)
  }

  private val _mediaDao: Lazy<MediaDao> = lazy {
    MediaDao_Impl(this)
  }

  private val _snapshotDao: Lazy<SnapshotDao> = lazy {
    SnapshotDao_Impl(this)
  }

  private val _auditLogDao: Lazy<AuditLogDao> = lazy {
    AuditLogDao_Impl(this)
  }

  private val _personPhotoDao: Lazy<PersonPhotoDao> = lazy {
    PersonPhotoDao_Impl(this)
  }

  private val _lifeEventDao: Lazy<LifeEventDao> = lazy {
    LifeEventDao_Impl(this)
  }

  private val _guardianMessageDao: Lazy<GuardianMessageDao> = lazy {
    GuardianMessageDao_Impl(this)
  }

  private val _chronicleEventDao: Lazy<ChronicleEventDao> = lazy {
    ChronicleEventDao_Impl(this)
  }

  private val _diamondTransactionDao: Lazy<DiamondTransactionDao> = lazy {
    DiamondTransactionDao_Impl(this)
  }

  /**
   * Room calls this once while building the database, before any query runs. The returned helper
   * opens the file on first use and calls the delegate below to create, migrate, validate and open
   * the schema.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The number given to the delegate is the schema version. A file stored with a lower version
    // goes through the migration path, which runs onPreMigrate, the migrations, onValidateSchema
    // and onPostMigrate in that order. A fresh file goes through createAllTables and then
    // onCreate.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(23) {
      // Runs only when the file has no schema yet. Every statement uses IF NOT EXISTS, so running
      // it over tables that already exist leaves them and their rows untouched.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Identifiers are TEXT primary keys rather than integer row ids. Boolean fields such as
        // isDirty and isDeleted are stored as INTEGER NOT NULL. The column names, types and
        // nullability here must match the _columnsPersonCards map in onValidateSchema exactly, or
        // validation fails after a migration.
        db.execSQL("CREATE TABLE IF NOT EXISTS `person_cards` (`id` TEXT NOT NULL, `familyId` TEXT NOT NULL, `name` TEXT NOT NULL, `namePinyin` TEXT, `gender` TEXT, `generation` INTEGER, `birthDate` TEXT, `deathDate` TEXT, `status` TEXT NOT NULL, `source` TEXT, `biography` TEXT, `alias` TEXT, `notes` TEXT, `avatarUri` TEXT, `version` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Non-unique index, so several cards may share a familyId and several may share a name.
        // Validation expects both index names exactly as written here.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_person_cards_familyId` ON `person_cards` (`familyId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_person_cards_name` ON `person_cards` (`name`)")
        // Relationship rows hold fromPersonId and toPersonId as plain TEXT with no foreign key, so
        // deleting a person card does not remove its relationship rows inside the database. weight
        // is REAL NOT NULL, so every row must carry a number.
        db.execSQL("CREATE TABLE IF NOT EXISTS `relationships` (`id` TEXT NOT NULL, `familyId` TEXT NOT NULL, `fromPersonId` TEXT NOT NULL, `toPersonId` TEXT NOT NULL, `type` TEXT NOT NULL, `weight` REAL NOT NULL, `properties` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The three indexes on familyId, fromPersonId and toPersonId each serve lookups on one
        // column. Validation expects all three by name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_relationships_familyId` ON `relationships` (`familyId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_relationships_fromPersonId` ON `relationships` (`fromPersonId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_relationships_toPersonId` ON `relationships` (`toPersonId`)")
        // audit_log has no indexes and no foreign keys. Its expected index and foreign-key sets in
        // onValidateSchema are therefore empty, and adding an index here requires adding it there
        // too.
        db.execSQL("CREATE TABLE IF NOT EXISTS `audit_log` (`id` TEXT NOT NULL, `familyId` TEXT NOT NULL, `userId` TEXT NOT NULL, `action` TEXT NOT NULL, `entityType` TEXT NOT NULL, `entityId` TEXT NOT NULL, `details` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // families has no index beyond its primary key. lastSyncTimestamp and isDemo are NOT NULL,
        // so every inserted family row must supply both.
        db.execSQL("CREATE TABLE IF NOT EXISTS `families` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `lastSyncTimestamp` INTEGER NOT NULL, `isDemo` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // In media, personId is nullable and has no foreign key, so a media row may exist with no
        // person attached. uploadStatus is the only non-key TEXT column that may not be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `media` (`id` TEXT NOT NULL, `personId` TEXT, `type` TEXT NOT NULL, `localPath` TEXT, `remoteUrl` TEXT, `duration` INTEGER, `size` INTEGER, `hash` TEXT, `description` TEXT, `mimeType` TEXT, `originalFileName` TEXT, `width` INTEGER, `height` INTEGER, `uploadStatus` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The dataJson column of snapshots is TEXT NOT NULL. nodeCount and edgeCount are stored
        // beside it as separate integer columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `snapshots` (`id` TEXT NOT NULL, `familyId` TEXT NOT NULL, `versionTag` TEXT NOT NULL, `dataJson` TEXT NOT NULL, `nodeCount` INTEGER NOT NULL, `edgeCount` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `description` TEXT, PRIMARY KEY(`id`))")
        // person_photos rows reference person_cards(id) with ON DELETE CASCADE, so deleting a card
        // removes its photos. This happens only while foreign keys are enabled, which onOpen turns
        // on. With the NO ACTION update rule, changing a card id that photos still reference is
        // refused at statement end.
        db.execSQL("CREATE TABLE IF NOT EXISTS `person_photos` (`id` TEXT NOT NULL, `personId` TEXT NOT NULL, `photoUri` TEXT NOT NULL, `description` TEXT, `hash` TEXT, `sortOrder` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`personId`) REFERENCES `person_cards`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_person_photos_personId` ON `person_photos` (`personId`)")
        // life_events uses the same cascade as person_photos: deleting a person card deletes that
        // person's life events. description is required, while yearStart, yearEnd and eventType
        // may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `life_events` (`id` TEXT NOT NULL, `personId` TEXT NOT NULL, `yearStart` TEXT, `yearEnd` TEXT, `eventType` TEXT, `description` TEXT NOT NULL, `content` TEXT, `sortOrder` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`personId`) REFERENCES `person_cards`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_life_events_personId` ON `life_events` (`personId`)")
        // guardian_messages is indexed on familyId and on createdAt separately, not as one
        // composite index. isFromUser is a required INTEGER flag.
        db.execSQL("CREATE TABLE IF NOT EXISTS `guardian_messages` (`id` TEXT NOT NULL, `familyId` TEXT NOT NULL, `content` TEXT NOT NULL, `isFromUser` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_guardian_messages_familyId` ON `guardian_messages` (`familyId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_guardian_messages_createdAt` ON `guardian_messages` (`createdAt`)")
        // chronicle_events stores mediaUrls and relatedPersonIds as single TEXT NOT NULL columns,
        // so a row with no media or no related people still needs a non-null value in each.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chronicle_events` (`id` TEXT NOT NULL, `familyId` TEXT NOT NULL, `title` TEXT NOT NULL, `summary` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `yearLabel` TEXT NOT NULL, `type` TEXT NOT NULL, `mediaUrls` TEXT NOT NULL, `relatedPersonIds` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isManual` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // diamond_transactions is keyed by userId, not familyId. Both amount and balanceAfter are
        // required INTEGER columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `diamond_transactions` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `type` TEXT NOT NULL, `amount` INTEGER NOT NULL, `balanceAfter` INTEGER NOT NULL, `description` TEXT NOT NULL, `relatedEntityId` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Room keeps its bookkeeping table beside the app tables. It is not in the drop,
        // validation, tracking or clear lists, so it survives clearAllTables and destructive
        // migration.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The string written here is the same first string passed to RoomOpenHelper below. On each
        // open the helper reads this row back and compares the two, and a mismatch stops the open.
        // The two literals must therefore always change together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3481d58ce27d2fe9d1d6adf0fe80aa70')")
      }

      // Used for destructive migration when no migration path exists and fallback is allowed. The
      // drops run before the callbacks are told, so a callback sees a database without app tables.
      // createAllTables then rebuilds them.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Dropping person_cards first is accepted even though person_photos and life_events
        // reference it, because dropping a parent table does not check those references against
        // the child tables.
        db.execSQL("DROP TABLE IF EXISTS `person_cards`")
        db.execSQL("DROP TABLE IF EXISTS `relationships`")
        db.execSQL("DROP TABLE IF EXISTS `audit_log`")
        db.execSQL("DROP TABLE IF EXISTS `families`")
        db.execSQL("DROP TABLE IF EXISTS `media`")
        db.execSQL("DROP TABLE IF EXISTS `snapshots`")
        db.execSQL("DROP TABLE IF EXISTS `person_photos`")
        db.execSQL("DROP TABLE IF EXISTS `life_events`")
        db.execSQL("DROP TABLE IF EXISTS `guardian_messages`")
        db.execSQL("DROP TABLE IF EXISTS `chronicle_events`")
        db.execSQL("DROP TABLE IF EXISTS `diamond_transactions`")
        // mCallbacks holds the RoomDatabase.Callback objects registered on the builder, and it is
        // null when none were added. The same null check guards every callback loop in this
        // delegate.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a new file, so registered callbacks can seed rows into
      // tables that already exist. It does not run on later opens.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // Runs on every open, after any creation or migration.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        // Storing the connection lets RoomDatabase report the database as open and reuse it. This
        // happens before the callbacks so that they can run queries through the database object.
        mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        // Sets up Room's change tracking on this connection. Observable queries on any of the
        // tables listed in createInvalidationTracker then refresh after writes.
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Runs before any migration step. DBUtil removes the sync triggers Room uses for full-text
      // tables, so that migrations can change tables without those triggers firing.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        DBUtil.dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected shape of each table in the same order as createAllTables and compares
      // it with what the file really holds. It returns at the first table that differs, so one
      // failing table hides any later ones. A false result makes RoomOpenHelper reject the open
      // with this message.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The initial capacity equals the column count: person_cards has 19 columns, relationships
        // 11, audit_log 8, and so on below.
        val _columnsPersonCards: HashMap<String, TableInfo.Column> = HashMap(19)
        // The Column arguments are name, declared type, not-null flag, primary-key position,
        // default value and origin. id has position 1 as the sole primary-key column, and every
        // other column has 0. Example: namePinyin is TEXT, nullable, position 0, matching
        // `namePinyin` TEXT in the DDL.
        _columnsPersonCards.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("familyId", TableInfo.Column("familyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("namePinyin", TableInfo.Column("namePinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("gender", TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("generation", TableInfo.Column("generation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("birthDate", TableInfo.Column("birthDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("deathDate", TableInfo.Column("deathDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("source", TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("biography", TableInfo.Column("biography", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("alias", TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("avatarUri", TableInfo.Column("avatarUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonCards.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // An empty set means the table must have no foreign keys. A foreign key added to the DDL
        // alone would make the comparison fail.
        val _foreignKeysPersonCards: HashSet<TableInfo.ForeignKey> = HashSet(0)
        // Each Index is built from its name, a uniqueness flag (false), its column list and its
        // sort order. These must match the CREATE INDEX statements above, including the exact
        // index names.
        val _indicesPersonCards: HashSet<TableInfo.Index> = HashSet(2)
        _indicesPersonCards.add(TableInfo.Index("index_person_cards_familyId", false,
            listOf("familyId"), listOf("ASC")))
        _indicesPersonCards.add(TableInfo.Index("index_person_cards_name", false, listOf("name"),
            listOf("ASC")))
        val _infoPersonCards: TableInfo = TableInfo("person_cards", _columnsPersonCards,
            _foreignKeysPersonCards, _indicesPersonCards)
        val _existingPersonCards: TableInfo = TableInfo.read(db, "person_cards")
        // TableInfo equality compares table name, columns, foreign keys and indexes. Example: if a
        // migration left person_cards without avatarUri, the read table has 18 columns against the
        // expected 19, the comparison fails and no later table is checked.
        if (!_infoPersonCards.equals(_existingPersonCards)) {
          // The message names the table and its entity class, then prints the expected and found
          // structures so the differing column or index can be located.
          return RoomOpenHelper.ValidationResult(false, ("person_cards(com.mivator.familytree.data.entity.PersonCard).\n"
                  + " Expected:\n" + _infoPersonCards + "\n"
                  + " Found:\n" + _existingPersonCards))
        }
        // The relationships check follows the same steps as person_cards: 11 columns, no foreign
        // keys and three single-column indexes.
        val _columnsRelationships: HashMap<String, TableInfo.Column> = HashMap(11)
        _columnsRelationships.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRelationships.put("familyId", TableInfo.Column("familyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRelationships.put("fromPersonId", TableInfo.Column("fromPersonId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRelationships.put("toPersonId", TableInfo.Column("toPersonId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRelationships.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // weight is the only REAL column in the schema. A migration that recreated it as INTEGER
        // would fail here on the declared type.
        _columnsRelationships.put("weight", TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRelationships.put("properties", TableInfo.Column("properties", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRelationships.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRelationships.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRelationships.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRelationships.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRelationships: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesRelationships: HashSet<TableInfo.Index> = HashSet(3)
        _indicesRelationships.add(TableInfo.Index("index_relationships_familyId", false,
            listOf("familyId"), listOf("ASC")))
        _indicesRelationships.add(TableInfo.Index("index_relationships_fromPersonId", false,
            listOf("fromPersonId"), listOf("ASC")))
        _indicesRelationships.add(TableInfo.Index("index_relationships_toPersonId", false,
            listOf("toPersonId"), listOf("ASC")))
        val _infoRelationships: TableInfo = TableInfo("relationships", _columnsRelationships,
            _foreignKeysRelationships, _indicesRelationships)
        val _existingRelationships: TableInfo = TableInfo.read(db, "relationships")
        if (!_infoRelationships.equals(_existingRelationships)) {
          return RoomOpenHelper.ValidationResult(false, ("relationships(com.mivator.familytree.data.entity.Relationship).\n"
                  + " Expected:\n" + _infoRelationships + "\n"
                  + " Found:\n" + _existingRelationships))
        }
        // audit_log is expected with 8 columns, an empty foreign-key set and an empty index set.
        val _columnsAuditLog: HashMap<String, TableInfo.Column> = HashMap(8)
        _columnsAuditLog.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditLog.put("familyId", TableInfo.Column("familyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditLog.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditLog.put("action", TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditLog.put("entityType", TableInfo.Column("entityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditLog.put("entityId", TableInfo.Column("entityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditLog.put("details", TableInfo.Column("details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditLog.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAuditLog: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesAuditLog: HashSet<TableInfo.Index> = HashSet(0)
        val _infoAuditLog: TableInfo = TableInfo("audit_log", _columnsAuditLog, _foreignKeysAuditLog,
            _indicesAuditLog)
        val _existingAuditLog: TableInfo = TableInfo.read(db, "audit_log")
        if (!_infoAuditLog.equals(_existingAuditLog)) {
          return RoomOpenHelper.ValidationResult(false, ("audit_log(com.mivator.familytree.data.entity.AuditLog).\n"
                  + " Expected:\n" + _infoAuditLog + "\n"
                  + " Found:\n" + _existingAuditLog))
        }
        // families is expected with 8 columns and nothing beyond its primary key.
        // lastSyncTimestamp and isDemo must be not-null here, as they are in the DDL.
        val _columnsFamilies: HashMap<String, TableInfo.Column> = HashMap(8)
        _columnsFamilies.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFamilies.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFamilies.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFamilies.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFamilies.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFamilies.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFamilies.put("lastSyncTimestamp", TableInfo.Column("lastSyncTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFamilies.put("isDemo", TableInfo.Column("isDemo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFamilies: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesFamilies: HashSet<TableInfo.Index> = HashSet(0)
        val _infoFamilies: TableInfo = TableInfo("families", _columnsFamilies, _foreignKeysFamilies,
            _indicesFamilies)
        val _existingFamilies: TableInfo = TableInfo.read(db, "families")
        if (!_infoFamilies.equals(_existingFamilies)) {
          return RoomOpenHelper.ValidationResult(false, ("families(com.mivator.familytree.data.entity.Family).\n"
                  + " Expected:\n" + _infoFamilies + "\n"
                  + " Found:\n" + _existingFamilies))
        }
        // media is checked with 18 columns. personId is expected nullable and without a foreign
        // key, matching its DDL.
        val _columnsMedia: HashMap<String, TableInfo.Column> = HashMap(18)
        _columnsMedia.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("personId", TableInfo.Column("personId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("localPath", TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("remoteUrl", TableInfo.Column("remoteUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("duration", TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("size", TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("hash", TableInfo.Column("hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("mimeType", TableInfo.Column("mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("originalFileName", TableInfo.Column("originalFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("width", TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("height", TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("uploadStatus", TableInfo.Column("uploadStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMedia.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMedia: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesMedia: HashSet<TableInfo.Index> = HashSet(0)
        val _infoMedia: TableInfo = TableInfo("media", _columnsMedia, _foreignKeysMedia, _indicesMedia)
        val _existingMedia: TableInfo = TableInfo.read(db, "media")
        if (!_infoMedia.equals(_existingMedia)) {
          return RoomOpenHelper.ValidationResult(false, ("media(com.mivator.familytree.data.entity.Media).\n"
                  + " Expected:\n" + _infoMedia + "\n"
                  + " Found:\n" + _existingMedia))
        }
        // snapshots is checked with 8 columns. Only description may be null.
        val _columnsSnapshots: HashMap<String, TableInfo.Column> = HashMap(8)
        _columnsSnapshots.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapshots.put("familyId", TableInfo.Column("familyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapshots.put("versionTag", TableInfo.Column("versionTag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapshots.put("dataJson", TableInfo.Column("dataJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapshots.put("nodeCount", TableInfo.Column("nodeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapshots.put("edgeCount", TableInfo.Column("edgeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapshots.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSnapshots.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSnapshots: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSnapshots: HashSet<TableInfo.Index> = HashSet(0)
        val _infoSnapshots: TableInfo = TableInfo("snapshots", _columnsSnapshots, _foreignKeysSnapshots,
            _indicesSnapshots)
        val _existingSnapshots: TableInfo = TableInfo.read(db, "snapshots")
        if (!_infoSnapshots.equals(_existingSnapshots)) {
          return RoomOpenHelper.ValidationResult(false, ("snapshots(com.mivator.familytree.data.entity.Snapshot).\n"
                  + " Expected:\n" + _infoSnapshots + "\n"
                  + " Found:\n" + _existingSnapshots))
        }
        // person_photos is the first table checked with a foreign key, and its expected set holds
        // exactly one.
        val _columnsPersonPhotos: HashMap<String, TableInfo.Column> = HashMap(10)
        _columnsPersonPhotos.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonPhotos.put("personId", TableInfo.Column("personId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonPhotos.put("photoUri", TableInfo.Column("photoUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonPhotos.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonPhotos.put("hash", TableInfo.Column("hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonPhotos.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonPhotos.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonPhotos.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonPhotos.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonPhotos.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // A set sized for one foreign key, matching the single FOREIGN KEY clause in the
        // person_photos DDL.
        val _foreignKeysPersonPhotos: HashSet<TableInfo.ForeignKey> = HashSet(1)
        // The ForeignKey arguments are the referenced table, the delete action, the update action,
        // the local columns and the referenced columns. CASCADE and NO ACTION here mirror ON
        // DELETE CASCADE and ON UPDATE NO ACTION in the DDL.
        _foreignKeysPersonPhotos.add(TableInfo.ForeignKey("person_cards", "CASCADE", "NO ACTION",
            listOf("personId"), listOf("id")))
        val _indicesPersonPhotos: HashSet<TableInfo.Index> = HashSet(1)
        _indicesPersonPhotos.add(TableInfo.Index("index_person_photos_personId", false,
            listOf("personId"), listOf("ASC")))
        val _infoPersonPhotos: TableInfo = TableInfo("person_photos", _columnsPersonPhotos,
            _foreignKeysPersonPhotos, _indicesPersonPhotos)
        val _existingPersonPhotos: TableInfo = TableInfo.read(db, "person_photos")
        if (!_infoPersonPhotos.equals(_existingPersonPhotos)) {
          return RoomOpenHelper.ValidationResult(false, ("person_photos(com.mivator.familytree.data.entity.PersonPhoto).\n"
                  + " Expected:\n" + _infoPersonPhotos + "\n"
                  + " Found:\n" + _existingPersonPhotos))
        }
        // life_events is checked with 12 columns, one foreign key to person_cards and one index on
        // personId, like person_photos.
        val _columnsLifeEvents: HashMap<String, TableInfo.Column> = HashMap(12)
        _columnsLifeEvents.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLifeEvents.put("personId", TableInfo.Column("personId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLifeEvents.put("yearStart", TableInfo.Column("yearStart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLifeEvents.put("yearEnd", TableInfo.Column("yearEnd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLifeEvents.put("eventType", TableInfo.Column("eventType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLifeEvents.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLifeEvents.put("content", TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLifeEvents.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLifeEvents.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLifeEvents.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLifeEvents.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLifeEvents.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The single expected foreign key carries the same cascade rule as person_photos. Changing
        // the DDL's delete action without changing it here breaks validation.
        val _foreignKeysLifeEvents: HashSet<TableInfo.ForeignKey> = HashSet(1)
        _foreignKeysLifeEvents.add(TableInfo.ForeignKey("person_cards", "CASCADE", "NO ACTION",
            listOf("personId"), listOf("id")))
        val _indicesLifeEvents: HashSet<TableInfo.Index> = HashSet(1)
        _indicesLifeEvents.add(TableInfo.Index("index_life_events_personId", false,
            listOf("personId"), listOf("ASC")))
        val _infoLifeEvents: TableInfo = TableInfo("life_events", _columnsLifeEvents,
            _foreignKeysLifeEvents, _indicesLifeEvents)
        val _existingLifeEvents: TableInfo = TableInfo.read(db, "life_events")
        if (!_infoLifeEvents.equals(_existingLifeEvents)) {
          return RoomOpenHelper.ValidationResult(false, ("life_events(com.mivator.familytree.data.entity.LifeEvent).\n"
                  + " Expected:\n" + _infoLifeEvents + "\n"
                  + " Found:\n" + _existingLifeEvents))
        }
        // guardian_messages is checked with 5 columns and two separate non-unique indexes.
        val _columnsGuardianMessages: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsGuardianMessages.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGuardianMessages.put("familyId", TableInfo.Column("familyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGuardianMessages.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGuardianMessages.put("isFromUser", TableInfo.Column("isFromUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGuardianMessages.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGuardianMessages: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesGuardianMessages: HashSet<TableInfo.Index> = HashSet(2)
        _indicesGuardianMessages.add(TableInfo.Index("index_guardian_messages_familyId", false,
            listOf("familyId"), listOf("ASC")))
        _indicesGuardianMessages.add(TableInfo.Index("index_guardian_messages_createdAt", false,
            listOf("createdAt"), listOf("ASC")))
        val _infoGuardianMessages: TableInfo = TableInfo("guardian_messages",
            _columnsGuardianMessages, _foreignKeysGuardianMessages, _indicesGuardianMessages)
        val _existingGuardianMessages: TableInfo = TableInfo.read(db, "guardian_messages")
        if (!_infoGuardianMessages.equals(_existingGuardianMessages)) {
          return RoomOpenHelper.ValidationResult(false, ("guardian_messages(com.mivator.familytree.data.entity.GuardianMessageEntity).\n"
                  + " Expected:\n" + _infoGuardianMessages + "\n"
                  + " Found:\n" + _existingGuardianMessages))
        }
        // chronicle_events is checked with 14 columns and no indexes. mediaUrls and
        // relatedPersonIds must both be not-null TEXT.
        val _columnsChronicleEvents: HashMap<String, TableInfo.Column> = HashMap(14)
        _columnsChronicleEvents.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChronicleEvents.put("familyId", TableInfo.Column("familyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChronicleEvents.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChronicleEvents.put("summary", TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChronicleEvents.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChronicleEvents.put("yearLabel", TableInfo.Column("yearLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChronicleEvents.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChronicleEvents.put("mediaUrls", TableInfo.Column("mediaUrls", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChronicleEvents.put("relatedPersonIds", TableInfo.Column("relatedPersonIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChronicleEvents.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChronicleEvents.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChronicleEvents.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChronicleEvents.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChronicleEvents.put("isManual", TableInfo.Column("isManual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChronicleEvents: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesChronicleEvents: HashSet<TableInfo.Index> = HashSet(0)
        val _infoChronicleEvents: TableInfo = TableInfo("chronicle_events", _columnsChronicleEvents,
            _foreignKeysChronicleEvents, _indicesChronicleEvents)
        val _existingChronicleEvents: TableInfo = TableInfo.read(db, "chronicle_events")
        if (!_infoChronicleEvents.equals(_existingChronicleEvents)) {
          return RoomOpenHelper.ValidationResult(false, ("chronicle_events(com.mivator.familytree.data.entity.ChronicleEvent).\n"
                  + " Expected:\n" + _infoChronicleEvents + "\n"
                  + " Found:\n" + _existingChronicleEvents))
        }
        // diamond_transactions is the last table checked, with 8 columns. Only relatedEntityId may
        // be null.
        val _columnsDiamondTransactions: HashMap<String, TableInfo.Column> = HashMap(8)
        _columnsDiamondTransactions.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDiamondTransactions.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDiamondTransactions.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDiamondTransactions.put("amount", TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDiamondTransactions.put("balanceAfter", TableInfo.Column("balanceAfter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDiamondTransactions.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDiamondTransactions.put("relatedEntityId", TableInfo.Column("relatedEntityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDiamondTransactions.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDiamondTransactions: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesDiamondTransactions: HashSet<TableInfo.Index> = HashSet(0)
        val _infoDiamondTransactions: TableInfo = TableInfo("diamond_transactions",
            _columnsDiamondTransactions, _foreignKeysDiamondTransactions,
            _indicesDiamondTransactions)
        val _existingDiamondTransactions: TableInfo = TableInfo.read(db, "diamond_transactions")
        if (!_infoDiamondTransactions.equals(_existingDiamondTransactions)) {
          return RoomOpenHelper.ValidationResult(false, ("diamond_transactions(com.mivator.familytree.data.entity.DiamondTransaction).\n"
                  + " Expected:\n" + _infoDiamondTransactions + "\n"
                  + " Found:\n" + _existingDiamondTransactions))
        }
        // Reached only when all eleven tables matched. A null message marks success.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "3481d58ce27d2fe9d1d6adf0fe80aa70", "c7967848565863cee08cfd1539c5f369")
    // When config.name is null, the helper opens an in-memory database. Otherwise it opens a file
    // with that name in the app's database directory. The callback passed here is what connects
    // opening to the delegate above.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory comes from the database builder, so the SQLite implementation behind the helper
    // can be swapped without changing this class.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Lists the tables whose writes notify observers. A table left out of this list is still
   * readable and writable, but queries observing it never refresh.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because the schema has no full-text shadow tables and no views.
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // The table names must match those used in queries. A name missing here would make an
    // observable query on that table fail when its observer is registered.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "person_cards", "relationships",
        "audit_log", "families", "media", "snapshots", "person_photos", "life_events",
        "guardian_messages", "chronicle_events", "diamond_transactions")
  }

  /**
   * Deletes every app row in one transaction and then reclaims file space. Rows in
   * room_master_table are kept, so the file still passes the identity check on the next open.
   */
  public override fun clearAllTables() {
    // Throws if called on the main thread, unless main-thread queries were allowed on the builder.
    super.assertNotMainThread()
    // Opening the writable database here may trigger creation or migration if the file has not
    // been opened yet.
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      // The transaction is started through RoomDatabase rather than directly on _db, so Room's own
      // transaction handling and change tracking see it.
      super.beginTransaction()
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      // Deleting person_cards first also cascades into person_photos and life_events. Their own
      // DELETE statements then remove any rows that remain.
      _db.execSQL("DELETE FROM `person_cards`")
      _db.execSQL("DELETE FROM `relationships`")
      _db.execSQL("DELETE FROM `audit_log`")
      _db.execSQL("DELETE FROM `families`")
      _db.execSQL("DELETE FROM `media`")
      _db.execSQL("DELETE FROM `snapshots`")
      _db.execSQL("DELETE FROM `person_photos`")
      _db.execSQL("DELETE FROM `life_events`")
      _db.execSQL("DELETE FROM `guardian_messages`")
      _db.execSQL("DELETE FROM `chronicle_events`")
      _db.execSQL("DELETE FROM `diamond_transactions`")
      // Without this call, endTransaction rolls back every delete.
      super.setTransactionSuccessful()
    } finally {
      // Ends the transaction whether or not a delete threw. On failure the rows are restored, and
      // the checkpoint and VACUUM below still run before the exception propagates.
      super.endTransaction()
      // A FULL checkpoint copies logged pages into the main file before VACUUM. The returned
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. If the caller had its own transaction open, the
      // endTransaction above closed only the inner level, so space reclamation is skipped rather
      // than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares. Room checks
   * these against the converters given to the builder and refuses to build when a required one is
   * missing.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(PersonCardDao::class.java, PersonCardDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RelationshipDao::class.java, RelationshipDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FamilyDao::class.java, FamilyDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MediaDao::class.java, MediaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SnapshotDao::class.java, SnapshotDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AuditLogDao::class.java, AuditLogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PersonPhotoDao::class.java,
        PersonPhotoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LifeEventDao::class.java, LifeEventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GuardianMessageDao::class.java,
        GuardianMessageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChronicleEventDao::class.java,
        ChronicleEventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DiamondTransactionDao::class.java,
        DiamondTransactionDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * An empty set: no auto-migration specs have to be supplied to the builder.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no migrations, so every version change has to come from Migration objects or a
   * destructive fallback set on the builder.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor forces its lazy field, so the first call constructs the DAO and later calls
   * return the same object.
   */
  public override fun personCardDao(): PersonCardDao = _personCardDao.value

  public override fun relationshipDao(): RelationshipDao = _relationshipDao.value

  public override fun familyDao(): FamilyDao = _familyDao.value

  public override fun mediaDao(): MediaDao = _mediaDao.value

  public override fun snapshotDao(): SnapshotDao = _snapshotDao.value

  public override fun auditLogDao(): AuditLogDao = _auditLogDao.value

  public override fun personPhotoDao(): PersonPhotoDao = _personPhotoDao.value

  public override fun lifeEventDao(): LifeEventDao = _lifeEventDao.value

  public override fun guardianMessageDao(): GuardianMessageDao = _guardianMessageDao.value

  public override fun chronicleEventDao(): ChronicleEventDao = _chronicleEventDao.value

  public override fun diamondTransactionDao(): DiamondTransactionDao = _diamondTransactionDao.value
}
