/*
 * Supplies ViewPager2 with tutorial pages from a list given at construction: the page count is the
 * list size, and position n gets the n-th fragment of that list.
 */
package app.base.core.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of tutorial pages.
 */
public final class TutorialAdapter extends FragmentStateAdapter {
    public final List<TutorialPage> pages;

    public TutorialAdapter(FragmentActivity activity, List<TutorialPage> pages) {
        super(activity);
        this.pages = pages;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the fragment object held in the list rather than a new one; a position outside 0
        // to size-1 makes List.get throw.
        return pages.get(position);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
