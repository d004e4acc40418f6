/*
 * Makes Robolectric's sandbox-intent check always answer false, so that LocalActivityManager can
 * start activities.
 */
package android.common;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Mends the host, not the app: under Robolectric the system context this check reads is null, so
 * LocalActivityManager could not start the pager's pages. No intent here is a sandbox one.
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	/**
	 * No Context is read here, so the null system context is never touched.
	 */
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
