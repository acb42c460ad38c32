/*
 * Shows an error screen for a shared link, with no login step, and retries the load on request.
 * onCreate stores the intent's text extra as the PostViewModel link and wires refresh to call
 * loadPost directly. The inquire button, the question icon and the Wi-Fi button go to
 * OptionClickListener with options 0, 1 and 2. OptionClickListener reads viewModel back from this
 * activity, so viewModel must be assigned before those listeners can fire, as onCreate does.
 */
package xyz.dravanix.regram.error;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.launch.DownloadHelper;
import app.launch.dialog.PostViewModel;
import app.launch.common.error.ErrorPostObserver;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import xyz.dravanix.regram.R;
import xyz.dravanix.regram.SharedApplication;
import xyz.dravanix.regram.model.Post;
import xyz.dravanix.regram.repost.RegramActivity;

public final class ErrorNoLoginActivity extends AppCompatActivity {
    public static final ErrorNoLoginActivity Companion = null;
    /**
     * Created lazily by findCachedViewById and maps view ids to the views found.
     */
    public HashMap viewCache;
    /**
     * Public because OptionClickListener reads it when building the inquiry mail.
     */
    public PostViewModel viewModel;

    public void clearLightStatusBar(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        DownloadHelper.clearLightStatusBar(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_no_login);
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(R.id.cl_error);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "cl_error");
        Intrinsics.checkNotNullParameter(constraintLayout, "view");
        Intrinsics.checkNotNullParameter(this, "activity");
        DownloadHelper.setLightStatusBar(constraintLayout, this);
        this.viewModel = PostViewModel.obtain(this);
        // A missing text extra leaves the link null, and option 0 puts that value into the inquiry
        // mail.
        this.viewModel.getLink().setValue(getIntent().getStringExtra("android.intent.extra.TEXT"));
        ((Button) findCachedViewById(R.id.btn_refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each click retries the load with the current Instagram version. Success opens
                // RegramActivity with the post's link; failure shows a long toast.
                ErrorNoLoginActivity activity = ErrorNoLoginActivity.this;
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
                        Intent intent = RegramActivity.newIntent(ErrorNoLoginActivity.this, post.getLink());
                        ErrorNoLoginActivity.this.startActivity(intent);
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
                        Toast.makeText(ErrorNoLoginActivity.this.getApplicationContext(),
                                ErrorNoLoginActivity.this.getString(R.string.toast_url_error), Toast.LENGTH_LONG).show();
                        return Unit.INSTANCE;
                    }

                    public OnPostFailed() {
                        super(1);
                    }
                }
                // The application is cast to SharedApplication, and the version is read anew at
                // each click.
                postViewModel.loadPost(((SharedApplication) activity.getApplication()).getCurrentVersion(), new OnPostLoaded(), new OnPostFailed());
            }
        });
        ((Button) findCachedViewById(R.id.btn_inquire)).setOnClickListener(new OptionClickListener(0, this));
        ((ImageView) findCachedViewById(R.id.iv_question)).setOnClickListener(new OptionClickListener(1, this));
        ((Button) findCachedViewById(R.id.btn_wifi)).setOnClickListener(new OptionClickListener(2, this));
        PostViewModel postViewModel = this.viewModel;
        if (postViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Load errors go to ErrorPostObserver, separately from the toast the failure callback
        // shows.
        postViewModel.loadError.observe(this, new ErrorPostObserver<>(this));
    }

    @Override
    public void onDestroy() {
        // Runs the same status bar call as onCreate, through the cached layout, before the
        // superclass destroy.
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(R.id.cl_error);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "cl_error");
        Intrinsics.checkNotNullParameter(constraintLayout, "view");
        Intrinsics.checkNotNullParameter(this, "activity");
        DownloadHelper.setLightStatusBar(constraintLayout, this);
        super.onDestroy();
    }

    /**
     * A cache hit returns without searching. A miss calls findViewById and stores the result, null
     * included.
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
        String name = ErrorNoLoginActivity.class.getName();
        Intrinsics.checkNotNullExpressionValue(name, "ErrorNoLoginActivity::class.java.name");
    }
}
