package android.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import xt.com.tongyong.id884819.R;

public class DialogHelper {

	/**
	 * Shows a one-button notice; the listener runs when the confirm button is pressed, or when the
	 * notice is closed with the back key or a touch outside it. Call it on the UI thread with a
	 * context that can host a dialog.
	 */
	public static void EnsureDialog(Context context, String message,
			DialogInterface.OnClickListener listener){
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(R.string.notification)
		  .setMessage(message)
		  .setPositiveButton(R.string.confirm, listener)
		  .setOnCancelListener(onCancel(listener));
		ad.create().show();
	}
	/**
	 * Same notice with a cancel button added; each button runs its own listener, and closing it
	 * with the back key or a touch outside runs the cancel listener.
	 */
	public static void EnsureAndCancelDialog(Context context, String message,
			DialogInterface.OnClickListener listener,DialogInterface.OnClickListener cancelListener){
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(R.string.notification)
		  .setMessage(message)
		  .setPositiveButton(R.string.confirm, listener)
		  .setNegativeButton(R.string.cancel,cancelListener)
		  .setOnCancelListener(onCancel(cancelListener));
		ad.create().show();
	}
	private static DialogInterface.OnCancelListener onCancel(final DialogInterface.OnClickListener listener){
		return new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				if(listener!=null)
					listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
			}};
	}
}
