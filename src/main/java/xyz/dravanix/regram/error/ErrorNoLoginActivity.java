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
import app.launch.common.error.NoLoginPostObserver;

import java.util.HashMap;

import k.b.c.j_2;

import o.n_2;
import o.u.b.l_2;
import o.u.c.k_2;

import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.Post;
import xyz.dravanix.regram.repost.RegramActivity;

/**
 * Error screen without a login sheet. Refresh retries directly. OptionClickListener codes 0, 1 and
 * 2 drive the mail, help-bubble and Wi-Fi buttons.
 */
public final class ErrorNoLoginActivity extends j_2 {
    public static final ErrorNoLoginActivity Companion = null;
    public HashMap viewCache;
    public PostViewModel viewModel;

    public void clearLightStatusBar(View view) {
        o.u.c.j_2.e(view, "view");
        DownloadHelper.clearLightStatusBar(view);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_error_no_login);
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(R.id.cl_error);
        o.u.c.j_2.d(constraintLayout, "cl_error");
        o.u.c.j_2.e(constraintLayout, "view");
        o.u.c.j_2.e(this, "activity");
        DownloadHelper.adjustLayout(constraintLayout, this);
        this.viewModel = PostViewModel.obtain(this);
        // The link comes from EXTRA_TEXT and may be null when the activity starts without shared
        // text.
        this.viewModel.getLink().j(getIntent().getStringExtra("android.intent.extra.TEXT"));
        ((Button) findCachedViewById(R.id.btn_refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each click retries loading the post from DownloadHelper's URL. Success opens
                // RegramActivity with the post's link; failure shows a long toast.
                ErrorNoLoginActivity activity = ErrorNoLoginActivity.this;
                PostViewModel postViewModel = activity.viewModel;
                // viewModel is set in onCreate before listeners exist. A null here throws instead
                // of loading.
                if (postViewModel == null) {
                    o.u.c.j_2.k("viewModel");
                    throw null;
                }
                final class OnPostLoaded extends k_2 implements l_2 {
                    @Override
                    public Object e(Object result) {
                        Post post = (Post) result;
                        o.u.c.j_2.e(post, "it");
                        Intent intent = RegramActivity.newIntent(ErrorNoLoginActivity.this, post.getLink());
                        ErrorNoLoginActivity.this.startActivity(intent);
                        return n_2.a;
                    }

                    public OnPostLoaded() {
                        super(1);
                    }
                }
                final class OnPostFailed extends k_2 implements l_2 {
                    @Override
                    public Object e(Object error) {
                        o.u.c.j_2.e((Throwable) error, "it");
                        Toast.makeText(ErrorNoLoginActivity.this.getApplicationContext(),
                                ErrorNoLoginActivity.this.getString(R.string.toast_url_error), 1).show();
                        return n_2.a;
                    }

                    public OnPostFailed() {
                        super(1);
                    }
                }
                postViewModel.loadPost(DownloadHelper.from(activity).getUrl(), new OnPostLoaded(), new OnPostFailed());
            }
        });
        ((Button) findCachedViewById(R.id.btn_inquire)).setOnClickListener(new OptionClickListener(0, this));
        ((ImageView) findCachedViewById(R.id.iv_question)).setOnClickListener(new OptionClickListener(1, this));
        ((Button) findCachedViewById(R.id.btn_wifi)).setOnClickListener(new OptionClickListener(2, this));
        // The observer is registered after the link is set and every button is wired.
        PostViewModel postViewModel2 = this.viewModel;
        if (postViewModel2 == null) {
            o.u.c.j_2.k("viewModel");
            throw null;
        }
        postViewModel2.post.e(this, new NoLoginPostObserver<>(this));
    }

    @Override
    public void onDestroy() {
        // Runs the same layout adjustment as onCreate, before super.onDestroy.
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(R.id.cl_error);
        o.u.c.j_2.d(constraintLayout, "cl_error");
        o.u.c.j_2.e(constraintLayout, "view");
        o.u.c.j_2.e(this, "activity");
        DownloadHelper.adjustLayout(constraintLayout, this);
        super.onDestroy();
    }

    /**
     * Memoizes findViewById per id. Null results are stored but not served from the cache, so a
     * missing id is looked up again on each call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    static {
        String name = ErrorNoLoginActivity.class.getName();
        o.u.c.j_2.d(name, "ErrorNoLoginActivity::class.java.name");
    }
}
