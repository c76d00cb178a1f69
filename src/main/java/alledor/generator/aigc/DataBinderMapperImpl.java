/*
 * Maps Android layout resource ids to data-binding classes for views inflated from those layouts.
 * getDataBinder first turns a layout id into a local index from 1 to 12 through layoutIdMap. It
 * then switches on that index, checks the root view's tag against the one tag expected for that
 * layout, and constructs the matching binding class. getLayoutId works the other way, from a tag
 * string back to a layout resource id, through the InnerLayoutIdLookup table. The two tables and
 * the switch must stay in step: each tag key in sKeys should name a layout whose id also appears
 * in layoutIdMap and has a case below.
 */
package alledor.generator.aigc;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.DesignerItemBinding;
import app.ui.binding.DetailFragmentBinding;
import app.ui.binding.ExitDialogBinding;
import app.ui.binding.HomeFragmentBinding;
import app.ui.binding.MainActivityBinding;
import app.ui.binding.ProcessFragmentBinding;
import app.ui.binding.ReportCompleteBinding;
import app.ui.binding.ResultFragmentBinding;
import app.ui.binding.SaveConfirmBinding;
import app.ui.binding.SaveOptionsBinding;
import app.ui.binding.SplashFragmentBinding;
import app.ui.binding.WatermarkBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are layout resource ids and values are the local indexes 1 to 12 used by the switch; the
   * capacity 12 matches the twelve entries. Index 0 is left unused because SparseIntArray.get
   * returns 0 for an absent key, so 0 means the layout is not handled here.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(12);

  static {
    layoutIdMap.put(R.layout.activity_home, 1);
    layoutIdMap.put(R.layout.activity_preview, 2);
    layoutIdMap.put(R.layout.activity_result, 3);
    layoutIdMap.put(R.layout.activity_splash, 4);
    layoutIdMap.put(R.layout.activity_watermark, 5);
    layoutIdMap.put(R.layout.fragment_gallery, 6);
    layoutIdMap.put(R.layout.home_activity_detail_vertival, 7);
    layoutIdMap.put(R.layout.home_item_detail_nomal, 8);
    layoutIdMap.put(R.layout.home_layout_detail_report_complete, 9);
    layoutIdMap.put(R.layout.home_layout_detail_report_popup, 10);
    layoutIdMap.put(R.layout.home_layout_detail_save, 11);
    layoutIdMap.put(R.layout.home_layout_exit_dialog, 12);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id missing from the table yields 0, so the check below fails and the method returns null
    // instead of throwing.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag identifies which layout the view came from, and an untagged view throws before any
      // binding is built.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.activity_home maps to 1, so a root tagged
      // "layout/activity_home_0" gets a MainActivityBinding, while any other tag, such as
      // "layout/activity_home_1", throws IllegalArgumentException naming the received tag. Each
      // case accepts only the tag ending in _0.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_home_0".equals(tag)) {
            return new MainActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_preview_0".equals(tag)) {
            return new ProcessFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_result_0".equals(tag)) {
            return new ResultFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_result is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_splash_0".equals(tag)) {
            return new SplashFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/activity_watermark_0".equals(tag)) {
            return new WatermarkBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_watermark is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_gallery_0".equals(tag)) {
            return new HomeFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/home_activity_detail_vertival_0".equals(tag)) {
            return new DetailFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_detail_vertival is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/home_item_detail_nomal_0".equals(tag)) {
            return new DesignerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_item_detail_nomal is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/home_layout_detail_report_complete_0".equals(tag)) {
            return new ReportCompleteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_layout_detail_report_complete is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/home_layout_detail_report_popup_0".equals(tag)) {
            return new SaveOptionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_layout_detail_report_popup is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/home_layout_detail_save_0".equals(tag)) {
            return new SaveConfirmBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_layout_detail_save is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/home_layout_exit_dialog_0".equals(tag)) {
            return new ExitDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_layout_exit_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unknown layout id, since every case in the switch either returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, so views[0] below is never
    // read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws for any layout id found in
      // the table.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same value returned for an unknown tag, so callers cannot tell the
    // two cases apart.
    if (tag == null) {
      return 0;
    }
    // Trace: "layout/fragment_gallery_0" returns R.layout.fragment_gallery, while
    // "layout/fragment_gallery" without the _0 suffix is absent and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so an absent key never throws
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layouts declare no variables, so BR holds only _all.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Because the map sits in a nested class, Java class initialization builds it on the first use
   * of getLayoutId, not when DataBinderMapperImpl itself is loaded.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings checked in getDataBinder and values are layout resource ids;
     * lookup uses case-sensitive string equality.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_preview_0", R.layout.activity_preview);
      sKeys.put("layout/activity_result_0", R.layout.activity_result);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_watermark_0", R.layout.activity_watermark);
      sKeys.put("layout/fragment_gallery_0", R.layout.fragment_gallery);
      sKeys.put("layout/home_activity_detail_vertival_0", R.layout.home_activity_detail_vertival);
      sKeys.put("layout/home_item_detail_nomal_0", R.layout.home_item_detail_nomal);
      sKeys.put("layout/home_layout_detail_report_complete_0", R.layout.home_layout_detail_report_complete);
      sKeys.put("layout/home_layout_detail_report_popup_0", R.layout.home_layout_detail_report_popup);
      sKeys.put("layout/home_layout_detail_save_0", R.layout.home_layout_detail_save);
      sKeys.put("layout/home_layout_exit_dialog_0", R.layout.home_layout_exit_dialog);
    }
  }
}
