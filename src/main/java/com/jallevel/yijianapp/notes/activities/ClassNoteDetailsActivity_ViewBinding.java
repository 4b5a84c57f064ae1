/*
 * Connects ClassNoteDetailsActivity to its layout. The constructor looks up three views and stores
 * them in the activity's fields, and hooks both edit buttons to onViewClicked through debounced
 * listeners. unbind reverses this by clearing the fields and the listeners, and may be called only
 * once.
 */
package com.jallevel.yijianapp.notes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.work.view.MyViewPager;

public class ClassNoteDetailsActivity_ViewBinding implements Unbinder {
    private ClassNoteDetailsActivity target;

    private View btnModifyAccountView;
    private View btnModifyKnowledgePointsView;

    @UiThread
    public ClassNoteDetailsActivity_ViewBinding(ClassNoteDetailsActivity target) {
        // Without an explicit root view, views are looked up in the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassNoteDetailsActivity_ViewBinding(final ClassNoteDetailsActivity target, View source) {
        this.target = target;

        // A required view that is missing from source, or of another type, makes the lookup throw,
        // with the quoted name in its message.
        target.classNteBanner = Utils.findRequiredViewAsType(source, R.id.class_note_banner, "field 'classNteBanner'", MyViewPager.class);
        target.workClassNoteTvBannerText = Utils.findRequiredViewAsType(source, R.id.work_class_note_tv_banner_text, "field 'workClassNoteTvBannerText'", TextView.class);
        target.relativeNotoButton = Utils.findRequiredViewAsType(source, R.id.relative_noto_button, "field 'relativeNotoButton'", RelativeLayout.class);

        btnModifyAccountView = Utils.findRequiredView(source, R.id.btn_modify_account, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores a click that follows a handled one before clicks are
        // re-enabled on the main thread. A quick double tap therefore reaches onViewClicked once.
        btnModifyAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        btnModifyKnowledgePointsView = Utils.findRequiredView(source, R.id.btn_modify_knowledge_points, "method 'onViewClicked'");
        btnModifyKnowledgePointsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassNoteDetailsActivity target = this.target;
        // A second unbind throws, since target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classNteBanner = null;
        target.workClassNoteTvBannerText = null;
        target.relativeNotoButton = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it reachable.
        btnModifyAccountView.setOnClickListener(null);
        btnModifyAccountView = null;
        btnModifyKnowledgePointsView.setOnClickListener(null);
        btnModifyKnowledgePointsView = null;

    }
}
