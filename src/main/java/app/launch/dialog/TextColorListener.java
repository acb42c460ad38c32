package app.launch.dialog;

import android.graphics.Color;
import android.widget.RadioGroup;

import xyz.dravanix.regram.R;
import xyz.dravanix.regram.repost.RegramActivity;

public final class TextColorListener implements RadioGroup.OnCheckedChangeListener {
    public final RegramActivity activity;

    public TextColorListener(RegramActivity activity) {
        this.activity = activity;
    }

    /**
     * Any other id, including -1 when the group is cleared, selects white. The colour is stored
     * through getTextColor().
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checked) {
        // Black text for the black button, white otherwise
        RegramActivity.getViewModel(activity).getTextColor().setValue(checked == R.id.textBlackButton ? Color.BLACK : Color.WHITE);
    }
}
