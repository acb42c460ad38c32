/*
 * Shows an error screen for a link shared into the app and lets the user log in and retry.
 * onCreate puts the intent's text extra into a PostViewModel link and builds one login bottom
 * sheet. The refresh button shows that sheet, and the inquire button opens an email chooser
 * carrying the link. Each loginEvent from LoginViewModel closes the sheet and calls loadPost:
 * success starts RegramActivity and failure shows a toast. Load errors go to ErrorPostObserver,
 * and viewModel must be set before any of these listeners run.
 */
package xyz.dravanix.regram.error;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.launch.DownloadHelper;
import app.launch.dialog.PostViewModel;
import app.launch.common.error.ErrorPostObserver;
import app.launch.common.error.LoginFragment;
import app.launch.common.error.LoginViewModel;
import app.ui.bottomsheet.BottomSheetFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import xyz.dravanix.regram.R;
import xyz.dravanix.regram.SharedApplication;
import xyz.dravanix.regram.model.Post;
import xyz.dravanix.regram.repost.RegramActivity;

public final class ErrorActivity extends AppCompatActivity {
    /**
     * Resolved on the first getValue() from this activity's ViewModelStore and default factory,
     * through ViewModelStoreProvider and DefaultFactoryProvider. That first access happens in
     * onCreate, when the login observer is registered.
     */
    public final Lazy viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LoginViewModel.class), new ViewModelStoreProvider(this), new DefaultFactoryProvider(this));
    /**
     * Passed to the sheet's config, and it only logs slide offsets and state changes.
     */
    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new SheetStateCallback();
    /**
     * Null until onCreate assigns it. Each later read checks it and throws
     * UninitializedPropertyAccessException if it is still null.
     */
    public PostViewModel viewModel;
    /**
     * Created on first use by findCachedViewById and maps view ids to found views.
     */
    public HashMap viewCache;

    public ErrorActivity() {
    }

    /**
     * Checks that view is non-null, then hands it to DownloadHelper.clearLightStatusBar.
     */
    public void clearLightStatusBar(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        DownloadHelper.clearLightStatusBar(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(R.id.cl_error);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "cl_error");
        Intrinsics.checkNotNullParameter(constraintLayout, "view");
        Intrinsics.checkNotNullParameter(this, "activity");
        DownloadHelper.setLightStatusBar(constraintLayout, this);
        this.viewModel = PostViewModel.obtain(this);
        // getStringExtra returns null when the intent has no text extra, so the link can start as
        // null. It later fills the inquiry mail text.
        this.viewModel.getLink().setValue(getIntent().getStringExtra("android.intent.extra.TEXT"));
        BottomSheetFragment.Config config = new BottomSheetFragment.Config<>(new LoginFragment());
        BottomSheetBehavior.BottomSheetCallback callback = this.bottomSheetCallback;
        Intrinsics.checkNotNullParameter(callback, "callback");
        config.setCallback(callback);
        config.setShowHandle(true);
        Intrinsics.checkNotNullParameter("\ub85c\uadf8\uc778", "title");
        config.setTitle("\ub85c\uadf8\uc778");
        config.setShowCloseButton(false);
        // Built once per onCreate and reused. The refresh button shows this same instance on each
        // click, and the login observer dismisses it.
        final BottomSheetFragment bottomSheet = new BottomSheetFragment<>(config);
        ((LoginViewModel) viewModelLazy.getValue()).loginEvent.observe(this, new Observer() {
            // Runs on each login event: acts on the sheet, then retries loading the post from the
            // current Instagram version.
            @Override
            public final void onChanged(Object value) {
                bottomSheet.dismiss();
                ErrorActivity activity = ErrorActivity.this;
                PostViewModel postViewModel = activity.viewModel;
                if (postViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                final class OnPostLoaded extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object result) {
                        Post post = (Post) result;
                        Intrinsics.checkNotNullParameter(post, "it");
                        Intent intent = RegramActivity.newIntent(ErrorActivity.this, post.getLink());
                        ErrorActivity.this.startActivity(intent);
                        return Unit.INSTANCE;
                    }

                    public OnPostLoaded() {
                        super(1);
                    }
                }
                final class OnPostFailed extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object error) {
                        Intrinsics.checkNotNullParameter((Throwable) error, "it");
                        Toast.makeText(ErrorActivity.this.getApplicationContext(),
                                ErrorActivity.this.getString(R.string.toast_url_error), Toast.LENGTH_LONG).show();
                        return Unit.INSTANCE;
                    }

                    public OnPostFailed() {
                        super(1);
                    }
                }
                // The application is cast to SharedApplication, and the version is read at each
                // login event rather than once.
                postViewModel.loadPost(((SharedApplication) activity.getApplication()).getCurrentVersion(), new OnPostLoaded(), new OnPostFailed());
            }
        });
        ((Button) findCachedViewById(R.id.btn_refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Shows the sheet with an empty tag. The retry runs only when LoginViewModel later
                // emits loginEvent.
                bottomSheet.show(ErrorActivity.this.getSupportFragmentManager(), "");
            }
        });
        ((Button) findCachedViewById(R.id.btn_inquire)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The SENDTO intent with a mailto: URI is the selector, so the chooser offers apps
                // that handle email. The SEND intent carries the address, subject and text extras.
                Intent selector = new Intent("android.intent.action.SENDTO");
                selector.setData(Uri.parse("mailto:"));
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
                sendIntent.putExtra("android.intent.extra.SUBJECT", ErrorActivity.this.getString(R.string.mail_subject));
                ErrorActivity activity = ErrorActivity.this;
                Object[] formatArgs = new Object[1];
                PostViewModel postViewModel = activity.viewModel;
                if (postViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The current link, possibly null, fills the single format argument of mail_text.
                formatArgs[0] = postViewModel.getLink().getValue();
                sendIntent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.mail_text, formatArgs));
                sendIntent.setSelector(selector);
                activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.send_mail_ko)));
            }
        });
        PostViewModel postViewModel = this.viewModel;
        if (postViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Load errors are observed here, separately from the failure callback passed to loadPost.
        postViewModel.loadError.observe(this, new ErrorPostObserver<>(this));
    }

    @Override
    public void onDestroy() {
        // Repeats onCreate's status bar call on the same cached layout before the superclass
        // destroys the activity.
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(R.id.cl_error);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "cl_error");
        Intrinsics.checkNotNullParameter(constraintLayout, "view");
        Intrinsics.checkNotNullParameter(this, "activity");
        DownloadHelper.setLightStatusBar(constraintLayout, this);
        super.onDestroy();
    }

    /**
     * Returns the cached view for id and calls findViewById only on a miss. A null result is
     * stored, but get then returns null again, so a missing id is searched on every call. For
     * example, the lookup of R.id.cl_error in onCreate fills the cache, and the lookup in
     * onDestroy returns that view without searching.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), found);
        return found;
    }

    static {
        String name = ErrorActivity.class.getName();
        Intrinsics.checkNotNullExpressionValue(name, "ErrorActivity::class.java.name");
    }
}
