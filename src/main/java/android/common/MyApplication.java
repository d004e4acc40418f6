/*
 * Application object that holds the pager and main activity references other screens read.
 */
package android.common;

import android.app.Application;

public class MyApplication extends Application {
	public ViewPagerActivity viewPagerActivity;
	public Mainaty mainActivity;
}
