/*
 * Base for the recent-posts screen binding, which receives the screen's views from
 * RecentPostsBinding's mapped array and declares setViewModel for a TalreMexViewModel. It stores
 * neither the views nor a model, so this type exposes no fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.talremex.TalreMexViewModel;

public abstract class AbstractRecentPostsBinding extends ViewDataBinding {

    /**
     * The subclass passes the fifteen view arguments in the order of this signature. Only the
     * binding component, the root and the field count reach the superclass.
     */
    public AbstractRecentPostsBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline appbarGuideline, Button buttonRegram, ImageView deleteAllButton, TextView multiContentTitle, ConstraintLayout multiTutorialButton, ImageView multiTutorialImage, TextView noItemTextView, CardView openInstagramButton, ImageView openInstagramButtonIcon, ShimmerFrameLayout openInstagramText, RecyclerView recentPostRecyclerView, TextView recentPostsTextView, TextView singleContentTitle, ConstraintLayout singleTutorialButton, ImageView singleTutorialImage) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    
    /**
     * Takes a TalreMexViewModel. The shown subclass ignores it.
     */
    public abstract void setViewModel(TalreMexViewModel talreMexViewModelParam);

}
