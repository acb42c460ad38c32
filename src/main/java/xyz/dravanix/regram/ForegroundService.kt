/*
 * Runs a foreground service that keeps a clipboard listener registered while showing an ongoing
 * notification. Each start command creates two notification channels and builds a tap target that
 * opens this app's notification settings. It then replaces any earlier ClipboardWatcher with a new
 * one and promotes the service with notification id 1. The listener field is the only state kept
 * between calls, and onDestroy unregisters it.
 */
package xyz.dravanix.regram

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import androidx.core.app.NotificationCompat
import app.launch.ClipboardWatcher

class ForegroundService : Service() {

    /** The registered clipboard listener: replaced on each start, removed on destroy. */
    private var listener: ClipboardWatcher? = null

    override fun onBind(intent: Intent?): IBinder? {
        // There is no binding for this service
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Becomes the notification's content text; it is null when the extra is missing, including
        // the null intent that a START_STICKY restart delivers.
        val input = intent?.getStringExtra("inputExtra")
        val FOREGROUND_CHANNEL_ID = "xyz.dravanix.regram.channel.listener"
        val regramImportance: Int
        // From API 24 the listener channel gets default importance and the regram channel gets
        // max; below that they get none and low. createChannel only acts from API 26, so below
        // that these values are unused.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            createChannel(FOREGROUND_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
            regramImportance = NotificationManager.IMPORTANCE_MAX
        } else {
            createChannel(FOREGROUND_CHANNEL_ID, NotificationManager.IMPORTANCE_NONE)
            regramImportance = NotificationManager.IMPORTANCE_LOW
        }
        val REGRAM_CHANNEL_ID = "xyz.dravanix.regram.channel.regram"
        createChannel(REGRAM_CHANNEL_ID, regramImportance)

        val settingsIntent = Intent()
        settingsIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        settingsIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
         /* for Android 8 and above*/
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE,packageName )
        }
        else
        {
            settingsIntent.putExtra("app_package", packageName);
            settingsIntent.putExtra("app_uid", applicationInfo.uid);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated starts reuse one PendingIntent
        // and refresh its extras.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(this, 0, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val cm =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Removing the previous watcher first means repeated start commands leave exactly one
        // listener on the clipboard, not one per start.
        this.listener?.let { cm.removePrimaryClipChangedListener(it) }
        val listener: ClipboardWatcher =
            ClipboardWatcher(this, cm)
        cm.addPrimaryClipChangedListener(listener)
        this.listener = listener
        val notification: Notification =
            NotificationCompat.Builder(this, FOREGROUND_CHANNEL_ID)
                .setContentTitle(getString(R.string.regram_listener))
                .setContentText(input)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .build()
        // A service started with startForegroundService must call startForeground soon after, and
        // this call does that on every start.
        startForeground(1, notification)
        return START_STICKY
    }

    override fun onDestroy() {
        listener?.let { (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).removePrimaryClipChangedListener(it) }
        super.onDestroy()
    }

    /**
     * Does nothing below API 26. Both channels are created with the same user-visible name.
     */
    fun createChannel(CHANNEL_ID : String, importance : Int) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                "Foreground Service Channel",
                importance
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(serviceChannel)
        }
    }
}
