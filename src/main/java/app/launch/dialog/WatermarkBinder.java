/*
 * Reacts to a Boolean LiveData by showing or hiding the watermark overlay of a RegramActivity. On
 * the first change it inflates the watermark layout into the activity's contents container, then
 * binds it to the activity's view model and lifecycle, and keeps the binding on the activity. It
 * does this even when the first value is false. Every change, including the first, then sets the
 * overlay root to VISIBLE or GONE.
 */
package app.launch.dialog;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import app.databinding.BasePostItemBinding;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.repost.RegramActivity;
import kotlin.jvm.internal.Intrinsics;

// 표시 여부가 바뀌면 워터마크 뷰를 (없으면 만들어서) 보이거나 숨김
public final class WatermarkBinder implements Observer<Boolean> {
    public final RegramActivity activity;

    @Override
    public void onChanged(Boolean result) {
        Boolean isVisible = result;
        RegramActivity it;

        // Because the binding is stored on the activity, inflation happens once per activity;
        // later changes reuse the same view.
        if (activity.watermarkBinding == null) {
            it = activity;
            // Passing true attaches the inflated watermark straight to contentsContainer.
            it.watermarkBinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.watermark_regram,
                    activity.findViewById(R.id.contentsContainer), true);
            it = activity;

            BasePostItemBinding watermark = it.watermarkBinding;
            if (watermark != null) {
                watermark.setViewModel(RegramActivity.getViewModel(it));
            }

            ViewDataBinding binding1 = it.watermarkBinding;
            if (binding1 != null) {
                // Setting the activity as lifecycle owner lets the layout's bound LiveData
                // expressions update the watermark automatically.
                binding1.setLifecycleOwner(it);
            }
        }

        // A null value fails here, so the observed LiveData must hold a non-null Boolean.
        Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
        View root;
        int visibility;
        if (isVisible) {
            ViewDataBinding binding = activity.watermarkBinding;
            if (binding == null) {
                return;
            }

            root = binding.getRoot();
            if (root == null) {
                return;
            }

            // A hidden watermark is View.GONE, so it takes no space in the layout.
            visibility = View.VISIBLE;
        } else {
            ViewDataBinding binding = activity.watermarkBinding;
            if (binding == null) {
                return;
            }

            root = binding.getRoot();
            if (root == null) {
                return;
            }

            visibility = View.GONE;
        }
        root.setVisibility(visibility);
    }

    public WatermarkBinder(RegramActivity activity) {
        this.activity = activity;
    }
}
