/*
 * A Room database with tables for ChosenPhoto and Metadata, converting Uri and Date columns with
 * the shared type converters. getInstance builds it once per process under the file name
 * gallery_source.db.
 */
package com.google.android.apps.muzei.gallery

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.google.android.apps.muzei.room.DateTypeConverter
import com.google.android.apps.muzei.room.UriTypeConverter

/** The gallery source's own database: the chosen photos and folders, and the image metadata. */
@Database(entities = [ChosenPhoto::class, Metadata::class], version = 1, exportSchema = false)
@TypeConverters(UriTypeConverter::class, DateTypeConverter::class)
abstract class GalleryDatabase : RoomDatabase() {
    abstract fun chosenPhotoDao(): ChosenPhotoDao

    abstract fun metadataDao(): MetadataDao

    companion object {
        @Volatile
        private var instance: GalleryDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): GalleryDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, GalleryDatabase::class.java, "gallery_source.db")
                .build().also { instance = it }
        }
    }
}
