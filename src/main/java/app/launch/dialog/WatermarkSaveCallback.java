/*
 * Receives the loaded image bitmap for one post child. Unless the view model's current position is
 * Gravity.CENTER, it draws the watermark onto a copy at the chosen corner. It then saves the
 * result through the view model under the stored tag and dismisses the progress dialog.
 * PostMediaConsumer builds it with the watermark captured from the activity and the position read
 * at that time. A FileNotFoundException from the save posts a permission toast to the UI thread
 * instead.
 */
package app.launch.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.Gravity;

import java.io.FileNotFoundException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import xyz.dravanix.regram.model.InstagramGraphQL;
import xyz.dravanix.regram.repost.RegramActivity;

public final class WatermarkSaveCallback extends Lambda implements Function1 {
    public final RegramActivity activity;
    public final int gravity;
    public final String tag;
    public final Bitmap watermark;

    @Override
    public Object invoke(Object resourceObject) {
        Bitmap resource = (Bitmap) resourceObject;
        Intrinsics.checkNotNullParameter(resource, "resource");
        try {
            // Lets the catch below compile; the save can throw it without declaring it
            if (false) {
                throw (FileNotFoundException) null;
            }
            Bitmap it = resource;
            // The skip check reads the position live, while placement uses the gravity captured at
            // construction; the two can differ if the position changed while the image was
            // loading.
            Integer value = RegramActivity.getViewModel(this.activity).getWatermarkPosition().getValue();
            // Gravity.CENTER skips the watermark
            if (value == null || value.intValue() != Gravity.CENTER) {
                // The watermark is resized for the source's dimensions, passed in the order
                // height, then width.
                Bitmap bm = RegramActivity.resizeWatermark(this.activity, this.watermark, new InstagramGraphQL.GraphQL.ShortCodeMedia.Dimensions(Integer.valueOf(it.getHeight()), Integer.valueOf(it.getWidth())));

                int gravity = this.gravity;
                Intrinsics.checkNotNullParameter(it, "src");
                Intrinsics.checkNotNullParameter(bm, "watermark");
                // The output has the source's size in ARGB_8888; the source is drawn first and the
                // watermark second, so the watermark lands on top.
                Bitmap bitmap = Bitmap.createBitmap(it.getWidth(), it.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Example: a 1080x1350 source, a 200x80 watermark and Gravity.BOTTOM | Gravity.END give x 880,
                // y 1270; any gravity not listed gives 0 on that axis.
                int height = gravity != (Gravity.BOTTOM | Gravity.START) && gravity != (Gravity.BOTTOM | Gravity.END) ? 0 : it.getHeight() - bm.getHeight();
                int width = gravity == (Gravity.TOP | Gravity.END) || gravity == (Gravity.BOTTOM | Gravity.END) ? it.getWidth() - bm.getWidth() : 0;

                Paint paint = new Paint();
                canvas.drawBitmap(it, 0.0f, 0.0f, paint);
                canvas.drawBitmap(bm, (float) width, (float) height, paint);
                Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
                // From here the saved bitmap is the composited copy; on the skip path it remains
                // the loaded source.
                it = bitmap;
            }
            PostViewModel viewModel = RegramActivity.getViewModel(this.activity);
            Context applicationContext = this.activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            viewModel.saveBitmap(applicationContext, it, "Repost_Multi_Post", this.tag);
            // Dismiss runs only after the save returns; on FileNotFoundException the progress
            // dialog stays shown.
            RegramActivity.getProgressDialog(this.activity).dismiss();
        } catch (FileNotFoundException e) {
            // Posted with runOnUiThread; PermissionToastRunnable reads this callback's activity to
            // show the toast.
            this.activity.runOnUiThread(new PermissionToastRunnable(this));
            Log.d(RegramActivity.TAG, "saveImage error : ", e);
        }
        return Unit.INSTANCE;
    }

    public WatermarkSaveCallback(RegramActivity regramActivity, Bitmap watermark, int gravity, String tag) {
        super(1);
        this.activity = regramActivity;
        this.watermark = watermark;
        this.gravity = gravity;
        this.tag = tag;
    }
}
