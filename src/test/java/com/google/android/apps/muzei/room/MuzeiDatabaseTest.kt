/*
 * Checks Muzei's Room database directly. It covers which artwork is current, the latest artwork
 * per source, a search with a LIKE pattern, and migrations from schema versions 6 and 7. The
 * migration tests first write a raw SQLite file where Room looks for muzei.db and stamp it with an
 * old version. The next MuzeiDatabase.getInstance then opens that file and migrates it before the
 * DAO checks. Database work runs in background, and the database is reset after each test.
 */
package com.google.android.apps.muzei.room

import android.app.Application
import android.content.ComponentName
import android.content.pm.ServiceInfo
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import androidx.room.withTransaction
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MuzeiDatabaseTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val single = "com.google.android.apps.muzei.single"

    @After
    fun reset() = resetMuzeiDatabase()

    /**
     * The same transactional select used elsewhere, run off the main thread and awaited.
     */
    private fun select(authority: String) = background {
        runBlocking {
            val providerDao = MuzeiDatabase.getInstance(app).providerDao()
            providerDao.database.withTransaction { providerDao.select(authority) }
        }
    }

    @Test
    fun currentArtworkIsTheNewestOfTheSelectedSource() = background {
        val dao = MuzeiDatabase.getInstance(app).artworkDao()
        insertArtwork(app, "other", "content://other/1", 3000)
        insertArtwork(app, single, "content://single/1", 1000)
        val newest = insertArtwork(app, single, "content://single/2", 2000)
        runBlocking {
            // Rows alone make nothing current: no source is selected yet.
            assertNull(dao.getCurrentArtwork())
            select(single)
            // After single is selected, its 2000 row is current, not other's 3000 row; the suspend
            // getter and the flow must agree.
            assertEquals(newest, dao.getCurrentArtwork()!!.id)
            assertEquals(newest, dao.currentArtwork.first()!!.id)
            // The history reads every source, newest first.
            assertEquals(listOf(3000L, 2000L, 1000L), dao.getArtwork().map { it.dateAdded.time })
        }
    }

    @Test
    fun latestArtworkPerSource() = background {
        val dao = MuzeiDatabase.getInstance(app).artworkDao()
        insertArtwork(app, "a", "content://a/1", 1000)
        val newestA = insertArtwork(app, "a", "content://a/2", 5000)
        val onlyB = insertArtwork(app, "b", "content://b/1", 2000)
        runBlocking {
            val bySource = dao.currentArtworkByProvider.first()
            // The map is keyed by authority and holds each source's newest row: the 5000 row for a
            // and the only row for b.
            assertEquals(mapOf("a" to newestA, "b" to onlyB), bySource.mapValues { it.value.id })
            assertEquals(newestA, dao.getCurrentArtworkForProvider("a")!!.id)
            // A source with no rows gives null.
            assertNull(dao.getCurrentArtworkForProvider("c"))
        }
    }

    @Test
    fun searchMatchesTitleBylineOrAttribution() = background {
        insertArtwork(app, "a", "content://a/1", 1000, title = "Sunflowers")
        insertArtwork(app, "a", "content://a/2", 2000, byline = "Sunday painter")
        insertArtwork(app, "a", "content://a/3", 3000, attribution = "museum")
        val db = MuzeiDatabase.getInstance(app)
        // performBlocking runs the query read-only and outside a transaction. With the pattern
        // %sun%, Sunflowers and Sunday painter match because SQLite's LIKE ignores ASCII case,
        // while museum does not contain sun.
        @Suppress("UNCHECKED_CAST")
        val found = androidx.room.util.performBlocking(db, true, false, unnamed.WorkDatabaseQuery("%sun%", 1))
            as List<Artwork>
        assertEquals(setOf("content://a/1", "content://a/2"), found.map { it.imageUri.toString() }.toSet())
    }

    @Test
    fun migrationFrom7KeysSourcesByAuthority() {
        val component = ComponentName(app, "com.google.android.apps.muzei.single.SingleArtProvider")
        // A version 7 database keyed by component name. Row 5 belongs to the component of the
        // single provider; row 6 belongs to a component that maps to no known provider.
        oldDatabase(7) {
            execSQL("CREATE TABLE provider (componentName TEXT PRIMARY KEY NOT NULL, supportsNextArtwork INTEGER NOT NULL)")
            execSQL("INSERT INTO provider VALUES (?, 1)", arrayOf(component.flattenToString()))
            execSQL(
                "CREATE TABLE artwork (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, providerComponentName TEXT NOT NULL," +
                    " imageUri TEXT NOT NULL, title TEXT, byline TEXT, attribution TEXT, metaFont TEXT NOT NULL," +
                    " date_added INTEGER NOT NULL)"
            )
            execSQL(
                "INSERT INTO artwork VALUES (5, ?, 'content://single/5', 'Kept', NULL, NULL, '', 1000)",
                arrayOf(component.flattenToString())
            )
            execSQL("INSERT INTO artwork VALUES (6, 'gone.app/.Gone', 'content://gone/6', 'Dropped', NULL, NULL, '', 2000)")
        }
        background {
            runBlocking {
                // Row 5 survives with its authority set to single and is current, so the migrated
                // provider row counts as selected; row 6 is gone.
                val current = MuzeiDatabase.getInstance(app).artworkDao().getCurrentArtwork()!!
                assertEquals(5L, current.id)
                assertEquals(single, current.providerAuthority)
                assertEquals("Kept", current.title)
                assertEquals(listOf(5L), MuzeiDatabase.getInstance(app).artworkDao().getArtwork().map { it.id })
            }
        }
    }

    @Test
    fun migrationFrom6TakesTheSelectedSourcesReplacement() {
        // A service in this app whose replacement meta-data names the single authority; the
        // version 6 sources table marks it as selected.
        val service = ServiceInfo().apply {
            packageName = app.packageName
            name = "com.example.OldArtSource"
            metaData = Bundle().apply { putString("replacement", single) }
        }
        shadowOf(app.packageManager).addOrUpdateService(service)
        // A leftover artwork file that the migration must delete.
        val oldFiles = File(app.filesDir, "artwork").apply { writeText("old") }
        oldDatabase(6) {
            execSQL("CREATE TABLE sources (component_name TEXT, selected INTEGER)")
            execSQL("INSERT INTO sources VALUES (?, 1)", arrayOf("${app.packageName}/com.example.OldArtSource"))
            execSQL("CREATE TABLE artwork (_id INTEGER PRIMARY KEY, sourceComponentName TEXT, imageUri TEXT)")
            execSQL("INSERT INTO artwork VALUES (1, 'x', 'content://x/1')")
        }
        background {
            // After migration only the row inserted here exists, and it is current, so single
            // became the selected provider while the old row x was dropped.
            insertArtwork(app, single, "content://single/1", 1000)
            runBlocking {
                // The selected source survives as the provider row; the old artwork rows are gone.
                val artwork = MuzeiDatabase.getInstance(app).artworkDao().getArtwork()
                assertEquals(listOf("content://single/1"), artwork.map { it.imageUri.toString() })
                assertEquals("content://single/1", MuzeiDatabase.getInstance(app).artworkDao().getCurrentArtwork()!!.imageUri.toString())
            }
        }
        assertFalse(oldFiles.exists())
    }

    private fun oldDatabase(version: Int, schema: SQLiteDatabase.() -> Unit) {
        // The same path Room uses for muzei.db; its parent directory may not exist yet on a fresh
        // run.
        val file = app.getDatabasePath("muzei.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.schema()
            // Setting the version stores SQLite's user_version, which Room reads as the schema
            // version to migrate from; use closes the file before Room opens it.
            it.version = version
        }
    }
}
