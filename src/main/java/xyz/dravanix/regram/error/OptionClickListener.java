/*
 * Handles three kinds of click on the no-login error screen, chosen by the option number given at
 * construction. Option 0 opens an email chooser whose text includes the activity's current link.
 * Option 1 builds a Balloon tooltip holding the explanation string and shows it under the clicked
 * view. Option 2 starts the system Wi-Fi settings. Each branch casts target to
 * ErrorNoLoginActivity, so a target of another type fails with ClassCastException on click.
 */
package xyz.dravanix.regram.error;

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

import androidx.core.content.ContextCompat;

import com.skydoves.balloon.BalloonAnimation;

import kotlin.math.MathKt;

import kotlin.jvm.internal.Intrinsics;

import xyz.dravanix.regram.R;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. 0, 1 and 2 each select a branch of onClick, and any other value
     * throws when clicked.
     */
    public final int option;
    /**
     * Held as Object but cast to ErrorNoLoginActivity in each branch. The listener keeps a strong
     * reference to it.
     */
    public final Object target;

    public OptionClickListener(int option, Object target) {
        this.option = option;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.option != 0) {
            if (this.option == 1) {
                ErrorNoLoginActivity errorNoLoginActivity = (ErrorNoLoginActivity) this.target;
                // A new Balloon is built on every click, with the activity as its context.
                Balloon.Builder builder = new Balloon.Builder(errorNoLoginActivity);
                Resources system = Resources.getSystem();
                Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
                // Sizes are given in dp, converted to pixels with the system display metrics, then
                // rounded. For example, 10 dp at density 2.0 gives 20 px, and at density 2.625 it
                // gives 26.25, rounded to 26.
                builder.arrowSize = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, system.getDisplayMetrics()));
                Resources system2 = Resources.getSystem();
                Intrinsics.checkNotNullExpressionValue(system2, "Resources.getSystem()");
                builder.width = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) Integer.MIN_VALUE, system2.getDisplayMetrics()));
                Resources system3 = Resources.getSystem();
                Intrinsics.checkNotNullExpressionValue(system3, "Resources.getSystem()");
                builder.height = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) Integer.MIN_VALUE, system3.getDisplayMetrics()));
                // Places the arrow at 0.75 along the balloon's edge, a fraction rather than a
                // pixel value.
                builder.arrowPosition = 0.75f;
                Resources system4 = Resources.getSystem();
                Intrinsics.checkNotNullExpressionValue(system4, "Resources.getSystem()");
                // The corner radius takes the converted float directly, without rounding like its
                // neighbours.
                builder.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, system4.getDisplayMetrics());
                builder.alpha = 0.9f;
                Resources system5 = Resources.getSystem();
                Intrinsics.checkNotNullExpressionValue(system5, "Resources.getSystem()");
                // Each side gets 12 dp of padding, which is 36 px per side at density 3.0.
                builder.paddingLeft = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, system5.getDisplayMetrics()));
                Resources system6 = Resources.getSystem();
                Intrinsics.checkNotNullExpressionValue(system6, "Resources.getSystem()");
                builder.paddingTop = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, system6.getDisplayMetrics()));
                Resources system7 = Resources.getSystem();
                Intrinsics.checkNotNullExpressionValue(system7, "Resources.getSystem()");
                builder.paddingRight = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, system7.getDisplayMetrics()));
                Resources system8 = Resources.getSystem();
                Intrinsics.checkNotNullExpressionValue(system8, "Resources.getSystem()");
                builder.paddingBottom = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, system8.getDisplayMetrics()));
                String string = errorNoLoginActivity.getResources().getString(R.string.error_screen_why_description);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026r_screen_why_description)");
                Intrinsics.checkNotNullParameter(string, "value");
                builder.text = string;
                Context textContext = errorNoLoginActivity;
                Intrinsics.checkNotNullParameter(textContext, "$this$contextColor");
                // The text and background colours are resolved through the activity context.
                builder.textColor = ContextCompat.getColor(textContext, R.color.white);
                builder.textSize = 14.0f;
                Context backgroundContext = errorNoLoginActivity;
                Intrinsics.checkNotNullParameter(backgroundContext, "$this$contextColor");
                builder.backgroundColor = ContextCompat.getColor(backgroundContext, R.color.lightBlack);
                BalloonAnimation animation = BalloonAnimation.FADE;
                Intrinsics.checkNotNullParameter(animation, "value");
                builder.balloonAnimation = animation;
                // Binding the balloon to the activity's lifecycle lets the library dismiss it
                // together with the activity.
                builder.lifecycleOwner = errorNoLoginActivity;
                Balloon balloon = builder.build();
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Anchors the balloon below the view that received the click.
                balloon.showAlignBottom(view);
            } else if (this.option == 2) {
                ((ErrorNoLoginActivity) this.target).startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            } else {
                // Any option other than 0, 1 or 2 ends here with a NullPointerException.
                throw null;
            }
        } else {
            // The mailto: selector limits the chooser to email apps, while the SEND intent carries
            // the address, subject and text.
            Intent selector = new Intent("android.intent.action.SENDTO");
            selector.setData(Uri.parse("mailto:"));
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
            sendIntent.putExtra("android.intent.extra.SUBJECT", ((ErrorNoLoginActivity) this.target).getString(R.string.mail_subject));
            ErrorNoLoginActivity activity = (ErrorNoLoginActivity) this.target;
            Object[] formatArgs = new Object[1];
            PostViewModel postViewModel = activity.viewModel;
            // onCreate assigns viewModel before it attaches this listener, so the throw below is
            // reached only if that order changes.
            if (postViewModel != null) {
                formatArgs[0] = postViewModel.getLink().getValue();
                sendIntent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.mail_text, formatArgs));
                sendIntent.setSelector(selector);
                activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.send_mail_ko)));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
