package xyz.dravanix.regram.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;

import app.launch.dialog.PostViewModel;

import com.skydoves.balloon.Balloon;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import k.i.j.n_2;

import l.j.a.h_2;

import m.b.a.i.a;

import o.u.c.j_2;

import xyz.dravanix.regram.R;

/**
 * Shared click handler for ErrorNoLoginActivity. target must be an ErrorNoLoginActivity, or the
 * casts throw ClassCastException.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int option;
    public final Object target;

    public OptionClickListener(int i, Object obj) {
        this.option = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // 0 mails support, 1 shows a help balloon anchored to the clicked view, and 2 opens Wi-Fi
        // settings. Any other value reaches throw null, a NullPointerException.
        int i = this.option;
        if (i != 0) {
            boolean canShow = false;
            if (i == 1) {
                ErrorNoLoginActivity errorNoLoginActivity = (ErrorNoLoginActivity) this.target;
                Balloon.a builder = new Balloon.a(errorNoLoginActivity);
                // Sizes are given in dp and converted to pixels with the system display metrics.
                // For example, 10 dp is 20 px at density 2.0.
                Resources system = Resources.getSystem();
                j_2.d(system, "Resources.getSystem()");
                builder.j = a.V(TypedValue.applyDimension(1, (float) 10, system.getDisplayMetrics()));
                Resources system2 = Resources.getSystem();
                j_2.d(system2, "Resources.getSystem()");
                builder.a_4 = a.V(TypedValue.applyDimension(1, (float) Integer.MIN_VALUE, system2.getDisplayMetrics()));
                Resources system3 = Resources.getSystem();
                j_2.d(system3, "Resources.getSystem()");
                builder.c = a.V(TypedValue.applyDimension(1, (float) Integer.MIN_VALUE, system3.getDisplayMetrics()));
                builder.k = 0.75f;
                Resources system4 = Resources.getSystem();
                j_2.d(system4, "Resources.getSystem()");
                // q takes the converted float directly, without going through a.V like its
                // neighbours.
                builder.q = TypedValue.applyDimension(1, (float) 4, system4.getDisplayMetrics());
                builder.A = 0.9f;
                Resources system5 = Resources.getSystem();
                j_2.d(system5, "Resources.getSystem()");
                // These four builder fields all get 12 dp, which is 36 px at density 3.0.
                builder.d = a.V(TypedValue.applyDimension(1, (float) 12, system5.getDisplayMetrics()));
                Resources system6 = Resources.getSystem();
                j_2.d(system6, "Resources.getSystem()");
                builder.e = a.V(TypedValue.applyDimension(1, (float) 12, system6.getDisplayMetrics()));
                Resources system7 = Resources.getSystem();
                j_2.d(system7, "Resources.getSystem()");
                builder.f = a.V(TypedValue.applyDimension(1, (float) 12, system7.getDisplayMetrics()));
                Resources system8 = Resources.getSystem();
                j_2.d(system8, "Resources.getSystem()");
                builder.g = a.V(TypedValue.applyDimension(1, (float) 12, system8.getDisplayMetrics()));
                // The help text is read from the activity's resources, not from the system
                // resources used for the sizes.
                String string = ((ErrorNoLoginActivity) this.target).getResources().getString(R.string.error_screen_why_description);
                j_2.d(string, "resources.getString(R.st\u2026r_screen_why_description)");
                j_2.e(string, "value");
                builder.r = string;
                Context textContext = builder.T;
                j_2.e(textContext, "$this$contextColor");
                builder.s = k.i.c.a.b(textContext, R.color.white);
                builder.t = 14.0f;
                Context backgroundContext = builder.T;
                j_2.e(backgroundContext, "$this$contextColor");
                builder.p = k.i.c.a.b(backgroundContext, R.color.lightBlack);
                l.j.a.j_2 animation = l.j.a.j_2.FADE;
                j_2.e(animation, "value");
                builder.J = animation;
                builder.G = builder.G;
                Balloon balloon = new Balloon(builder.T, builder);
                j_2.d(view, "it");
                j_2.e(view, "anchor");
                // The balloon shows only if i and j are both unset, its context is not a finishing
                // Activity, its content view has no parent, and the anchor is attached to a
                // window.
                if (!balloon.i && !balloon.j) {
                    Context balloonContext = balloon.n;
                    j_2.e(balloonContext, "$this$isFinishing");
                    if (!((balloonContext instanceof Activity) && ((Activity) balloonContext).isFinishing())) {
                        canShow = true;
                    }
                    if (canShow && balloon.g_3.getContentView().getParent() == null) {
                        AtomicInteger atomicInteger = n_2.a;
                        if (view.isAttachedToWindow()) {
                            // The show is posted to the anchor's queue. The return skips the
                            // fallback null check below.
                            view.post(new h_2(balloon, view, balloon, view, 0, 0));
                            return;
                        }
                    }
                }
                // Reached when any condition fails. Nothing is shown, and only o_3 is
                // null-checked.
                Objects.requireNonNull(balloon.o_3);
            } else if (i == 2) {
                ((ErrorNoLoginActivity) this.target).startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            } else {
                throw null;
            }
        } else {
            // The SENDTO mailto: selector limits the chooser to mail apps. The SEND intent carries
            // the address, subject and link-filled body.
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse("mailto:"));
            Intent intent2 = new Intent("android.intent.action.SEND");
            intent2.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
            intent2.putExtra("android.intent.extra.SUBJECT", ((ErrorNoLoginActivity) this.target).getString(R.string.mail_subject));
            ErrorNoLoginActivity errorNoLoginActivity2 = (ErrorNoLoginActivity) this.target;
            Object[] objArr = new Object[1];
            PostViewModel postViewModel = errorNoLoginActivity2.viewModel;
            // A null viewModel skips the mail entirely and throws.
            if (postViewModel != null) {
                objArr[0] = postViewModel.getLink().d();
                intent2.putExtra("android.intent.extra.TEXT", errorNoLoginActivity2.getString(R.string.mail_text, objArr));
                intent2.setSelector(intent);
                Activity errorNoLoginActivity3 = (ErrorNoLoginActivity) this.target;
                errorNoLoginActivity3.startActivity(Intent.createChooser(intent2, errorNoLoginActivity3.getString(R.string.send_mail_ko)));
                return;
            }
            j_2.k("viewModel");
            throw null;
        }
    }
}
