/*
 * Shows an image downloaded from a fixed remote address, and a subject picker built from a
 * drop-down menu. createContentView starts the download, loads the subject names into
 * classNameList, then builds the menu. The menu's row adapter and the label share that list by
 * position. Tapping the label toggles the menu; opening and closing it restyles the label, and
 * picking a row copies the chosen name into the label and closes the menu.
 */
package com.jallevel.yijianapp.main.fragments;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.errorbook.utils.CommUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TodoImageFragment extends BaseFragment {
    @BindView(R.id.image)
    ImageView myimage;
    @BindView(R.id.text_parent_subject)
    TextView textParentSubject;
    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;

    List<String> classNameList = new ArrayList<>();
    DropDownMenuAdapter dropDownMenuAdapter;
    @Override
    protected void onLoadingData() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.todo_image_fragment;
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        // Glide saves the image to a local file, and the callback shows that file through a file
        // Uri.
        Glide.with(getContext())
                .load("https://upload-images.jianshu.io/upload_images/17034858-8649f97eb1be79f7.png?imageMogr2/auto-orient/strip%7CimageView2/2/w/1240")
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        Uri imageUri = Uri.fromFile(resource);
                        myimage.setImageURI(imageUri);
                    }
                });

        // Fills the list before the adapter is created in createClassNamePop, so the menu starts
        // with every subject name.
        classNameList.addAll(CommUtils.getTheListOfAssetsUtilName("task.subject_type"));
        createClassNamePop();
    }

    private void createClassNamePop() {

        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean open) {
                // Open shows the pressed arrow with the highlight color, and closed restores the
                // normal arrow and black text.
                if (open) {
                    Drawable drawable_pressed = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_pressed);
                    changeTextColor(drawable_pressed, R.color.work_check_text);
                } else {
                    Drawable drawable_normal = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_normal);
                    changeTextColor(drawable_normal, R.color.work_textblack);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(linearLayoutManager);
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);

        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                // The clicked position indexes classNameList, the same list the adapter was given,
                // so the label gets the name of the row that was tapped.
                textParentSubject.setText(classNameList.get(position));
                dropDownMenu.close();
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
    }
    private void changeTextColor(Drawable drawable, int resourseId) {
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        textParentSubject.setTextColor(getResources().getColor(resourseId));
        textParentSubject.setCompoundDrawables(null,null,drawable,null);
    }
    @OnClick(R.id.text_parent_subject)
    public void onTeacherDropDownMenu() {

        if (!dropDownMenu.isOpen()) {
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }
}
