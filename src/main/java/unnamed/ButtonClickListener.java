/*
 * Handles clicks for HomeFragment buttons with one listener class. The mode given at construction
 * picks the action, and the target is cast to HomeFragment on each click. Modes 0 to 2 start an
 * activity, mode 3 passes the host activity to ShareHelper, and mode 4 shows a delete dialog. Any
 * mode outside 0 to 4 throws a NullPointerException when clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.talremex.DeleteDialogFragment;
import app.home.HomeFragment;
import app.regram.core.util.ShareHelper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import xyz.dravanix.regram.repost.RegramActivity;
import xyz.dravanix.regram.tutorial.TutorialActivity;

public final class ButtonClickListener implements View.OnClickListener {
    private final Object target;
    private final int mode;

    /**
     * target must be a HomeFragment for every mode. A wrong type only fails, with a
     * ClassCastException, when the button is clicked.
     */
    public ButtonClickListener(int mode, Object target1) {
        this.mode = mode;
        this.target = target1;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                HomeFragment target = (HomeFragment) this.target;
                target.startActivity(new Intent(target.getContext(), RegramActivity.class));
                return;
            case 1:
            // Modes 1 and 2 start the same TutorialActivity and differ only in the tutorial_type
            // extra: type_single here, type_multi below.
            Intent intent = new Intent(((HomeFragment) this.target).getContext(), TutorialActivity.class);
            intent.putExtra("tutorial_type", "type_single");
            ((HomeFragment) this.target).startActivity(intent);
            return;
            case 2:
            Intent intent1 = new Intent(((HomeFragment) this.target).getContext(), TutorialActivity.class);
            intent1.putExtra("tutorial_type", "type_multi");
            ((HomeFragment) this.target).startActivity(intent1);
            return;
            case 3:
            FragmentActivity activity = ((HomeFragment) this.target).getActivity();
            // When getActivity() returns null, the click does nothing.
            if (activity != null) {
               Intrinsics.checkNotNullExpressionValue(activity, "activity");
                ShareHelper.INSTANCE.openInstagram(activity);
            }
            return;
            case 4:
            // The dialog is built around the fragment's view model and added to the fragment
            // manager under a tag equal to its class name.
            FragmentManager fragmentManager = ((HomeFragment) this.target).getFragmentManager();
            // The dialog is shown only when getFragmentManager() is non-null; otherwise the click is dropped.
            if (fragmentManager != null) {
                 (new DeleteDialogFragment(HomeFragment.getViewModel((HomeFragment) this.target))).show(fragmentManager, DeleteDialogFragment.class.getName());
            }
            return;
            default:
                throw null;
        }
    }
}
