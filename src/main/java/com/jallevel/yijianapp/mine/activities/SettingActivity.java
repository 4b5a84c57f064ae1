/*
 * Settings screen with links to change the password and view the about page, plus account deletion
 * info, logout and a cache cleaner. The cache shown and cleared is only the app's external files
 * folder "MyDate", and only while external storage is mounted; its size is summed recursively and
 * formatted as K, M, GB or TB. Clearing the cache deletes that folder and then reads the size
 * again to refresh the label.
 */
package com.jallevel.yijianapp.mine.activities;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.ShareUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.login.activities.LoginActivity;

import java.io.File;
import java.math.BigDecimal;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.text_delete_user)
    TextView textDeleteUser;
    @BindView(R.id.text_sett_cleansize)
    TextView textSettCleansize;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_sett_activity);
        ButterKnife.bind(this);
        // Fills the cache size label as soon as the views are bound.
        initCleanText();
    }

    private void initCleanText(){
        // Any error while measuring the cache is printed and the label stays unchanged, so a
        // failure does not crash the screen.
        try {
            // The underline flag is added to the existing paint flags, which are kept.
            textDeleteUser.getPaint().setFlags(textDeleteUser.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textSettCleansize.setText(getTotalCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getActivityStringTitle() {
        return "设置";
    }

    @OnClick(R.id.line_sett_changepwd)
    public void onChangePwd() {
        openActivity(ChangePasswordActivity.class);
    }

    @OnClick(R.id.line_sett_aboutus)
    public void onAboutUs() {
        openActivity(AboutUsActivity.class);

    }

    @OnClick(R.id.text_delete_user)
    public void onDeleteUser() {
        MsgUtil.conform(getContext(), "注销账号", "注销账号是不可恢复的操作，需要人工审核，请发送邮件到：support@mail.example", "取消", "确认", new Callback(){

            @Override
            public void onCallback(Object data) {

            }
        });
    }

    @OnClick(R.id.btn_exit)
    public void onExit() {
        // The session is emptied and the token dropped before relaunching, so the login screen starts signed out.
        Session.clear();
        ShareUtil.clearValue(getContext(), "token", "token");
        NavigatorUtil.reLaunch(getContext(), LoginActivity.class);
    }

    @OnClick(R.id.line_sett_clean)
    public void onClearCache() {
        clearAllCache(getContext());
        // Measures again after deleting, so the label shows the new size, normally "0K".
        initCleanText();
    }


    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = 0;
        // With external storage not mounted the size stays 0, which formats as "0K".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalFilesDir("MyDate"));
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalFilesDir("MyDate"));
        }
    }

    private static boolean deleteDir(File dir) {
        // Children are deleted depth-first because a folder can be removed only once it is empty;
        // the first child that fails to delete stops the walk and returns false.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // Sums file lengths in bytes, descending into subfolders; if listing fails, the error
            // is printed and the bytes counted so far are returned.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size; // 返回以字节为单位的长度
    }

    public static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit under 1, rounding to two places
        // half up; for example 1536 bytes gives 1.5 K, shown as "1.50K", and 5242880 bytes gives 5
        // M, shown as "5.00M".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Anything under 1024 bytes, including zero, is shown as "0K".
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte)); //格式数字
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Unlike the smaller units, this one builds the BigDecimal directly from the double rather
        // than from its decimal string.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
