/*
 * Room type converters: a Uri is stored as its string form, and a Date as epoch milliseconds.
 */
package com.google.android.apps.muzei.room

import android.net.Uri
import androidx.room.TypeConverter
import java.util.Date

class UriTypeConverter {
    @TypeConverter
    fun fromString(uri: String?): Uri? = uri?.let(Uri::parse)

    @TypeConverter
    fun uriToString(uri: Uri?): String? = uri?.toString()
}

/** Dates are stored in milliseconds; 0 reads as no date. */
class DateTypeConverter {
    /**
     * Example: a stored 0 and a null column both read back as null, while any other value becomes
     * a Date.
     */
    @TypeConverter
    fun fromTimestamp(timestamp: Long?): Date? = if (timestamp == null || timestamp == 0L) null else Date(timestamp)

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
