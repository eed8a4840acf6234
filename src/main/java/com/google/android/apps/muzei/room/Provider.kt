package com.google.android.apps.muzei.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The row of the `provider` table: the selected source. */
@Entity(tableName = "provider")
class Provider(@PrimaryKey val authority: String, val supportsNextArtwork: Boolean)
