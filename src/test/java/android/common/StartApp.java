/*
 * Launches ViewPagerActivity with native graphics and the site served, draws its decor view into a
 * bitmap, writes it to target/screen.png and prints the absolute path.
 */
package android.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher, ViewPagerActivity, with the stand-in site up, and saves a PNG
 * of what the screen shows: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends WithSite {

	@Test
	public void start() throws Exception {
		ViewPagerActivity pager = Robolectric.setupActivity(ViewPagerActivity.class);
		View screen = pager.getWindow().getDecorView();
		// setupActivity has measured and laid out the decor view, so its size is the screen's.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + png);
	}
}
