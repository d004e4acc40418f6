/*
 * Animates an ImageView by cycling through eight PNG frames from assets on a timer. onStart shows
 * the view and schedules a daemon Timer task that posts a message every period milliseconds. The
 * Handler runs loadPng on the thread that created this object, which decodes the next frame and
 * sets it on the view. onStop hides the view and cancels and drops both the timer and the task, so
 * the next onStart builds fresh ones.
 */
package android.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class GifLoadView {
	Timer mTimer;
	TimerTask mTimerTask;

	Handler handler = null;
	int period = 300;
	int delay = 0;
	int pngindex = 0;
	Context context;
	ImageView imgView;

	public GifLoadView(Context context, ImageView imgView, int period) {
		this.context = context;
		this.imgView = imgView;
		this.period = period;

		// The no-argument Handler binds to the creating thread's Looper, so the object should be
		// built on the UI thread for setImageBitmap to be allowed.
		handler = new Handler() {
			public void handleMessage(Message message) // 重新定义此方法，用来处理接收到的消息
			{
				loadPng();
			}
		};
	}

	void loadPng() {
		try {
			// Frames load0 to load7 are shown in turn; the index wraps to 0 when it reaches 8.
			if (pngindex == 8)
				pngindex = 0;
			String filePath = "animloading/load" + pngindex + ".png";

			InputStream is = context.getResources().getAssets().open(filePath);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			imgView.setImageBitmap(bitmap);
			// The index advances only after a successful load, so a frame that fails to open is
			// tried again on the next tick.
			pngindex++;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void onStart() {
		imgView.setVisibility(View.VISIBLE);

		if (mTimer == null)
			mTimer = new Timer(true);
		if (mTimerTask == null)
			mTimerTask = new TimerTask() {

				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			};

		pngindex = 0;
		mTimer.schedule(mTimerTask, delay, period);
	}

	public void onStop() {
		imgView.setVisibility(View.INVISIBLE);
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}

	}
}
