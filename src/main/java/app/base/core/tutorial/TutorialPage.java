/*
 * Shows one tutorial page. Factory packs a TutorialContent's image, title and text resource ids
 * into the fragment's arguments. onCreateView then inflates tutorial_fragment through data binding
 * and sets the three views from those ids. Because the ids live in the arguments, the fragment is
 * rebuilt with them when the system recreates it.
 */
package app.base.core.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.TutorialFragmentBinding;

import xyz.dravanix.regram.R;

/**
 * One page of the tutorial pager (tutorial_fragment), made by FACTORY from a TutorialContent.
 */
public final class TutorialPage extends Fragment {
    public static final Factory FACTORY = new Factory();

    public static final class Factory {
        public TutorialPage create(TutorialContent content, boolean isLast) {
            Bundle args = new Bundle();
            // The order matters: onCreateView reads index 0 as the drawable, index 1 as the title
            // string and index 2 as the text string.
            args.putIntArray("content", new int[]{content.drawableId, content.title, content.text});
            TutorialPage page = new TutorialPage();
            page.setArguments(args);
            return page;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TutorialFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.tutorial_fragment, container, false);
        // requireArguments throws if the page was not made through the factory.
        int[] content = requireArguments().getIntArray("content");
        binding.imageView.setImageResource(content[0]);
        binding.titleTextView.setText(content[1]);
        binding.textTextView.setText(content[2]);
        return binding.getRoot();
    }
}
