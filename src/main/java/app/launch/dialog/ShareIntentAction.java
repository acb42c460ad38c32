/*
 * Shares the current post's saved output file through a send intent aimed at one fixed package and
 * offered through a chooser. The MIME type comes from the post's media type name. The file is
 * exposed through the provider authority formed from the app's package name plus ".provider".
 * Nothing happens when there is no post or no output file.
 */
package app.launch.dialog;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import xyz.dravanix.regram.model.Post;
import xyz.dravanix.regram.repost.RegramActivity;

public final class ShareIntentAction extends Lambda implements Function0 {
    public final RegramActivity activity;
    @Override
    public Object invoke() {
        Post post = RegramActivity.getViewModel(this.activity).postLiveData.getValue();
        if (post != null) {

            String mediaTypeName = post.getMedia().getTypeName();
            String mediaType = "";
            if (mediaTypeName != null) {
                // The hash is compared before equals, so only the exact names GraphVideo and
                // GraphImage set a type. Any other name, or a null name, leaves the type empty.
                int i2 = mediaTypeName.hashCode();
                if (i2 != -40667955) {
                    if (i2 == -28778515) {
                        if (mediaTypeName.equals("GraphVideo"))
                            mediaType = "video/*";
                    }
                } else if (mediaTypeName.equals("GraphImage"))
                    mediaType = "image/*";
            }

            final RegramActivity activity = this.activity;
            File outputFile = RegramActivity.getViewModel(activity).outputFile;

            Objects.requireNonNull(activity);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mediaType);
            intent.setPackage("com.instagram.android");

            if (outputFile != null) {
                // getUriForFile throws IllegalArgumentException unless a provider with this
                // authority is declared and the file lies under one of its configured paths.
                Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", outputFile);

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // setFlags replaces every flag set before it, so the intent ends up with only the
                // read-URI grant.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                activity.startActivity(Intent.createChooser(intent, "Share to"));
            }
        }
        return Unit.INSTANCE;
    }

    public ShareIntentAction(RegramActivity regramActivity) {
        super(0);
        this.activity = regramActivity;
    }
}
