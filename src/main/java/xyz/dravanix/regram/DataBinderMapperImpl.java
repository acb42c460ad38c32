/*
 * Resolves an inflated data-binding root view to its generated binding class. A static table turns
 * each R.layout id into a small local code. getDataBinder switches on that code, then on the
 * view's tag string, which names the layout folder and file, to pick a binding constructor. The
 * array overload, getLayoutId and convertBrIdToString never produce a binding, id or name.
 * collectDependencies supplies one extra mapper for the library's base adapters.
 */
package xyz.dravanix.regram;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.databinding.CaptionCopyBinding;
import app.databinding.DownloadNextBinding;
import app.databinding.DownloadProgressBinding;
import app.databinding.InstagramGuideBinding;
import app.databinding.ItemPostBindingImpl;
import app.databinding.ItemTalreMexBinding;
import app.databinding.LoginFragmentBinding;
import app.databinding.MainActivityBinding;
import app.databinding.PostDetailActivityBinding;
import app.databinding.PostItemBinding;
import app.databinding.PostListFragmentBinding;
import app.databinding.RecentPostsBinding;
import app.databinding.RegramPostBinding;
import app.databinding.TutorialFragmentBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 13 and none is 0. SparseIntArray.get yields 0 for a missing key, and
   * getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYNEWMAIN = 1;

  private static final int LAYOUT_ACTIVITYREGRAM = 2;

  private static final int LAYOUT_DIALOGFRAGMENTDOWNLOAD = 3;

  private static final int LAYOUT_DIALOGFRAGMENTDOWNLOADREGRAM = 4;

  private static final int LAYOUT_DIALOGFRAGMENTMULTIREGRAM = 5;

  private static final int LAYOUT_DIALOGFRAGMENTSINGLEREGRAM = 6;

  private static final int LAYOUT_HOMEFRAGMENT = 7;

  private static final int LAYOUT_ITEMPOST = 8;

  private static final int LAYOUT_ITEMPOSTCIRCLE = 9;

  private static final int LAYOUT_LOGINFRAGMENT = 10;

  private static final int LAYOUT_POSTLISTFRAGMENT = 11;

  private static final int LAYOUT_TUTORIALFRAGMENT = 12;

  private static final int LAYOUT_WATERMARKREGRAM = 13;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Binding class names often differ from layout names: home_fragment gives RecentPostsBinding
    // and watermark_regram gives PostItemBinding, so follow the switch for each pair.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_main, LAYOUT_ACTIVITYNEWMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_regram, LAYOUT_ACTIVITYREGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_download, LAYOUT_DIALOGFRAGMENTDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_download_regram, LAYOUT_DIALOGFRAGMENTDOWNLOADREGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_multi_regram, LAYOUT_DIALOGFRAGMENTMULTIREGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_single_regram, LAYOUT_DIALOGFRAGMENTSINGLEREGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post, LAYOUT_ITEMPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_circle, LAYOUT_ITEMPOSTCIRCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.post_list_fragment, LAYOUT_POSTLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tutorial_fragment, LAYOUT_TUTORIALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.watermark_regram, LAYOUT_WATERMARKREGRAM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added; the data binding library's merged mapper
    // registers each returned mapper alongside this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id that is not in the table gives 0, so the tag checks are skipped and
    // null is returned rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A binding root carries a tag of the form folder/layout_0. A view with no tag cannot be
      // matched, so it fails at once with RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYNEWMAIN: {
          if("layout/activity_new_main_0".equals(tag)) {
            return new MainActivityBinding(component, view);
          }
          // A known layout with any other tag throws, and the message includes the tag it
          // received.
          throw new IllegalArgumentException("The tag for activity_new_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGRAM: {
          // activity_regram has two variants: a root tagged from the layout-w400dp folder gets
          // RegramPostBinding and the default folder gets PostDetailActivityBinding. The strings
          // differ, so the order of the checks does not change the result.
          if("layout-w400dp/activity_regram_0".equals(tag)) {
            return new RegramPostBinding(component, view);
          }
          if("layout/activity_regram_0".equals(tag)) {
            return new PostDetailActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_regram is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTDOWNLOAD: {
          if("layout/dialog_fragment_download_0".equals(tag)) {
            return new DownloadProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_download is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTDOWNLOADREGRAM: {
          if("layout/dialog_fragment_download_regram_0".equals(tag)) {
            return new DownloadNextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_download_regram is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTMULTIREGRAM: {
          if("layout/dialog_fragment_multi_regram_0".equals(tag)) {
            return new InstagramGuideBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_multi_regram is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTSINGLEREGRAM: {
          if("layout/dialog_fragment_single_regram_0".equals(tag)) {
            return new CaptionCopyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_single_regram is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENT: {
          if("layout/home_fragment_0".equals(tag)) {
            return new RecentPostsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOST: {
          if("layout/item_post_0".equals(tag)) {
            return new ItemPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOSTCIRCLE: {
          if("layout/item_post_circle_0".equals(tag)) {
            return new ItemTalreMexBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post_circle is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRAGMENT: {
          if("layout/login_fragment_0".equals(tag)) {
            return new LoginFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_POSTLISTFRAGMENT: {
          if("layout/post_list_fragment_0".equals(tag)) {
            return new PostListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for post_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TUTORIALFRAGMENT: {
          if("layout/tutorial_fragment_0".equals(tag)) {
            return new TutorialFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tutorial_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WATERMARKREGRAM: {
          if("layout/watermark_regram_0".equals(tag)) {
            return new PostItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for watermark_regram is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local code is 0, that is, for a layout id that is not in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For multi-root layouts, a null or empty array returns null. On a known layout the first
    // view's tag is still checked for null, but no case builds a binding, so every path that does
    // not throw returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // No tag-to-layout table is kept, so every tag yields 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR id names are recorded, so every id maps to null.
    return null;
  }
}
