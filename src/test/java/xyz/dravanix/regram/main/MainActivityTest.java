/*
 * Covers the main screen under Robolectric: bottom tabs and the quit dialog, storage-permission
 * requests, stored-post lists on Home and Posts, tutorials, the copy-listener service and the
 * settings entries. Before each test a fresh in-memory Room database is installed as the static
 * instance, and store seeds it through blocking coroutine calls to the DAO. Helpers switch tabs,
 * click preferences by key and tap list rows, idling the main looper so posted fragment and
 * adapter work has run. await polls with both fake and real time so that work on other threads can
 * finish before the assert.
 */
package xyz.dravanix.regram.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.home.HomeFragment;
import app.post.PostItemEntity;
import app.postlist.PostListFragment;
import app.talremex.ExitDialog;
import app.ui.settings.SettingsFragment;
import app.ui.settings.SettingsScreenFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import xyz.dravanix.regram.ForegroundService;
import xyz.dravanix.regram.PolicyActivity;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.db.PostProfileRoomDatabase;
import xyz.dravanix.regram.repost.RegramActivity;
import xyz.dravanix.regram.tutorial.TutorialActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private PostProfileRoomDatabase db;

    /**
     * Closes any instance left by an earlier test and installs an empty in-memory database, so the
     * screens read only what store writes.
     */
    @Before
    public void freshDatabase() {
        if (PostProfileRoomDatabase.Companion.getINSTANCE() != null) {
            PostProfileRoomDatabase.Companion.getINSTANCE().close();
        }
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PostProfileRoomDatabase.class).build();
        PostProfileRoomDatabase.Companion.setINSTANCE(db);
    }

    @Test
    public void launcherOpensHomeTheMenuOpensInstagramTabsSwitchAndBackOnEachTabShowsTheQuitDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof HomeFragment);
        // Registers a launcher entry for the Instagram package so the menu item's launch intent
        // resolves to a component in that package.
        Intent instagram = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.instagram.android");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.instagram.android";
        info.activityInfo.name = "com.instagram.android.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(instagram, info);
        shadowOf(activity).clickMenuItem(R.id.action_open_instagram);
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // Visits Posts, Settings, then Home. On each tab, Back must show the ExitDialog (found by
        // the empty tag), and its negative button must leave the activity running. The loop ends
        // on Home, where the positive button must then finish the activity.
        int[] tabs = {R.id.navigation_posts, R.id.navigation_settings, R.id.navigation_home};
        Class<?>[] screens = {PostListFragment.class, SettingsScreenFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tab(activity, tabs[i]);
            assertSame(screens[i], shown(activity).getClass());
            activity.onBackPressed();
            idle();
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("") instanceof ExitDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(activity.isFinishing());
        }
        activity.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theChosenTabAndTheQuitDialogOutliveARotation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tab(controller.get(), R.id.navigation_posts);
        // Back is pressed before recreate so the ExitDialog is open when the activity is rebuilt.
        // Afterwards the Posts screen, its selected tab and the showing dialog must all be
        // restored.
        controller.get().onBackPressed();
        idle();
        controller.recreate();
        idle();
        assertTrue(shown(controller.get()) instanceof PostListFragment);
        assertEquals(R.id.navigation_posts, controller.get().<BottomNavigationView>findViewById(R.id.bottomNavigation).getSelectedItemId());
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("") instanceof ExitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storagePermissionsAreAskedTwiceThenTheToastShows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launch starts the first request, and cancelling it starts the second. After the
        // second cancel no third request starts, and a toast points to the settings instead.
        for (int asked = 0; asked < 2; asked++) {
            assertNull(ShadowToast.getLatestToast());
            Intent request = shadowOf(activity).getNextStartedActivity();
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
            shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.set_permissions_in_settings), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedPostsShowOnHomeAndPostsAndATapOpensTheRepostScreenForThatPost() {
        // Seeds posts 1 and 2. The lists show post 2 at position 0 and post 1 at position 1, which
        // the taps below rely on.
        store("1", "2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView strip = activity.findViewById(R.id.recentPostRecyclerView);
        await(() -> count(strip) == 2);
        tap(strip, 1);
        assertEquals("https://www.instagram.com/p/1/", opened(activity));

        tab(activity, R.id.navigation_posts);
        RecyclerView posts = activity.findViewById(R.id.postRecyclerView);
        // Waits for both lists, since the recent strip is still found and filled after switching
        // to Posts.
        await(() -> count(posts) == 2 && count(activity.findViewById(R.id.recentPostRecyclerView)) == 2);
        tap(posts, 0);
        assertEquals("https://www.instagram.com/p/2/", opened(activity));
        tap(activity.findViewById(R.id.recentPostRecyclerView), 1);
        assertEquals("https://www.instagram.com/p/1/", opened(activity));
    }

    @Test
    public void aLeftSwipeDeletesThePostFromTheListAndTheDatabase() {
        store("1", "2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(activity, R.id.navigation_posts);
        RecyclerView posts = activity.findViewById(R.id.postRecyclerView);
        await(() -> count(posts) == 2);

        View row = posts.findViewHolderForAdapterPosition(0).itemView;
        // The drag starts mid-row at 90% of the width and moves 8% left every 10 ms for ten steps.
        // It ends at 0.9 - 10 * 0.08 = 0.1 of the width, with ACTION_UP at 110 ms: a left swipe
        // across most of the row.
        float y = row.getTop() + row.getHeight() / 2f, width = posts.getWidth();
        long t = SystemClock.uptimeMillis();
        posts.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
        for (int i = 1; i <= 10; i++) {
            posts.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, width * (0.9f - i * 0.08f), y, 0));
        }
        posts.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, width * 0.1f, y, 0));
        // Row 0 is post 2, so both the adapter and the database must keep only post 1.
        await(() -> count(posts) == 1);
        await(() -> stored().size() == 1);
        assertEquals("1", stored().get(0).getId());
    }

    @Test
    public void deleteAllRecentEmptiesTheStripAndKeepsThePostsList() {
        store("1", "2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView strip = activity.findViewById(R.id.recentPostRecyclerView);
        await(() -> count(strip) == 2);
        // Confirms the delete-all dialog; only the recent strip must empty.
        activity.findViewById(R.id.deleteAllButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> count(strip) == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noItemTextView).getVisibility());

        // On Posts, the full list keeps both posts while the strip stays empty, so noItemTextView
        // shows and noPostLayout stays hidden.
        tab(activity, R.id.navigation_posts);
        await(() -> count(activity.findViewById(R.id.postRecyclerView)) == 2);
        assertEquals(0, count(activity.findViewById(R.id.recentPostRecyclerView)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noItemTextView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.noPostLayout).getVisibility());
    }

    @Test
    public void theTutorialButtonsShowSingleOrMultiPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.singleTutorialButton, R.id.multiTutorialButton};
        // Expected page counts for the single and multi tutorials, in button order.
        int[] pages = {6, 8};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The started intent is fed into a real TutorialActivity so the pager's pages can be
            // counted.
            TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
            idle();
            ViewPager2 pager = tutorial.findViewById(R.id.tutorialViewPager);
            assertEquals(pages[i], pager.getAdapter().getItemCount());
        }
    }

    @Test
    public void belowAndroid10TheCopyListenerSwitchStopsOrStartsTheServiceAndACopiedLinkShowsTheRegramButton() {
        // Forces SDK_INT to Android 9 for this test. The finally block sets it to
        // VANILLA_ICE_CREAM whatever happens.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            Application app = RuntimeEnvironment.getApplication();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
            String key = app.getString(R.string.key_copy_listener);
            // An Instagram link on the clipboard before launch must make the regram button
            // visible.
            app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", "https://www.instagram.com/p/1/"));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonRegram).getVisibility());
            // The launch starts the foreground service, with foreground_info as inputExtra.
            assertEquals(app.getString(R.string.foreground_info), shadowOf(app).getNextStartedService().getStringExtra("inputExtra"));
            SettingsFragment settings = settings(activity);
            // Clicking the switch turns the preference off and stops the service. A second
            // MainActivity launched while it is off must stop the service again, not start it.
            click(settings, key);
            assertFalse(prefs.getBoolean(key, true));
            assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            // Clicking again turns the preference on and starts the service.
            click(settings, key);
            assertTrue(prefs.getBoolean(key, false));
            assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }

    @Test
    public void mailPolicyMoreAppsAndLogoutDoWhatTheySay() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards the storage-permission request the launch starts, so the next started activity
        // is the one the preference opens.
        shadowOf(activity).getNextStartedActivity();
        SettingsFragment settings = settings(activity);

        click(settings, "privacy_policy");
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The policy screen must load url_policy into its WebView, and its close menu item must
        // finish it.
        assertEquals(policy.getString(R.string.url_policy), shadowOf((WebView) policy.findViewById(R.id.personalInfoWebView)).getLastLoadedUrl());
        shadowOf(policy).clickMenuItem(R.id.action_close);
        assertTrue(policy.isFinishing());

        click(settings, "developer_mail");
        // The mail entry starts a chooser whose wrapped intent has a mailto: selector.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getSelector().getDataString());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, Robolectric throws when a started intent resolves to no
        // activity. So the Play Store developer page is first registered with a fake browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(settings, "more_apps");
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // Logout must clear this session cookie and show the logout toast.
        CookieManager.getInstance().setCookie("https://www.instagram.com", "sessionid=1");
        click(settings, "logout");
        assertNull(CookieManager.getInstance().getCookie("https://www.instagram.com"));
        assertEquals(activity.getString(R.string.logout_instagram_toast), ShadowToast.getTextOfLatestToast());
    }

    private void store(String... ids) {
        for (String id : ids) {
            PostItemEntity entity = new PostItemEntity(id, "https://www.instagram.com/p/" + id + "/", "p" + id, "i" + id, "body " + id, "user" + id, "GraphImage", Long.parseLong(id));
            run((scope, c) -> db.postProfileDao().insert(entity, c));
        }
    }

    private List<PostItemEntity> stored() {
        return run((scope, c) -> db.postProfileDao().getPostItems(c));
    }

    /**
     * Calls a suspend DAO function from Java. The lambda receives the coroutine scope and the
     * continuation to pass on; runBlocking waits for the result, which is cast unchecked to the
     * caller's type.
     */
    @SuppressWarnings("unchecked")
    private static <T> T run(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block) {
        try {
            return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            // runBlocking declares InterruptedException, which is rethrown as an assertion failure
            // so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static SettingsFragment settings(MainActivity activity) {
        tab(activity, R.id.navigation_settings);
        // The SettingsFragment sits inside the shown screen's child fragment manager, under
        // settingsContainer.
        return (SettingsFragment) shown(activity).getChildFragmentManager().findFragmentById(R.id.settingsContainer);
    }

    private static void click(SettingsFragment settings, String key) {
        RecyclerView list = settings.getListView();
        // Idling first lets the preference list bind its rows. The row is found by the key's
        // adapter position and clicked, then idling again runs the work the click posted.
        idle();
        list.findViewHolderForAdapterPosition(((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key)).itemView.performClick();
        idle();
    }

    private static void tab(MainActivity activity, int id) {
        // Selecting the item in code goes through the same listener as a tap, and idling lets the
        // fragment transaction commit.
        activity.<BottomNavigationView>findViewById(R.id.bottomNavigation).setSelectedItemId(id);
        idle();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static void tap(RecyclerView list, int position) {
        // Idles first so the row's view holder exists when it is looked up.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Takes the next started intent, checks that it targets RegramActivity and returns its link
     * extra.
     */
    private static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegramActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) {
        // Polls for up to 10 s of wall time. Each round advances the main looper by 20 ms of fake
        // time and sleeps 5 ms so other threads can progress. A final idle follows, and the assert
        // fails the test if the condition never held.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }
}
