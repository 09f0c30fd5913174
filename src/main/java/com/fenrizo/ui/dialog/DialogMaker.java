/*
 * Keeps one shared EasyProgressDialog in a static field, so any caller can show, relabel, query or
 * dismiss the same loading dialog. The short show overloads all pass into the full one. That
 * method reuses the dialog while the Context is the same instance, and otherwise dismisses it and
 * builds a new one. dismissProgressDialog clears the field only after a successful dismiss.
 */
package com.fenrizo.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogMaker {
	private static EasyProgressDialog progressDialog;

	public static EasyProgressDialog showProgressDialog(Context context, String message) {
		return showProgressDialog(context, null, message, true, null);
	}

	public static EasyProgressDialog showProgressDialog(Context context, String message, boolean cancelAble) {
		return showProgressDialog(context, null, message, cancelAble, null);
	}

	//1. 这里没有使用AlertDialog的title参数
	//2. cancelable : true（按返回键消失对话框）；false（不能按返回键消失）
	@Deprecated
	public static EasyProgressDialog showProgressDialog(Context context, String title, String message,
			boolean canCancelable, DialogInterface.OnCancelListener listener) {
		if (progressDialog == null) {
			progressDialog = new EasyProgressDialog(context, message);
		} else if (progressDialog.getContext() != context) {
			dismissProgressDialog();
			progressDialog = new EasyProgressDialog(context, message);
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
		// A dialog that exists but is not showing keeps its reference, so the next show for the
		// same context reuses it.
		if (progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception ignored) {
			}
		}
	}

	public static void setMessage(String message) {
		if (progressDialog != null && progressDialog.isShowing()) {
			// TextUtils.isEmpty treats null as empty, so a null or empty message leaves the
			// current text in place.
			if (!TextUtils.isEmpty(message)) {
				progressDialog.setMessage(message);
			}
		}
	}

	public static void updateLoadingMessage(String message) {
		if (progressDialog != null && progressDialog.isShowing()) {
			if (!TextUtils.isEmpty(message)) {
				progressDialog.updateLoadingMessage(message);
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
