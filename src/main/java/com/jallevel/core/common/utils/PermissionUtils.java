/*
 * Requests Android runtime permissions and reports one granted or denied result per request
 * through OnPermissionResult. requestPermissions filters out permissions already held, may show a
 * rationale dialog, then passes the rest to request, which adds a PermissionFragment that has no
 * view. That fragment asks the system in onCreate and receives onRequestPermissionsResult itself,
 * removing itself before calling back, so the host activity needs no override.
 */
package com.jallevel.core.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请，结果由内部的无界面Fragment接收，页面无需重写 onRequestPermissionsResult
 */
public class PermissionUtils {
	private static final String TAG = "PermissionUtils";

	/**
	 * 权限申请结果
	 */
	public interface OnPermissionResult {
		/** 全部授予 */
		void granted(int requestCode);

		/** 有权限被拒绝 */
		void denied(int requestCode);
	}

	/**
	 * 申请权限：已全部授予时直接回调granted；用户曾拒绝过时先显示rationale说明
	 */
	public static void requestPermissions(final Activity activity, String[] permissions, final int requestCode,
										  String rationale, final OnPermissionResult result) {
		final List<String> needs = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				needs.add(permission);
			}
		}
		// Below API 23 nothing is requested at runtime, so that case reports granted right away,
		// as does an empty needs list.
		if (needs.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			result.granted(requestCode);
			return;
		}
		boolean showRationale = false;
		// The rationale is shown if the system wants one for any single still-missing permission.
		for (String permission : needs) {
			showRationale |= activity.shouldShowRequestPermissionRationale(permission);
		}
		if (showRationale && !StringUtil.isNull(rationale)) {
			// The dialog cannot be cancelled, so the user must pick a button: confirm goes on with
			// the request, cancel reports denied without asking the system.
			new AlertDialog.Builder(activity)
					.setTitle("提示")
					.setMessage(rationale)
					.setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							request(activity, needs, requestCode, result);
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.denied(requestCode);
						}
					})
					.show();
		} else {
			request(activity, needs, requestCode, result);
		}
	}

	private static void request(Activity activity, List<String> permissions, int requestCode, OnPermissionResult result) {
		FragmentManager fm = activity.getFragmentManager();
		PermissionFragment fragment = new PermissionFragment();
		fragment.result = result;
		fragment.permissions = permissions.toArray(new String[0]);
		fragment.requestCode = requestCode;
		// The tag joins TAG and the request code, for example PermissionUtils7 for code 7;
		// commitAllowingStateLoss lets the commit go through even after the activity's state was
		// saved.
		fm.beginTransaction().add(fragment, TAG + requestCode).commitAllowingStateLoss();
	}

	/**
	 * 发起申请并接收结果的无界面Fragment
	 */
	public static class PermissionFragment extends Fragment {
		OnPermissionResult result;
		String[] permissions;
		int requestCode;

		@Override
		public void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The fields set in request are plain fields, so a fragment restored after recreation
			// has none of them and cannot report a result.
			if (result == null) {
				// 页面重建后没有回调，直接移除
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
				return;
			}
			requestPermissions(permissions, requestCode);
		}

		@Override
		public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
			// Starts true only when there is at least one result, so an empty array counts as
			// denied; every entry must then equal PERMISSION_GRANTED.
			boolean granted = grantResults.length > 0;
			for (int grant : grantResults) {
				granted &= grant == PackageManager.PERMISSION_GRANTED;
			}
			// Removed first, whatever the outcome, so each request leaves no fragment behind.
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			if (granted) {
				result.granted(requestCode);
			} else {
				result.denied(requestCode);
			}
		}
	}
}
