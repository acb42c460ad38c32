/*
 * Stores, deletes and lists PostProfile rows through TalreMexViewModel backed by its Room
 * database. The test launches insert and delete routines on the view model's scope from Java, then
 * polls the LiveData lists until they match. It also checks that deleteAllRecentPostProfiles
 * clears only the recent list: stored rows still come back from loadAllPostProfiles.
 */
package app.talremex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xyz.dravanix.regram.db.PostProfileRoomDatabase;
import xyz.dravanix.regram.model.PostProfile;

@RunWith(RobolectricTestRunner.class)
public class TalreMexViewModelTest {

    @Test
    public void storedPostsReachBothListsAndLeaveOnDeleteWhileResetOnlyEmptiesTheRecentList() throws Exception {
        // Clears the database instance cached by the companion, so one left over from an earlier
        // test is not reused.
        PostProfileRoomDatabase.Companion.setINSTANCE(null);
        TalreMexViewModel viewModel = TalreMexViewModel.obtain(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        PostProfile first = new PostProfile("1", "https://www.instagram.com/p/1/", "p1", "i1", "one", "ann", "GraphImage", 1L);
        PostProfile second = new PostProfile("2", "https://www.instagram.com/p/2/", "p2", "i2", "two", "bob", "GraphVideo", 2L);

        // From Java, a routine is launched by passing the view model's scope, an empty context and
        // DEFAULT start, with a lambda that hands the scope and continuation to the routine.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new InsertPostRoutine(viewModel, first).invoke(scope, c));
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new InsertPostRoutine(viewModel, second).invoke(scope, c));
        // The expected order puts the second post first; it is the one stored later and has the
        // larger createdAt.
        await(viewModel.getRecentPostProfiles(), Arrays.asList(second, first));

        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new DeletePostRoutine(viewModel, "1").invoke(scope, c));
        await(viewModel.getRecentPostProfiles(), Collections.singletonList(second));

        // Resetting empties the recent list, yet loading all profiles afterwards still returns the
        // remaining post.
        viewModel.deleteAllRecentPostProfiles();
        await(viewModel.getRecentPostProfiles(), Collections.emptyList());
        viewModel.loadAllPostProfiles();
        await(viewModel.getAllPostProfiles(), Collections.singletonList(second));
    }

    /**
     * Polls for up to 10 seconds, idling the main looper every 5 ms so that LiveData updates are
     * delivered. The final assert reports the actual value if the time runs out.
     */
    private static void await(LiveData<List<PostProfile>> data, List<PostProfile> expected) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !expected.equals(data.getValue()) && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, data.getValue());
    }
}
