// Helper of the stand-in ad SDK in stubs/ (not a class of the real SDK): the network check that
// decides a fill, and the solid placeholder with the word "Ad" that a filled ad shows.
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.TextView;

public class StandIn {

	public static boolean online(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	public static TextView placeholder(Context context, int color, int textColor) {
		TextView ad = new TextView(context);
		ad.setText("Ad");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(textColor);
		ad.setBackgroundColor(color);
		return ad;
	}

	public static void showFullScreen(Activity activity, int color, DialogInterface.OnDismissListener onDismiss) {
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(placeholder(activity, color, Color.BLACK));
		dialog.setOnDismissListener(onDismiss);
		dialog.show();
	}
}
