/*
 * Keeps a source's artwork in a per-authority SQLite table and serves it to the app through
 * ContentProvider calls. insert, query, update and delete work on that one table, and a row URI
 * narrows them to its id. openFile(Uri) looks the row up and passes the Artwork to the open
 * openFile(Artwork) that sources override. call() answers the app's description, load and command
 * requests through the abstract and open hooks, and inserts and deletes notify observers of
 * contentUri.
 */
package com.google.android.apps.muzei.api.provider

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import androidx.core.app.RemoteActionCompat
import unnamed.SwitchInvoker
import java.io.FileNotFoundException

/**
 * The provider through which a source publishes its artwork: each source declares one in its
 * manifest, and the app reads the rows and images from it.
 */
abstract class MuzeiArtProvider : ContentProvider() {

    /**
     * Computed once, on first use, by invoking the SwitchInvoker built around this provider. The
     * database name below depends on it, so it is read before the database opens.
     */
    @Suppress("UNCHECKED_CAST")
    val contentUri: Uri by lazy(SwitchInvoker(this, 8) as () -> Uri)

    /**
     * Opened lazily on the first query or write. The file name includes the authority, so each
     * source's provider has its own database. It is at version 1, and onUpgrade does nothing.
     */
    private val database by lazy {
        object : SQLiteOpenHelper(context, "muzeiartprovider_${contentUri.authority}", null, 1) {
            /**
             * These columns are the ones Artwork.toContentValues and Artwork.fromCursor use.
             * Because _id is AUTOINCREMENT, SQLite does not reuse the ids of deleted rows.
             */
            override fun onCreate(db: SQLiteDatabase) = db.execSQL(
                "CREATE TABLE artwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, byline TEXT," +
                    " attribution TEXT, token TEXT, persistent_uri TEXT, web_uri TEXT, metadata TEXT)"
            )

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
    }

    /** The app asks for new artwork. */
    abstract fun onLoadRequested(initial: Boolean)

    open fun getDescription(): String = ""

    /** The actions that the app offers in its menu for [artwork]; each runs its PendingIntent. */
    open fun getCommandActions(artwork: Artwork): List<RemoteActionCompat> = emptyList()

    /** Opens the image of [artwork]; by default the image at its `persistentUri`. */
    open fun openFile(artwork: Artwork): ParcelFileDescriptor =
        context!!.contentResolver.openFileDescriptor(
            artwork.persistentUri ?: throw FileNotFoundException("No image for artwork ${artwork.id}"), "r"
        )!!

    /**
     * Nothing is opened here; the database opens when first needed.
     */
    override fun onCreate() = true

    /**
     * GET_DESCRIPTION returns a Bundle with the description under DESCRIPTION. REQUEST_LOAD calls
     * onLoadRequested(false) and returns null. GET_COMMANDS returns the command list. Any other
     * method name goes to the ContentProvider default.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? = when (method) {
        GET_DESCRIPTION -> Bundle().apply { putString(DESCRIPTION, getDescription()) }
        REQUEST_LOAD -> null.also { onLoadRequested(false) }
        // arg: the artwork's row URI in this provider.
        GET_COMMANDS -> Bundle().apply {
            // Only the first row the URI selects is used. If none matches, no artwork is built and
            // the list below is empty.
            val artwork = query(Uri.parse(arg), null, null, null, null).use {
                if (it.moveToFirst()) Artwork.fromCursor(it) else null
            }
            // Each RemoteActionCompat is turned into a platform RemoteAction, so that the list can
            // travel in the Bundle as Parcelables.
            val actions = artwork?.let { getCommandActions(it) }.orEmpty().map { it.toRemoteAction() }
            putParcelableArrayList(COMMANDS, ArrayList(actions))
        }
        else -> super.call(method, arg, extras)
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor {
        val (where, args) = byId(uri, selection, selectionArgs)
        // The cursor is registered for change notifications on the requested URI.
        return database.readableDatabase.query("artwork", projection, where, args, null, null, sortOrder)
            .apply { setNotificationUri(context!!.contentResolver, uri) }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // The URI is not consulted: every row goes into the one artwork table. The result is
        // contentUri with the new row id appended.
        val id = database.writableDatabase.insert("artwork", null, values)
        context!!.contentResolver.notifyChange(contentUri, null)
        return ContentUris.withAppendedId(contentUri, id)
    }

    /**
     * Returns the number of rows removed. Observers of contentUri are notified even when that
     * number is zero.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = byId(uri, selection, selectionArgs)
        return database.writableDatabase.delete("artwork", where, args)
            .also { context!!.contentResolver.notifyChange(contentUri, null) }
    }

    /**
     * Narrowed by row id like query and delete, and returns the number of rows changed.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = byId(uri, selection, selectionArgs)
        return database.writableDatabase.update("artwork", values, where, args)
    }

    override fun getType(uri: Uri): String? = null

    /**
     * Finds the row the URI names, then opens its image through openFile(Artwork). A URI that
     * matches no row gives FileNotFoundException, and mode is not used.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val artwork = query(uri, null, null, null, null).use {
            if (!it.moveToFirst()) throw FileNotFoundException("No artwork for $uri")
            Artwork.fromCursor(it)
        }
        return openFile(artwork)
    }

    /** A row URI (`content://authority/id`) narrows [selection] to that row. */
    private fun byId(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> =
        if (uri.pathSegments.isEmpty()) selection to args
        else "_id = ?" + (selection?.let { " AND ($it)" } ?: "") to
            arrayOf(ContentUris.parseId(uri).toString()) + (args ?: emptyArray())

    /**
     * These are the method names and Bundle keys of the call() protocol. Only GET_COMMANDS and
     * COMMANDS are public.
     */
    companion object {
        const val GET_COMMANDS = "com.google.android.apps.muzei.api.GET_COMMANDS"
        const val COMMANDS = "com.google.android.apps.muzei.api.COMMANDS"
        private const val GET_DESCRIPTION = "com.google.android.apps.muzei.api.GET_DESCRIPTION"
        private const val DESCRIPTION = "com.google.android.apps.muzei.api.DESCRIPTION"
        private const val REQUEST_LOAD = "com.google.android.apps.muzei.api.REQUEST_LOAD"
    }
}
