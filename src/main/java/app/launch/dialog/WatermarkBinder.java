package app.launch.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.databinding.BasePostItemBinding;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.repost.RegramActivity;

// 표시 여부가 바뀌면 워터마크 뷰를 (없으면 만들어서) 보이거나 숨김
public final class WatermarkBinder<T> implements k.r.t_2 {
    public final RegramActivity activity;

    @Override
    public void d(Object result) {
        Boolean isVisible = (Boolean) result;
        RegramActivity it;

        // The watermark layout is inflated on the first change and attached to contentsContainer.
        // It then gets the activity's view model. Later calls reuse the stored binding.
        if (activity.watermarkBinding == null) {
            it = activity;
            it.watermarkBinding = (BasePostItemBinding) k.l.e.c(activity.getLayoutInflater(), R.layout.watermark_regram,
                    (FrameLayout) activity.findCachedViewById(R.id.contentsContainer), true);
            it = activity;

            BasePostItemBinding watermark = it.watermarkBinding;
            if (watermark != null) {
                watermark.setViewModel(RegramActivity.viewModelOf(it));
            }

            ViewDataBinding binding1 = it.watermarkBinding;
            if (binding1 != null) {
                binding1.n(it);
            }
        }

        o.u.c.j_2.d(isVisible, "isVisible");
        View root;
        int visibility;
        if (isVisible) {
            ViewDataBinding binding = activity.watermarkBinding;
            // With no binding or no root view, the call returns without changing anything.
            if (binding == null) {
                return;
            }

            root = binding.k_3;
            if (root == null) {
                return;
            }

            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden watermark takes no space in the
            // layout.
            visibility = 0;
        } else {
            ViewDataBinding binding = activity.watermarkBinding;
            if (binding == null) {
                return;
            }

            root = binding.k_3;
            if (root == null) {
                return;
            }

            visibility = 8;
        }
        root.setVisibility(visibility);
    }

    public WatermarkBinder(RegramActivity activity) {
        this.activity = activity;
    }
}
