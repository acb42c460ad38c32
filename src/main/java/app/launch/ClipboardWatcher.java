/*
 * Watches the primary clipboard and posts a notification when the copied text contains an
 * Instagram web address; tapping it opens SplashActivity with that text as EXTRA_TEXT. The
 * clipboard manager calls onPrimaryClipChanged on each change. The method reads the first clip
 * item, filters its text, and builds one PendingIntent that serves both the notification body and
 * its single action button. It then posts the notification under a fixed id, using the owning
 * service for the context, strings and notification manager.
 */
package app.launch;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import kotlin.text.StringsKt;

import xyz.dravanix.regram.ForegroundService;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.SplashActivity;

public final class ClipboardWatcher implements android.content.ClipboardManager.OnPrimaryClipChangedListener {

    @Override
    public final void onPrimaryClipChanged() {
        ClipData primaryClip = clipboard.getPrimaryClip();
        // Only the first item is read, so later items of a multi-item clip are ignored.
        ClipData.Item copied = primaryClip != null ? primaryClip
                .getItemAt(0) : null;

        if (copied != null) {
            CharSequence targetUrl = copied.getText();

            if (targetUrl != null) {
                // Every non-null copied text is logged, before the Instagram filter is applied.
                Log.d(ForegroundService.class.getName(), "copied link " + targetUrl);

                // only Instagram links are offered for reposting
                if (!StringsKt.contains(targetUrl, "https://www.instagram.com/", false)) {
                    return;
                }
            }
        }
        // A missing clip or a clip without text, such as a copied image, is no link either.
        if (copied == null || copied.getText() == null) return;
        CharSequence link = copied != null ? copied.getText() : null;
        if (link == null) link = "";
        Intent openIntent = new Intent(service, SplashActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The whole copied text, not only the address, is passed on; SplashAdListener later reads
        // this same extra from the activity's intent.
        openIntent.putExtra(Intent.EXTRA_TEXT, link.toString());

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // replaces its extras, so each new copy overwrites the text carried by the earlier one.
        PendingIntent openPendingIntent = PendingIntent.getActivity(
                service,
                0,
                openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // Before Android 8 the priority ranks the offer: max from API 24, older devices get LOW
        // instead.
        int priority = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? NotificationCompat.PRIORITY_MAX
                : NotificationCompat.PRIORITY_LOW;
        // On Android 8 and later this channel id, not the priority above, decides how prominently
        // the notification appears.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "xyz.dravanix.regram.channel.regram");
        builder.setContentTitle(service.getString(R.string.app_name));
        builder.setContentText(service.getString(R.string.click_to_regram));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(openPendingIntent);
        builder.setPriority(priority);
        NotificationCompat.Action action = new NotificationCompat.Action(0, service.getString(R.string.btn_notification_regram), openPendingIntent);
        builder.addAction(action);
        // Auto-cancel removes the notification once tapped, and not being ongoing lets the user
        // swipe it away.
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        Notification notification = builder.build();

        Object systemService = service.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the service object is not a NotificationManager, the notification is skipped without
        // a ClassCastException.
        NotificationManager notificationManager = (NotificationManager) (systemService instanceof NotificationManager ? systemService : null);
        if (notificationManager != null) {
            // The fixed id 2 makes each new Instagram copy replace the previous offer instead of
            // stacking.
            notificationManager.notify(2, notification);
        }
    }

    public ClipboardWatcher(ForegroundService service, ClipboardManager clipboard) {
        this.service = service;
        this.clipboard = clipboard;
    }

    public final ForegroundService service;
    public final ClipboardManager clipboard;
}
