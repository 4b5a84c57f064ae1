/*
 * Binds the views of ListenReviewActivity and routes their clicks to its handler methods. The
 * constructor looks up each view under the given root, stores it in the matching activity field,
 * and wraps each click in a debounced listener that calls back into the activity. Views that got a
 * listener are also kept in this object's own fields. unbind then clears the activity fields,
 * detaches those listeners and drops the activity. Construction must happen on the UI thread after
 * the layout is inflated, and unbind may run only once.
 */
package com.jallevel.yijianapp.listen.activities;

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

/**
 * 听写 复习
 */

public class ListenReviewActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared, which is how a second unbind is
     * detected.
     */
    private ListenReviewActivity target;

    /**
     * Each of these keeps a view whose click listener must be detached in unbind, including the
     * listen-again, determine and cancel buttons that have no field on the activity.
     */
    private View view2131231569;
    private View view2131231570;
    private View view2131231568;
    private View view2131231007;
    private View view2131230983;
    private View view2131231218;
    private View view2131230968;
    private View view2131230967;

    /**
     * Uses the window's decor view as the root, so every lookup searches the whole window content
     * of the activity.
     */
    @UiThread
    public ListenReviewActivity_ViewBinding(ListenReviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup fails with an exception whose message uses the quoted description when
     * the id is absent or the view has the wrong type, so a layout mismatch shows up here rather
     * than later as a null field.
     */
    @UiThread
    public ListenReviewActivity_ViewBinding(final ListenReviewActivity target, View source) {
        this.target = target;

        // Reused for every view that needs both a field and a listener, or only a listener.
        View view;
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
        target.raDiogroupTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_time, "field 'raDiogroupTime'", HSHRadioGroup.class);
        target.raDiogroupErrorTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_errortime, "field 'raDiogroupErrorTime'", HSHRadioGroup.class);
        target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
        // The description names both the field and the handler so a failed lookup points at both
        // bindings.
        view = Utils.findRequiredView(source, R.id.text_listen_review_subject, "field 'textListenReviewSubject' and method 'onClassNameClick'");
        target.textListenReviewSubject = Utils.castView(view, R.id.text_listen_review_subject, "field 'textListenReviewSubject'", TextView.class);
        view2131231569 = view;
        // The debouncing listener ignores clicks that arrive before the previous debounced click
        // has finished, so a double tap runs onClassNameClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClassNameClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_listen_review_time, "field 'textListenReviewTime' and method 'onReviewTimeClick'");
        target.textListenReviewTime = Utils.castView(view, R.id.text_listen_review_time, "field 'textListenReviewTime'", TextView.class);
        view2131231570 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReviewTimeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_listen_review_filter, "field 'textListenReviewFilter' and method 'onReviewFilterClick'");
        target.textListenReviewFilter = Utils.castView(view, R.id.text_listen_review_filter, "field 'textListenReviewFilter'", TextView.class);
        view2131231568 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReviewFilterClick();
            }
        });
        target.drawListen = Utils.findRequiredViewAsType(source, R.id.draw_listen, "field 'drawListen'", DrawerLayout.class);
        // Start and end time share onTimeChoose, which receives the clicked TextView itself so one
        // handler can serve both fields.
        view = Utils.findRequiredView(source, R.id.error_book_starttime, "field 'listenStartTime' and method 'onTimeChoose'");
        target.listenStartTime = Utils.castView(view, R.id.error_book_starttime, "field 'listenStartTime'", TextView.class);
        view2131231007 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to TextView; this holds because the listener
                // sits on the view just cast to TextView above.
                target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.error_book_endtime, "field 'listenEndTime' and method 'onTimeChoose'");
        target.listenEndTime = Utils.castView(view, R.id.error_book_endtime, "field 'listenEndTime'", TextView.class);
        view2131230983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
            }
        });
        target.listenDetailListenTextHint = Utils.findRequiredViewAsType(source, R.id.listen_detail_listen_text_hint, "field 'listenDetailListenTextHint'", TextView.class);
        // Only a handler is bound here, so this button is reachable only through view2131231218.
        view = Utils.findRequiredView(source, R.id.listen_detail_listen_again, "method 'OnListenAgain'");
        view2131231218 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnListenAgain();
            }
        });
        // Determine and cancel both call onDrawBtnClick with the raw clicked view, leaving the
        // handler to tell them apart.
        view = Utils.findRequiredView(source, R.id.error_book_btn_determine, "method 'onDrawBtnClick'");
        view2131230968 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDrawBtnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.error_book_btn_cancel, "method 'onDrawBtnClick'");
        view2131230967 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDrawBtnClick(p0);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version so these bindings are still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        ListenReviewActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding drops its own reference to the activity even before the
        // fields are reset.
        this.target = null;

        target.dropDownMenu = null;
        target.raDiogroupTime = null;
        target.raDiogroupErrorTime = null;
        target.recycler_work_classnote = null;
        target.textListenReviewSubject = null;
        target.textListenReviewTime = null;
        target.textListenReviewFilter = null;
        target.drawListen = null;
        target.listenStartTime = null;
        target.listenEndTime = null;
        target.listenDetailListenTextHint = null;

        // Each listener captured the activity as target, so removing them stops the views from
        // keeping the activity reachable.
        view2131231569.setOnClickListener(null);
        view2131231569 = null;
        view2131231570.setOnClickListener(null);
        view2131231570 = null;
        view2131231568.setOnClickListener(null);
        view2131231568 = null;
        view2131231007.setOnClickListener(null);
        view2131231007 = null;
        view2131230983.setOnClickListener(null);
        view2131230983 = null;
        view2131231218.setOnClickListener(null);
        view2131231218 = null;
        view2131230968.setOnClickListener(null);
        view2131230968 = null;
        view2131230967.setOnClickListener(null);
        view2131230967 = null;
    }
}
