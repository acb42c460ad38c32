package xyz.dravanix.regram.error;

import android.app.Activity;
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

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.HashMap;

import k.b.c.j_2;
import k.r.e0;
import k.r.t_2;

import o.n_2;
import o.u.b.l_2;
import o.u.c.k_2;

import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.Post;
import xyz.dravanix.regram.repost.RegramActivity;

/**
 * Error screen that stores the shared link and wires three actions: a login sheet, a retry after
 * login events, and a chooser for mailing support.
 */
public final class ErrorActivity extends j_2 {
    /**
     * The view model is resolved lazily, through ViewModelStoreProvider and
     * DefaultFactoryProvider, from this activity's store and default factory.
     */
    public final o.c viewModelLazy = new e0<>(o.u.c.t_2.a(LoginViewModel.class), new ViewModelStoreProvider(this), new DefaultFactoryProvider(this));
    public final BottomSheetBehavior.d bottomSheetCallback = new SheetStateCallback();
    public PostViewModel viewModel;
    public HashMap viewCache;

    public ErrorActivity() {
    }

    public void clearLightStatusBar(View view) {
        o.u.c.j_2.e(view, "view");
        DownloadHelper.clearLightStatusBar(view);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_error);
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(R.id.cl_error);
        o.u.c.j_2.d(constraintLayout, "cl_error");
        o.u.c.j_2.e(constraintLayout, "view");
        o.u.c.j_2.e(this, "activity");
        DownloadHelper.adjustLayout(constraintLayout, this);
        this.viewModel = PostViewModel.obtain(this);
        // The link comes from the intent's EXTRA_TEXT. It may be null when the activity starts
        // without shared text.
        this.viewModel.getLink().j(getIntent().getStringExtra("android.intent.extra.TEXT"));
        // The sheet is configured and built once here. Every refresh click below reuses this same
        // instance.
        l.a.a.a.a_2 config = new l.a.a.a.a_2<>(new LoginFragment());
        BottomSheetBehavior.d callback = this.bottomSheetCallback;
        o.u.c.j_2.e(callback, "callback");
        config.e = callback;
        config.a = true;
        o.u.c.j_2.e("\ub85c\uadf8\uc778", "title");
        config.d = "\ub85c\uadf8\uc778";
        config.b = false;
        final l.a.a.a bottomSheet = new l.a.a.a<>(config, null);
        ((LoginViewModel) viewModelLazy.getValue()).loginEvent.e(this, new t_2() {
            // Runs on each login event: acts on the sheet, then retries loading the post from the
            // URL held by DownloadHelper.
            @Override
            public final void d(Object value) {
                bottomSheet.J0();
                ErrorActivity activity = ErrorActivity.this;
                PostViewModel postViewModel = activity.viewModel;
                // viewModel is assigned in onCreate before this observer is registered. A null
                // here throws instead of loading.
                if (postViewModel == null) {
                    o.u.c.j_2.k("viewModel");
                    throw null;
                }
                // On success, opens RegramActivity with the loaded post's link.
                final class OnPostLoaded extends k_2 implements l_2 {
                    @Override
                    public Object e(Object result) {
                        Post post = (Post) result;
                        o.u.c.j_2.e(post, "it");
                        Intent intent = RegramActivity.newIntent(ErrorActivity.this, post.getLink());
                        ErrorActivity.this.startActivity(intent);
                        return n_2.a;
                    }

                    public OnPostLoaded() {
                        super(1);
                    }
                }
                // On failure, shows a long toast. The error itself is only null-checked.
                final class OnPostFailed extends k_2 implements l_2 {
                    @Override
                    public Object e(Object error) {
                        o.u.c.j_2.e((Throwable) error, "it");
                        Toast.makeText(ErrorActivity.this.getApplicationContext(),
                                ErrorActivity.this.getString(R.string.toast_url_error), 1).show();
                        return n_2.a;
                    }

                    public OnPostFailed() {
                        super(1);
                    }
                }
                postViewModel.loadPost(DownloadHelper.from(activity).getUrl(), new OnPostLoaded(), new OnPostFailed());
            }
        });
        ((Button) findCachedViewById(R.id.btn_refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each click passes the same sheet built above, with an empty string.
                bottomSheet.P0(ErrorActivity.this.o(), "");
            }
        });
        ((Button) findCachedViewById(R.id.btn_inquire)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The SENDTO mailto: intent serves only as the selector, which limits the chooser
                // to mail apps. The SEND intent carries the address, subject and body.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:"));
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
                intent2.putExtra("android.intent.extra.SUBJECT", ErrorActivity.this.getString(R.string.mail_subject));
                ErrorActivity activity = ErrorActivity.this;
                Object[] objArr = new Object[1];
                PostViewModel postViewModel = activity.viewModel;
                if (postViewModel == null) {
                    o.u.c.j_2.k("viewModel");
                    throw null;
                }
                // The body is mail_text formatted with the current link. This may be null if no
                // text was shared.
                objArr[0] = postViewModel.getLink().d();
                intent2.putExtra("android.intent.extra.TEXT", activity.getString(R.string.mail_text, objArr));
                intent2.setSelector(intent);
                Activity chooserActivity = ErrorActivity.this;
                chooserActivity.startActivity(Intent.createChooser(intent2, chooserActivity.getString(R.string.send_mail_ko)));
            }
        });
        PostViewModel postViewModel2 = this.viewModel;
        if (postViewModel2 == null) {
            o.u.c.j_2.k("viewModel");
            throw null;
        }
        // Registered last, after the link is set and all buttons are wired.
        postViewModel2.post.e(this, new ErrorPostObserver<>(this));
    }

    @Override
    public void onDestroy() {
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(R.id.cl_error);
        o.u.c.j_2.d(constraintLayout, "cl_error");
        o.u.c.j_2.e(constraintLayout, "view");
        o.u.c.j_2.e(this, "activity");
        DownloadHelper.adjustLayout(constraintLayout, this);
        super.onDestroy();
    }

    /**
     * Memoizes findViewById per id. A null result is stored but never returned from the cache, so
     * a missing id is looked up again on every call.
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
        String name = ErrorActivity.class.getName();
        o.u.c.j_2.d(name, "ErrorActivity::class.java.name");
    }
}
