/*
 * Posts one notification for the current artwork and remembers which artwork the user dismissed.
 * notifyNewWallpaper returns early when the preference is off, there is no current artwork, that
 * artwork's id matches the last dismissed id, or notifications are blocked; otherwise it ensures
 * the channel exists and posts. Dismissing fires the delete intent, and onReceive stores the
 * artwork id it carries.
 */
package com.google.android.apps.muzei.notifications

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.android.apps.muzei.MuzeiActivity
import com.google.android.apps.muzei.room.MuzeiDatabase
import net.nurik.roman.muzei.R

/**
 * Posts the "new wallpaper" notification for each new current artwork (unless turned off in
 * [PREF_ENABLED]) and, on [ACTION_MARK_NOTIFICATION_READ] (the notification dismissed), records
 * that artwork as seen so that it is not announced again.
 */
class NewWallpaperNotificationReceiver : BroadcastReceiver() {
    companion object {
        const val PREF_ENABLED = "new_wallpaper_notification_enabled"
        const val PREF_LAST_READ = "last_read_notification_artwork_id"
        const val ACTION_MARK_NOTIFICATION_READ = "com.google.android.apps.muzei.action.NOTIFICATION_DELETED"
        const val EXTRA_ARTWORK_ID = "artwork_id"
        const val CHANNEL_ID = "new_wallpaper"
        /**
         * One fixed id, so each new post replaces the earlier notification instead of adding
         * another.
         */
        const val NOTIFICATION_ID = 1

        @JvmStatic
        suspend fun notifyNewWallpaper(context: Context) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if (!prefs.getBoolean(PREF_ENABLED, true)) return
            val artwork = MuzeiDatabase.getInstance(context).artworkDao().getCurrentArtwork() ?: return
            if (prefs.getLong(PREF_LAST_READ, 0L) == artwork.id) return
            val manager = NotificationManagerCompat.from(context)
            if (!manager.areNotificationsEnabled()) return
            // Re-creating an existing channel keeps the user's settings for it, so this can run on
            // every post.
            manager.createNotificationChannel(
                NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                    .setName(context.getString(R.string.notification_new_wallpaper_channel)).build()
            )
            // FLAG_IMMUTABLE is required for pending intents from API 31.
            val open = PendingIntent.getActivity(
                context, 0, Intent(context, MuzeiActivity::class.java), PendingIntent.FLAG_IMMUTABLE
            )
            // FLAG_UPDATE_CURRENT overwrites the extras of a matching earlier pending intent, so
            // the delete intent carries the artwork shown now, not the one first posted.
            val markRead = PendingIntent.getBroadcast(
                context, 0,
                Intent(context, NewWallpaperNotificationReceiver::class.java)
                    .setAction(ACTION_MARK_NOTIFICATION_READ).putExtra(EXTRA_ARTWORK_ID, artwork.id),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_gallery)
                .setContentTitle(artwork.title ?: context.getString(R.string.notification_new_wallpaper))
                .setContentText(artwork.byline)
                .setContentIntent(open)
                .setDeleteIntent(markRead)
                .setAutoCancel(true)
                .build()
            manager.notify(NOTIFICATION_ID, notification)
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or any other action is ignored; an intent without the extra stores 0.
        if (intent?.action == ACTION_MARK_NOTIFICATION_READ) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(PREF_LAST_READ, intent.getLongExtra(EXTRA_ARTWORK_ID, 0L)).apply()
        }
    }
}
