/*
 * Connects a MallHeader to the views in its layout. The constructor finds the keyword box, search
 * button, banner and filter button by id, fills the header's fields and wires the two buttons to
 * onSearch and onFilter. unbind clears the fields and listeners and may run only once.
 */
package com.jallevel.yijianapp.mall.header;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.banner.HSHBanner;
import com.jallevel.yijianapp.R;

public class MallHeader_ViewBinding implements Unbinder {
  private MallHeader target;

  private View searchClick;
  private View filterClick;

  @UiThread
  public MallHeader_ViewBinding(MallHeader target) {
    // Uses the header itself as the root to search.
    this(target, target);
  }

  @UiThread
  public MallHeader_ViewBinding(final MallHeader target, View source) {
    this.target = target;

    View view;
    target.edtKeyword = Utils.findRequiredViewAsType(source, R.id.edt_keyword, "field 'edtKeyword'", EditText.class);
    // One lookup serves both the btnSearch field and the click handler. The view is kept in
    // searchClick so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onSearch'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", FrameLayout.class);
    searchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", HSHBanner.class);
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onFilter'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    filterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallHeader target = this.target;
    // A second call finds target already cleared and throws, because the fields and saved views
    // are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtKeyword = null;
    target.btnSearch = null;
    target.banner = null;
    target.tvFilter = null;

    // The listeners capture the header, so detaching them drops the views' reference to it.
    searchClick.setOnClickListener(null);
    searchClick = null;
    filterClick.setOnClickListener(null);
    filterClick = null;
  }
}
