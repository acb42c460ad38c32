/*
 * Starts ForegroundService through Robolectric and drives the clipboard to check which clips make
 * it post an offer notification with id 2. Plain text and a content URI must not. A copied post
 * link must post a notification whose immutable content intent opens SplashActivity with that
 * link. A second test checks that destroying the service stops the clipboard watching, even after
 * two start commands.
 */
package xyz.dravanix.regram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {

    @Test
    public void copiedInstagramLinkPostsNotificationThatOpensSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, ForegroundService.class).putExtra("inputExtra", "listening");
        // create() then startCommand() makes the service enter the foreground and show its running
        // notification.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, start).create().startCommand(0, 1).get();
        Notification running = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.regram_listener), shadowOf(running).getContentTitle().toString());
        // Both the running notification and the offer notification must carry immutable pending
        // intents.
        assertTrue(shadowOf(running.contentIntent).isImmutable());

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "just some text"));
        // Text that is not a post link must leave notification 2 unposted.
        assertNull(shadowOf(notifications).getNotification(2));
        clipboard.setPrimaryClip(ClipData.newRawUri("", Uri.parse("content://media/external/images/media/1")));
        // A URI clip carries no text, so it must not trigger the offer either.
        assertNull(shadowOf(notifications).getNotification(2));

        String link = "https://www.instagram.com/p/ABC/";
        clipboard.setPrimaryClip(ClipData.newPlainText("", link));
        // The offer is read straight after the clip is set, so the listener must post it
        // synchronously.
        Notification offer = shadowOf(notifications).getNotification(2);
        assertEquals(app.getString(R.string.click_to_regram), shadowOf(offer).getContentText().toString());
        assertTrue(shadowOf(offer.contentIntent).isImmutable());
        offer.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The copied link reaches the splash screen unchanged in EXTRA_TEXT.
        assertEquals(link, opened.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aServiceStartedTwiceThenStoppedNoLongerWatchesTheClipboard() {
        Application app = RuntimeEnvironment.getApplication();
        // With two start commands before destroy, a second listener registration or a leftover
        // listener would still post notification 2.
        Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1).startCommand(0, 2).destroy();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "https://www.instagram.com/p/ABC/"));
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2));
    }
}
