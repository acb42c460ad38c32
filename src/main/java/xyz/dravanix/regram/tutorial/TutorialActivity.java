/*
 * Shows a swipeable tutorial. Four fixed page lists are built when the activity is constructed.
 * onCreate picks one of them from the intent's "tutorial_type" extra and the device's Android
 * version, hands it to a TutorialAdapter on the ViewPager2, and binds a CircleIndicator3 to the
 * same pager. It also switches the status bar to light mode through DownloadHelper. View lookups
 * go through a lazily created map cache that lives as long as the activity.
 */
package xyz.dravanix.regram.tutorial;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.launch.DownloadHelper;
import app.base.core.tutorial.TutorialAdapter;
import app.base.core.tutorial.TutorialContent;
import app.base.core.tutorial.TutorialPage;

import java.util.HashMap;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import me.relex.circleindicator.CircleIndicator3;

import java.util.Arrays;

import xyz.dravanix.regram.R;

public final class TutorialActivity extends AppCompatActivity {
   /**
    * Keyed by view id. It stays null until the first findCachedView call creates it.
    */
   public HashMap cachedViews;
   /**
    * Six pages for the single flow below Android 10; only the last page is created with the true
    * flag.
    */
   public final List<TutorialPage> singleTutorials;
   /**
    * Same six-page shape as singleTutorials but with the Android 10 strings, and pages 2 and 3 use
    * different first arguments from the single list.
    */
   public final List<TutorialPage> singleTutorialsAndroid10;
   /**
    * Eight pages. The first four match singleTutorials, page 5 uses a different first argument,
    * and three multi-specific pages follow, the last being the only true-flagged one.
    */
   public final List<TutorialPage> multiTutorials;
   /**
    * Mixes text sets: pages 1 to 4 use the Android 10 strings, while page 5 onward reuses the
    * standard and multi strings.
    */
   public final List<TutorialPage> multiTutorialsAndroid10;

   public TutorialActivity() {
      super();
      TutorialPage[] pages = new TutorialPage[6];
      TutorialPage.Factory factory = TutorialPage.FACTORY;
      pages[0] = factory.create(new TutorialContent(2131231046, R.string.tutorial_1_title, R.string.tutorial_1_text), false);
      pages[1] = factory.create(new TutorialContent(2131231047, R.string.tutorial_2_title, R.string.tutorial_2_text), false);
      pages[2] = factory.create(new TutorialContent(2131231049, R.string.tutorial_3_title, R.string.tutorial_3_text), false);
      pages[3] = factory.create(new TutorialContent(2131231051, R.string.tutorial_4_title, R.string.tutorial_4_text), false);
      pages[4] = factory.create(new TutorialContent(2131231052, R.string.tutorial_5_title, R.string.tutorial_5_text), false);
      pages[5] = factory.create(new TutorialContent(2131231056, R.string.tutorial_6_title, R.string.tutorial_6_text), true);
      this.singleTutorials = Arrays.asList(pages);
      // A fresh array is needed for each list because Arrays.asList wraps the array instead of
      // copying it, so refilling the old array would change the list already stored.
      pages = new TutorialPage[6];
      pages[0] = factory.create(new TutorialContent(2131231046, R.string.tutorial_1_title_android10, R.string.tutorial_1_text_android10), false);
      pages[1] = factory.create(new TutorialContent(2131231048, R.string.tutorial_2_title_android10, R.string.tutorial_2_text_android10), false);
      pages[2] = factory.create(new TutorialContent(2131231050, R.string.tutorial_3_title_android10, R.string.tutorial_3_text_android10), false);
      pages[3] = factory.create(new TutorialContent(2131231051, R.string.tutorial_4_title_android10, R.string.tutorial_4_text_android10), false);
      pages[4] = factory.create(new TutorialContent(2131231052, R.string.tutorial_5_title_android10, R.string.tutorial_5_text_android10), false);
      pages[5] = factory.create(new TutorialContent(2131231056, R.string.tutorial_6_title_android10, R.string.tutorial_6_text_android10), true);
      this.singleTutorialsAndroid10 = Arrays.asList(pages);
      pages = new TutorialPage[8];
      pages[0] = factory.create(new TutorialContent(2131231046, R.string.tutorial_1_title, R.string.tutorial_1_text), false);
      pages[1] = factory.create(new TutorialContent(2131231047, R.string.tutorial_2_title, R.string.tutorial_2_text), false);
      pages[2] = factory.create(new TutorialContent(2131231049, R.string.tutorial_3_title, R.string.tutorial_3_text), false);
      pages[3] = factory.create(new TutorialContent(2131231051, R.string.tutorial_4_title, R.string.tutorial_4_text), false);
      pages[4] = factory.create(new TutorialContent(2131231053, R.string.tutorial_5_title, R.string.tutorial_5_text), false);
      pages[5] = factory.create(new TutorialContent(2131231054, R.string.tutorial_multi_6_title, R.string.tutorial_multi_6_text), false);
      pages[6] = factory.create(new TutorialContent(2131231055, R.string.tutorial_multi_7_title, R.string.tutorial_multi_7_text), false);
      pages[7] = factory.create(new TutorialContent(2131231056, R.string.tutorial_multi_8_title, R.string.tutorial_multi_8_text), true);
      this.multiTutorials = Arrays.asList(pages);
      pages = new TutorialPage[8];
      pages[0] = factory.create(new TutorialContent(2131231046, R.string.tutorial_1_title_android10, R.string.tutorial_1_text_android10), false);
      pages[1] = factory.create(new TutorialContent(2131231048, R.string.tutorial_2_title_android10, R.string.tutorial_2_text_android10), false);
      pages[2] = factory.create(new TutorialContent(2131231050, R.string.tutorial_3_title_android10, R.string.tutorial_3_text_android10), false);
      pages[3] = factory.create(new TutorialContent(2131231051, R.string.tutorial_4_title_android10, R.string.tutorial_4_text_android10), false);
      pages[4] = factory.create(new TutorialContent(2131231053, R.string.tutorial_5_title, R.string.tutorial_5_text), false);
      pages[5] = factory.create(new TutorialContent(2131231054, R.string.tutorial_multi_6_title, R.string.tutorial_multi_6_text), false);
      pages[6] = factory.create(new TutorialContent(2131231055, R.string.tutorial_multi_7_title, R.string.tutorial_multi_7_text), false);
      pages[7] = factory.create(new TutorialContent(2131231056, R.string.tutorial_multi_8_title, R.string.tutorial_multi_8_text), true);
      this.multiTutorialsAndroid10 = Arrays.asList(pages);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout must be set before any findCachedView call, or findViewById finds nothing and
      // null comes back.
      this.setContentView(R.layout.activity_tutorial);
      ViewPager2 pager = (ViewPager2)this.findCachedView(R.id.tutorialViewPager);
      Intrinsics.checkNotNullExpressionValue(pager, "tutorialViewPager");
      Intrinsics.checkNotNullParameter(pager, "view");
      Intrinsics.checkNotNullParameter(this, "activity");
      DownloadHelper.setLightStatusBar(pager, this);
      String tutorialType = this.getIntent().getStringExtra("tutorial_type");
      if (tutorialType == null) {
         // Without the extra the activity behaves as the single tutorial; any value other than
         // "type_single" selects a multi list below.
         tutorialType = "type_single";
      }

      Intrinsics.checkNotNullExpressionValue(tutorialType, "intent.getStringExtra(TU…RIAL_TYPE) ?: TYPE_SINGLE");
      List<TutorialPage> tutorials;
      // Example: "type_single" on API 29 (Q) or above gives singleTutorialsAndroid10 with 6 pages,
      // while any other value on API 28 gives multiTutorials with 8 pages.
      if (Intrinsics.areEqual(tutorialType, "type_single")) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tutorials = this.singleTutorialsAndroid10;
         } else {
            tutorials = this.singleTutorials;
         }
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         tutorials = this.multiTutorialsAndroid10;
      } else {
         tutorials = this.multiTutorials;
      }

      ViewPager2 tutorialPager = (ViewPager2)this.findCachedView(R.id.tutorialViewPager);
      Intrinsics.checkNotNullExpressionValue(tutorialPager, "tutorialViewPager");
      // The adapter is attached before the indicator is bound, so the indicator receives a pager
      // that already holds its pages.
      tutorialPager.setAdapter(new TutorialAdapter(this, tutorials));
      CircleIndicator3 indicator = (CircleIndicator3)this.findCachedView(R.id.circleIndicator);
      ViewPager2 indicatorPager = (ViewPager2)this.findCachedView(R.id.tutorialViewPager);
      indicator.setViewPager(indicatorPager);
   }

   /**
    * Reverses the light status bar that onCreate sets; nothing in this class calls it.
    */
   public void clearLightStatusBar(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      DownloadHelper.clearLightStatusBar(view);
   }

   // Looks up a view by id once and caches it
   public View findCachedView(int id) {
      if (this.cachedViews == null) {
         this.cachedViews = new HashMap();
      }

      View view = (View)this.cachedViews.get(id);
      // A null result from findViewById is stored as well, but get then returns null again, so a
      // missing view is searched for on every call instead of being cached.
      if (view == null) {
         view = this.findViewById(id);
         this.cachedViews.put(id, view);
      }

      return view;
   }
}
