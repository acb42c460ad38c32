package app.launch.dialog;

import android.view.Gravity;
import android.widget.RadioGroup;

import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

import xyz.dravanix.regram.R;
import xyz.dravanix.regram.repost.RegramActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores the chosen watermark gravity in getWatermarkPosition(), which VideoWatermarker passes to the
 * command builder.
 */
public final class WatermarkPositionListener implements RadioGroup.OnCheckedChangeListener {
    public final RegramActivity activity;

    public WatermarkPositionListener(RegramActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checked) {
        int gravity = Gravity.CENTER;
        // noWatermarkButton has no case below, so it also ends at center. When visible holds TRUE,
        // Gravity.CENTER is written here and written again at the end.
        if (checked == R.id.noWatermarkButton) {
            PostViewModel viewModel = RegramActivity.getViewModel(activity);
            if (Intrinsics.areEqual(viewModel.visible.getValue(), Boolean.TRUE)) {
                viewModel.getWatermarkPosition().setValue(Gravity.CENTER);
            }
        }
        MutableLiveData<Integer> position = RegramActivity.getViewModel(activity).getWatermarkPosition();
        Objects.requireNonNull(activity);
        // Gravity flags: center by default, otherwise a corner (start/end combined with top/bottom)
        switch (checked) {
            case R.id.bottomLeftButton:
                gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case R.id.bottomRightButton:
                gravity = Gravity.BOTTOM | Gravity.END;
                break;
            case R.id.topLeftButton:
                gravity = Gravity.TOP | Gravity.START;
                break;
            case R.id.topRightButton:
                gravity = Gravity.TOP | Gravity.END;
                break;
            default:
                break;
        }
        position.setValue(gravity);
        RegramActivity.getViewModel(activity).getTextColor().getValue();
    }
}
