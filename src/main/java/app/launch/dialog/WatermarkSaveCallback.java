package app.launch.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import java.io.FileNotFoundException;

import xyz.dravanix.regram.model.InstagramGraphQL;
import xyz.dravanix.regram.repost.RegramActivity;

/**
 * Takes the loaded bitmap, draws the watermark into a corner picked by gravity, then saves the
 * result under tag in "Repost_Multi_Post".
 */
public final class WatermarkSaveCallback extends o.u.c.k_2 implements o.u.b.l_2 {
    public final RegramActivity activity;
    public final int gravity;
    public final String tag;
    public final Bitmap watermark;

    @Override
    public Object e(Object resourceObject) {
        Bitmap resource = (Bitmap) resourceObject;
        o.u.c.j_2.e(resource, "resource");
        try {
            // Lets the catch below compile; the save can throw it without declaring it
            if (false) {
                throw (FileNotFoundException) null;
            }
            Bitmap it = resource;
            // This check reads the current watermark position, but the placement below uses the
            // gravity fixed at construction.
            Integer value = (Integer) RegramActivity.accessViewModel(this.activity).getWatermarkPosition().d();
            // 17 is Gravity.CENTER, which skips the watermark
            if (value == null || value.intValue() != 17) {
                // Dimensions takes height first, then width.
                Bitmap bm = RegramActivity.resizeWatermark(this.activity, this.watermark, new InstagramGraphQL.GraphQL.ShortCodeMedia.Dimensions(Integer.valueOf(it.getHeight()), Integer.valueOf(it.getWidth())));

                int gravity = this.gravity;
                o.u.c.j_2.e(it, "src");
                o.u.c.j_2.e(bm, "watermark");
                // A new ARGB_8888 bitmap the size of the source, so nothing is drawn onto the
                // source bitmap.
                Bitmap bitmap = Bitmap.createBitmap(it.getWidth(), it.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Example: a 1080x1350 source, a 200x80 watermark and gravity 8388693 give x 880,
                // y 1270; any gravity not listed gives 0 on that axis.
                int height = gravity != 8388691 && gravity != 8388693 ? 0 : it.getHeight() - bm.getHeight();
                int width = gravity == 8388661 || gravity == 8388693 ? it.getWidth() - bm.getWidth() : 0;

                Paint paint = new Paint();
                canvas.drawBitmap(it, 0.0f, 0.0f, paint);
                canvas.drawBitmap(bm, (float) width, (float) height, paint);
                o.u.c.j_2.d(bitmap, "bitmap");
                it = bitmap;
            }
            PostViewModel viewModel = RegramActivity.accessViewModel(this.activity);
            Context applicationContext = this.activity.getApplicationContext();
            o.u.c.j_2.d(applicationContext, "applicationContext");
            Bitmap it2 = it;
            String tag = this.tag;
            viewModel.saveBitmap(applicationContext, it2, "Repost_Multi_Post", tag);
            // Reached only if saveBitmap returns without throwing.
            RegramActivity.accessProgressDialog(this.activity).d();
        } catch (FileNotFoundException e) {
            // The toast goes through runOnUiThread; the progress dialog call above is skipped on
            // this path.
            this.activity.runOnUiThread(new PermissionToastRunnable(this));
            RegramActivity regramActivity = RegramActivity.Companion;
            Log.d(RegramActivity.TAG, "saveImage error : ", e);
        }
        return o.n_2.a;
    }

    public WatermarkSaveCallback(RegramActivity regramActivity, Bitmap bitmap, int i2, String str) {
        super(1);
        this.activity = regramActivity;
        this.watermark = bitmap;
        this.gravity = i2;
        this.tag = str;
    }
}
