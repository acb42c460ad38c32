/*
 * These Robolectric tests inflate every data-bound layout through DataBindingUtil and check which
 * binding class each one yields. They then drive a PostViewModel's LiveData and check the views it
 * feeds, which are the watermark's text, corner shape and colours and the caption text. Each test
 * builds its own activity and view model and shares only the post fixture. The needed order is
 * setViewModel, then setLifecycleOwner, then the LiveData values, then executePendingBindings.
 * LiveData expressions are only observed once a lifecycle owner is set, and values only reach the
 * views when executePendingBindings runs.
 */
package app.databinding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.LinkedHashMap;
import java.util.Map;

import app.api.ApiProvider;
import app.launch.dialog.PostViewModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.InstagramGraphQL.GraphQL.ShortCodeMedia;
import xyz.dravanix.regram.model.Post;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * A fixed post with an empty ShortCodeMedia and no mediaPath. Only its user name and caption
     * are read by the bindings checked here.
     */
    private final Post post = new Post("1", "ann", "https://www.instagram.com/p/1/", "hello", new ShortCodeMedia(), null);

    /**
     * setup() moves the activity through create, start and resume, giving a live context and
     * inflater for the layouts.
     */
    private static AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * The FrameLayout only supplies layout params. Because attachToParent is false, the inflated
     * view is never added to it.
     */
    private static ViewDataBinding inflate(AppCompatActivity activity, int layout) {
        return DataBindingUtil.inflate(activity.getLayoutInflater(), layout, new FrameLayout(activity), false);
    }

    private static PostViewModel viewModel() {
        ApiProvider provider = ApiProvider.Companion.getInstance();
        return new PostViewModel(provider.getInstagramApi(), provider.getBackUpApi());
    }

    @Test
    public void everyBoundLayoutInflatesToItsBindingClass() {
        // LinkedHashMap keeps the layouts in insertion order, so they are inflated and reported in
        // the order listed.
        Map<Integer, Class<?>> bindings = new LinkedHashMap<>();
        bindings.put(R.layout.activity_new_main, MainActivityBinding.class);
        bindings.put(R.layout.activity_regram, PostDetailActivityBinding.class);
        bindings.put(R.layout.dialog_fragment_download, DownloadProgressBinding.class);
        bindings.put(R.layout.dialog_fragment_download_regram, DownloadNextBinding.class);
        bindings.put(R.layout.dialog_fragment_multi_regram, InstagramGuideBinding.class);
        bindings.put(R.layout.dialog_fragment_single_regram, CaptionCopyBinding.class);
        bindings.put(R.layout.home_fragment, RecentPostsBinding.class);
        bindings.put(R.layout.item_post, ItemPostBindingImpl.class);
        bindings.put(R.layout.item_post_circle, ItemTalreMexBinding.class);
        bindings.put(R.layout.login_fragment, LoginFragmentBinding.class);
        bindings.put(R.layout.post_list_fragment, PostListFragmentBinding.class);
        bindings.put(R.layout.tutorial_fragment, TutorialFragmentBinding.class);
        bindings.put(R.layout.watermark_regram, PostItemBinding.class);
        AppCompatActivity activity = activity();
        for (Map.Entry<Integer, Class<?>> entry : bindings.entrySet()) {
            ViewDataBinding binding = inflate(activity, entry.getKey());
            // Exact class equality is checked rather than instanceof, so a subclass or a different
            // generated variant fails.
            assertEquals(entry.getValue(), binding.getClass());
            // This runs each binding's expressions with no variables set, so that state is
            // exercised for every layout too.
            binding.executePendingBindings();
        }
        // Adding a w400dp width qualifier makes activity_regram resolve to another layout variant.
        // The test expects that variant to produce RegramPostBinding. A fresh activity is built so
        // the new configuration applies.
        RuntimeEnvironment.setQualifiers("+w400dp");
        assertEquals(RegramPostBinding.class, inflate(activity(), R.layout.activity_regram).getClass());
    }

    @Test
    public void watermarkShowsTheUserNameAndFollowsCornerAndTextColour() {
        AppCompatActivity activity = activity();
        PostViewModel viewModel = viewModel();
        // The cast holds because the watermark layout's binding, PostItemBinding per the first
        // test, is a BasePostItemBinding.
        BasePostItemBinding binding = (BasePostItemBinding) inflate(activity, R.layout.watermark_regram);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(activity);
        viewModel.postLiveData.setValue(post);
        // With the watermark at the top-start corner, its background must take the corner radii of
        // the bottom-right drawable. They are compared exactly, with zero tolerance.
        viewModel.getWatermarkPosition().setValue(Gravity.TOP | Gravity.START);
        // White text must give a white user name, a white icon fill and a black background tint,
        // so the background always takes the opposite colour.
        viewModel.getTextColor().setValue(Color.WHITE);
        binding.executePendingBindings();

        assertEquals("ann", binding.userNameTextView.getText().toString());
        assertArrayEquals(corners(activity, R.drawable.bg_watermark_bottom_right), ((GradientDrawable) binding.watermarkView.getBackground()).getCornerRadii(), 0f);
        assertEquals(Color.WHITE, binding.userNameTextView.getCurrentTextColor());
        assertEquals(Color.WHITE, ((GradientDrawable) binding.regramImageView.getDrawable()).getColor().getDefaultColor());
        assertEquals(Color.BLACK, binding.watermarkView.getBackgroundTintList().getDefaultColor());

        // Switching both values checks the mapping the other way: bottom-end gives the top-left
        // radii, and black text gives a white background.
        viewModel.getWatermarkPosition().setValue(Gravity.BOTTOM | Gravity.END);
        viewModel.getTextColor().setValue(Color.BLACK);
        binding.executePendingBindings();

        assertArrayEquals(corners(activity, R.drawable.bg_watermark_top_left), ((GradientDrawable) binding.watermarkView.getBackground()).getCornerRadii(), 0f);
        assertEquals(Color.BLACK, binding.userNameTextView.getCurrentTextColor());
        assertEquals(Color.BLACK, ((GradientDrawable) binding.regramImageView.getDrawable()).getColor().getDefaultColor());
        assertEquals(Color.WHITE, binding.watermarkView.getBackgroundTintList().getDefaultColor());
    }

    /**
     * Loads the drawable resource anew and returns its radii, which serve as the expected array
     * for the watermark background.
     */
    private static float[] corners(AppCompatActivity activity, int drawable) {
        return ((GradientDrawable) activity.getDrawable(drawable)).getCornerRadii();
    }

    @Test
    public void captionBindingShowsThePostsCaption() {
        AppCompatActivity activity = activity();
        PostViewModel viewModel = viewModel();
        CaptionCopyBinding binding = (CaptionCopyBinding) inflate(activity, R.layout.dialog_fragment_single_regram);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(activity);
        viewModel.postLiveData.setValue(post);
        binding.executePendingBindings();

        // The caption view must show format_caption_repost filled with the post's user name and
        // caption, in that order.
        assertEquals(activity.getString(R.string.format_caption_repost, "ann", "hello"), binding.captionTextView.getText().toString());
    }
}
