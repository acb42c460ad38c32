/*
 * Drives the splash screen with a shared plain-text intent and a fake clock. It checks that
 * nothing starts at 3900 ms, and that at 4000 ms RegramActivity starts and the splash is
 * finishing. The shared text must be passed on as EXTRA_TEXT when present and left out when it is
 * empty.
 */
package xyz.dravanix.regram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import xyz.dravanix.regram.repost.RegramActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Virtual clock that moves only when advanceTimeBy is called; shareAndWait installs it as the
     * RxJava computation scheduler.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void tearDown() {
        // Removes the scheduler override so later tests get the normal RxJava schedulers.
        RxJavaPlugins.reset();
    }

    private Intent shareAndWait(String text) {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, share).setup().get();
        // 3900 + 100 = 4000 ms: the first step must start nothing and the second must start the
        // next screen. Idling the main looper after each step lets work posted by the timer run.
        clock.advanceTimeBy(3900, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RegramActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void sharedLinkReachesRegramActivityAfterTheWait() {
        Intent next = shareAndWait("https://www.instagram.com/p/ABC/");
        assertEquals("https://www.instagram.com/p/ABC/", next.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyShareOpensRegramActivityWithoutALink() {
        assertFalse(shareAndWait("").hasExtra(Intent.EXTRA_TEXT));
    }
}
