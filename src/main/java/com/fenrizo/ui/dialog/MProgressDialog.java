/*
 * Full-screen dialog that inflates a chosen layout when it is first created. If that layout holds
 * the loading-message view, the stored message is put into it. The convenience constructors fill
 * in the shared dialog style and the default loading layout.
 */
package com.fenrizo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenrizo.fw.R;

public class MProgressDialog extends Dialog {

	private TextView message;
	private Context mContext;
	private int mLayoutId;
	private String mMessage;

	public MProgressDialog(Context context, int theme, int layoutId) {
		super(context, theme);
		mContext = context;
		// The window is stretched to fill the screen in both directions before any content is set.
		WindowManager.LayoutParams Params = getWindow().getAttributes();
		Params.width = WindowManager.LayoutParams.MATCH_PARENT;
		Params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(Params);
		mLayoutId = layoutId;
	}

	public MProgressDialog(Context context, int layoutId, String msg) {
		this(context, R.style.easy_dialog_style, layoutId);
		mMessage = msg;
	}

	public MProgressDialog(Context context, String message) {
		this(context, R.style.easy_dialog_style, R.layout.adonis_loading_view);
		mMessage = message;
	}

	public MProgressDialog(Context context) {
		this(context, R.style.easy_dialog_style, R.layout.adonis_loading_view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and text are applied here, on first show, so a message given to a constructor is
		// already in mMessage. With the one-argument constructor mMessage stays null and the text
		// view is left empty.
		setContentView(mLayoutId);
		// A given layout may have no message view.
		message = findViewById(R.id.adonis_loading_message);
		if (message != null) {
			message.setText(mMessage);
		}
	}
}
