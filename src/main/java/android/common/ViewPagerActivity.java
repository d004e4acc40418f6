/*
 * Shows two child activities as swipeable pages. Each activity is started through the
 * LocalActivityManager, and its window's decor view becomes a page of a ViewPager. Paging opens on
 * Mainaty, at index 1. The activity stores itself in MyApplication, so TitleBar can turn the pager
 * to index 0. The adapter serves a fixed list of views and saves no state.
 */
package android.common;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import xt.com.tongyong.id884819.R;

public class ViewPagerActivity extends ActivityGroup {
	Context context = null;
	LocalActivityManager manager = null;
	public ViewPager viewPager = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_pager);
		context = this;
		// Embeds child activities in this one, so that their activity results reach them.
		// ActivityGroup.onCreate has already passed their saved state on to the manager.
		manager = getLocalActivityManager();
		viewPager = findViewById(R.id.viewpage);
		ArrayList<View> list = new ArrayList<View>();
		// The add order fixes the page indices, with LeftActivity at 0 and Mainaty at 1; the
		// setCurrentItem(0) calls in TitleBar rely on it.
		list.add(getView("LeftActivity",
				new Intent(context, LeftActivity.class)));
		list.add(getView("Mainaty",
				new Intent(context, Mainaty.class)));

		viewPager.setAdapter(new MyPagerAdapter(list));
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		((MyApplication)getApplicationContext()).viewPagerActivity = this;
	}
	private View getView(String name, Intent intent) {
		// Each name is the id under which the manager tracks that child activity.
		return manager.startActivity(name, intent).getDecorView();
	}

	public class MyPagerAdapter extends PagerAdapter {
		List<View> list = new ArrayList<View>();

		public MyPagerAdapter(ArrayList<View> list2) {
			list = list2;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached; it stays in the list, so instantiateItem later re-adds
			// the same view.
			container.removeView(list.get(position));
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(list.get(position));
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the views themselves, so identity marks a match.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable description, ClassLoader classLoader) {
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved; the pages are rebuilt in onCreate.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}
	}
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float x, int y) {

		}

		@Override
		public void onPageSelected(int position) {
		}

	}
}
