/*
 * Room database for the artwork and provider tables. getInstance uses double-checked locking: the
 * volatile field is read once without the lock and again inside it, so two threads racing on first
 * use still build one instance.
 */
package com.google.android.apps.muzei.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import unnamed.ContextMigration

/** The app's database: the artwork received from the sources and the selected source. */
@Database(entities = [Artwork::class, Provider::class], version = 8, exportSchema = false)
@TypeConverters(UriTypeConverter::class, DateTypeConverter::class)
abstract class MuzeiDatabase : RoomDatabase() {
    abstract fun artworkDao(): ArtworkDao

    abstract fun providerDao(): ProviderDao

    companion object {
        @Volatile
        private var instance: MuzeiDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): MuzeiDatabase = instance ?: synchronized(this) {
            // The application context keeps the shared instance from holding an activity; the two
            // ContextMigration steps run when an older database is upgraded.
            instance ?: context.applicationContext.let { app ->
                Room.databaseBuilder(app, MuzeiDatabase::class.java, "muzei.db")
                    .addMigrations(ContextMigration(app, 0), ContextMigration(app, 1))
                    .build()
            }.also { instance = it }
        }
    }
}
