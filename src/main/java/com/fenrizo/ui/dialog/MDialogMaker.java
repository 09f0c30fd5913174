/*
 * Same single-dialog pattern as DialogMaker, but for MProgressDialog: one static instance, rebuilt
 * when the Context instance changes, and dropped only when a showing dialog dismisses without
 * throwing.
 */
package com.fenrizo.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 自定义对话框辅助类
 */
public class MDialogMaker {
	private static MProgressDialog progressDialog;

	public static MProgressDialog showProgressDialog(Context context, String message) {
		return showProgressDialog(context, null, message, true, null);
	}

	public static MProgressDialog showProgressDialog(Context context, String message, boolean cancelAble) {
		return showProgressDialog(context, null, message, cancelAble, null);
	}

	//1. 这里没有使用AlertDialog的title参数
	//2. cancelable : true（按返回键消失对话框）；false（不能按返回键消失）
	@Deprecated
	public static MProgressDialog showProgressDialog(Context context, String title, String message,
													 boolean canCancelable, DialogInterface.OnCancelListener listener) {
		if (progressDialog == null) {
			// The two-argument MProgressDialog constructor picks the default loading layout and
			// keeps the message until onCreate.
			progressDialog = new MProgressDialog(context,message);
		} else if (progressDialog.getContext() != context) {
			dismissProgressDialog();
			progressDialog = new MProgressDialog(context, message);
		}
		progressDialog.setCancelable(canCancelable);
		progressDialog.setOnCancelListener(listener);
		progressDialog.show();
		return progressDialog;
	}

	public static void dismissProgressDialog() {
		if (progressDialog == null) {
			return;
		}
		// The reference is set to null inside the try, so if dismiss throws, the old dialog stays
		// referenced and is reused or replaced on the next show.
		if (progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception ignored) {
			}
		}
	}

	public static boolean isShowing() {
		if (progressDialog != null && progressDialog.isShowing()) {
			return true;
		}
		return false;
	}
}
