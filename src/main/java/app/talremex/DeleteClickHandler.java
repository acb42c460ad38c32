/*
 * Handles click events for the delete dialog's two buttons, branching on an action code fixed at
 * construction. Code 0 records the current time as the recent post date, reloads the view model's
 * profiles, then closes the dialog. Code 1 only closes it.
 */
package app.talremex;

import java.util.Date;

import xyz.dravanix.regram.SharedApplication;

public final class DeleteClickHandler<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final Object fragment;
    /**
     * 0 selects the delete path and 1 the cancel path. Any other value makes accept throw.
     */
    public final int action;

    public DeleteClickHandler(int action, Object fragment)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value)
    {
        // Action 1 only dismisses; action 0 stores the post date and reloads first
        int i = this.action;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            ((DeleteDialogFragment) this.fragment).dismiss();
            return;
        }
        // `fragment` must be a DeleteDialogFragment, because both branches cast it unchecked.
        final TalreMexViewModel viewModel = ((DeleteDialogFragment) this.fragment).viewModel;

        SharedApplication application = (SharedApplication) viewModel.getApplication();

        // The date is saved as epoch milliseconds before the reload, so the reload can already
        // read the new value.
        long now = new Date().getTime();
        application.getPrefs().edit().putLong("recent_post_date", now).apply();

        viewModel.loadRecentPostProfiles();

        ((DeleteDialogFragment) this.fragment).dismiss();
    }
}
