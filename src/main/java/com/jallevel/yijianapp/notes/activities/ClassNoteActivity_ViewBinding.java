/*
 * Connects ClassNoteActivity's view fields and click handlers to views found under a root view,
 * and undoes that in unbind. The constructor looks up each required view by id and casts it into
 * the matching activity field. For each clickable view it keeps a private reference so unbind can
 * detach the listener later. Clicks pass through DebouncingOnClickListener to onViewClicked,
 * onTimeChoose or onDrawBtnClick. unbind nulls the activity's fields and works only once; a second
 * call throws IllegalStateException.
 */
package com.jallevel.yijianapp.notes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.yijianapp.R;

public class ClassNoteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ClassNoteActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener.
   */
  private View view2131231560;

  private View view2131231581;

  private View view2131230882;

  private View view2131230881;

  private View view2131230880;

  private View view2131230879;

  @UiThread
  public ClassNoteActivity_ViewBinding(ClassNoteActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassNoteActivity_ViewBinding(final ClassNoteActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and findRequiredView uses it in its error
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.text_filter, "field 'textFilter' and method 'onViewClicked'");
    target.textFilter = Utils.castView(view, R.id.text_filter, "field 'textFilter'", TextView.class);
    view2131231560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_subject, "field 'textsubject' and method 'onViewClicked'");
    target.textsubject = Utils.castView(view, R.id.text_subject, "field 'textsubject'", TextView.class);
    view2131231581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned to fields; the activity attaches its own listeners to them.
    target.drawWork = Utils.findRequiredViewAsType(source, R.id.draw_work, "field 'drawWork'", DrawerLayout.class);
    target.radioGroupKnowledge = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_knowledge, "field 'radioGroupKnowledge'", HSHRadioGroup.class);
    target.hshradiogroup_time = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_time, "field 'hshradiogroup_time'", HSHRadioGroup.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    target.workClassnoteDrawerKnowledgePoint = Utils.findRequiredViewAsType(source, R.id.work_classnote_drawer_knowledgePoint, "field 'workClassnoteDrawerKnowledgePoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.classnote_starttime, "field 'classNoteStartTime' and method 'onTimeChoose'");
    target.classNoteStartTime = Utils.castView(view, R.id.classnote_starttime, "field 'classNoteStartTime'", TextView.class);
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked View to the TextView that onTimeChoose declares.
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.classnote_endtime, "field 'classNoteEndTime' and method 'onTimeChoose'");
    target.classNoteEndTime = Utils.castView(view, R.id.classnote_endtime, "field 'classNoteEndTime'", TextView.class);
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    // The confirm and cancel buttons get click listeners only, with no activity field.
    view = Utils.findRequiredView(source, R.id.classnote_btn_determine, "method 'onDrawBtnClick'");
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classnote_btn_cancel, "method 'onDrawBtnClick'");
    view2131230879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means ClassNoteActivity.loadPage can meet null date views, which is
    // why it checks for null.
    target.textFilter = null;
    target.textsubject = null;
    target.drawWork = null;
    target.radioGroupKnowledge = null;
    target.hshradiogroup_time = null;
    target.dropDownMenu = null;
    target.recycler_work_classnote = null;
    target.workClassnoteDrawerKnowledgePoint = null;
    target.classNoteStartTime = null;
    target.classNoteEndTime = null;

    // Removes every listener set in the constructor so the views no longer reference the activity.
    view2131231560.setOnClickListener(null);
    view2131231560 = null;
    view2131231581.setOnClickListener(null);
    view2131231581 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
  }
}
