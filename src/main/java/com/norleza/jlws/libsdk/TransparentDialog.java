/*
 * AlertDialog in the transparentDialog style with no title bar and a fullscreen window, used here
 * for the about, update and warning dialogs.
 */
package com.norleza.jlws.libsdk;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class TransparentDialog extends AlertDialog {

	public TransparentDialog(Context context) {
		super(context, R.style.transparentDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

}
