/*
 * Drives Mainaty under Robolectric against the served site: link routing, pages opened from a push
 * notification, JavaScript alert and confirm dialogs, and the photo upload chain from chooser to
 * callback. Tests open pages through TitleBarTest.open and read started intents from the shadows.
 * The static helpers idle the main looper after each action so that posted handlers run before the
 * asserts, and chooseFile and popupButton are reused to reach the upload popup.
 */
package android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import xt.com.tongyong.id884819.R;

@RunWith(RobolectricTestRunner.class)
public class MainatyTest extends WithSite {
	/**
	 * A styled URL: its style parameter makes links to it open a main page, and its describe value
	 * becomes the title.
	 */
	static final String STYLED = "http://localhost:18084/start.html?style=text&describe=News";

	@Test
	public void styledLinkOpensMainPageAndPlainLinkTheBrowser() {
		Mainaty main = TitleBarTest.open(STYLED);
		assertTrue(shadowOf(main.webview).getWebViewClient().shouldOverrideUrlLoading(main.webview, STYLED + "&fun=home"));
		Intent page = TitleBarTest.nextStarted();
		assertEquals(Mainaty.class.getName(), page.getComponent().getClassName());
		// Building an activity from the started Intent shows that the pushUrl extra alone is
		// enough to lay out the title and load the page.
		Mainaty opened = Robolectric.buildActivity(Mainaty.class, page).setup().get();
		assertEquals("News", ((TextView) opened.findViewById(R.id.titleTxt)).getText().toString());
		assertEquals(STYLED + "&fun=home", shadowOf(opened.webview).getLastLoadedUrl());

		// This URL has no style parameter, so the link goes to OutBrowserActivity with the URL in
		// weburl.
		shadowOf(main.webview).getWebViewClient().shouldOverrideUrlLoading(main.webview, "http://localhost:18084/appshop.html?a=1");
		Intent browser = TitleBarTest.nextStarted();
		assertEquals(OutBrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://localhost:18084/appshop.html?a=1", browser.getStringExtra("weburl"));
	}

	@Test
	public void pushNotificationOpensPushedPage() {
		Context app = RuntimeEnvironment.getApplication();
		// A message that brackets a title and a URL joined by '$' must give one notification that
		// shows the part before '$' and opens the part after it.
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE")
				.putExtra("message_string", "[Sale$" + STYLED + "]"));
		// The receiver runs only once the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		View shown = posted.get(0).contentView.apply(app, new FrameLayout(app));
		assertEquals("Sale", ((TextView) shown.findViewById(R.id.NotifiText)).getText().toString());

		// The notification's saved contentIntent starts Mainaty with the URL, as a tap would.
		Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		Mainaty main = Robolectric.buildActivity(Mainaty.class, tap).setup().get();
		assertEquals(STYLED, shadowOf(main.webview).getLastLoadedUrl());
		assertEquals("News", ((TextView) main.findViewById(R.id.titleTxt)).getText().toString());

		// A bind result must produce three log entries under the receiver's tag.
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE")
				.putExtra("method", "bind").putExtra("content", "ok".getBytes()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ShadowLog.getLogsForTag("PushMessageReceiver").size());
	}

	/**
	 * Each dialog button must settle its JsResult: OK confirms, Cancel cancels, and the back key
	 * cancels a confirm but confirms an alert.
	 */
	@Test
	public void alertAndConfirmAnswerThePage() {
		Mainaty main = TitleBarTest.open(STYLED);
		WebChromeClient chrome = shadowOf(main.webview).getWebChromeClient();
		List<Boolean> confirmed = new ArrayList<Boolean>();
		// As the asserts show, only confirmations reach this list; cancellations are checked
		// through wasCancelled instead.
		JsResult.ResultReceiver page = result -> confirmed.add(result.getResult());

		assertTrue(chrome.onJsAlert(main.webview, STYLED, "Saved", new JsResult(page)));
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Saved", shadowOf(alert).getMessage().toString());
		click(alert, DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of(true), confirmed);

		JsResult cancelled = new JsResult(page);
		assertTrue(chrome.onJsConfirm(main.webview, STYLED, "Delete?", cancelled));
		click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(shadowOf(cancelled).wasCancelled());
		chrome.onJsConfirm(main.webview, STYLED, "Delete?", new JsResult(page));
		click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of(true, true), confirmed);

		// Closed with the back key, a confirm answers false and an alert is done.
		JsResult backed = new JsResult(page);
		chrome.onJsConfirm(main.webview, STYLED, "Delete?", backed);
		back(ShadowDialog.getLatestDialog());
		assertTrue(shadowOf(backed).wasCancelled());
		chrome.onJsAlert(main.webview, STYLED, "Saved", new JsResult(page));
		back(ShadowDialog.getLatestDialog());
		// The alert closed with the back key still confirms, which adds a third true.
		assertEquals(List.of(true, true, true), confirmed);
	}

	static void back(Dialog dialog) {
		// cancel is what the back key does to a dialog; idling then runs its cancel listener.
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<Uri[]> chooseFile(Mainaty main) {
		List<Uri[]> answers = new ArrayList<Uri[]>();
		// The method reference collects every answer, so tests can check that there is exactly
		// one.
		ValueCallback<Uri[]> callback = answers::add;
		// Mainaty ignores the params, so null is passed; true means the page waits for an answer.
		assertTrue(shadowOf(main.webview).getWebChromeClient().onShowFileChooser(main.webview, callback, null));
		shadowOf(Looper.getMainLooper()).idle();
		return answers;
	}

	static View popupButton(int id) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Buttons are looked up only on a showing popup, so a popup that closed too early fails
		// here.
		assertTrue(popup.isShowing());
		return popup.getContentView().findViewById(id);
	}

	/**
	 * The host has no media store. The platform asks it to scan a file Uri handed to the camera;
	 * this one knows no such file, so the Uri goes on as it is.
	 */
	public static class NoMediaStore extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			return new Bundle();
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void photoAndAlbumHandPictureToPage() {
		// Registered before the camera path runs, so that the platform's media store call has a
		// provider to reach.
		Robolectric.buildContentProvider(NoMediaStore.class).create(MediaStore.AUTHORITY);
		Mainaty main = TitleBarTest.open(STYLED);
		List<Uri[]> answers = chooseFile(main);
		popupButton(R.id.btn_photos).performClick();
		// The camera button closes the popup without answering; the answer waits for the camera
		// result.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// An empty result Intent is enough, because the photo answer comes from main.photoFile.
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		assertEquals(1, answers.size());
		assertEquals(Uri.fromFile(main.photoFile), answers.get(0)[0]);

		answers = chooseFile(main);
		popupButton(R.id.btn_album).performClick();
		ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The album answer is the Uri carried as the result Intent's data.
		shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(1, answers.size());
		assertEquals(picked, answers.get(0)[0]);
	}

	/**
	 * Each of three ways to end without a picture must answer exactly one null.
	 */
	@Test
	public void cancelOrTouchAboveOrNoPictureAnswersNull() {
		Mainaty main = TitleBarTest.open(STYLED);
		List<Uri[]> answers = chooseFile(main);
		popupButton(R.id.btn_cancel).performClick();
		assertEquals(1, answers.size());
		assertNull(answers.get(0));

		answers = chooseFile(main);
		View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		long now = SystemClock.uptimeMillis();
		// An ACTION_UP at (5, 5) on the content root, above the panel, dismisses the popup.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertEquals(1, answers.size());
		assertNull(answers.get(0));

		answers = chooseFile(main);
		popupButton(R.id.btn_album).performClick();
		// A cancelled album pick with null data still answers once, with null.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(1, answers.size());
		assertNull(answers.get(0));
	}
}
