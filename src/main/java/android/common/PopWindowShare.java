package android.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import xt.com.tongyong.id884819.R;

/**
 * Full-width popup with two action buttons and a cancel button. Both action buttons share the
 * caller's listener, which tells them apart by the clicked view. The cancel button, or a tap above
 * the rel_bg_microblogging panel, closes the popup.
 */
public class PopWindowShare extends PopupWindow {

	private View mMenuView;
	private Button btn_photo, btn_album, btn_cancel;

	public PopWindowShare(Context context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwindow_share, null);
		// 拍照按钮
		btn_photo = mMenuView.findViewById(R.id.btn_photos);
		// 相册按钮
		btn_album = mMenuView.findViewById(R.id.btn_album);
		// 取消按钮
		btn_cancel = mMenuView.findViewById(R.id.btn_cancel);
		// 取消按钮被按时的意外处理(退出到弹窗外面,关闭这个弹窗)
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});
		// 设置按钮监听
		btn_photo.setOnClickListener(itemsOnClick);
		btn_album.setOnClickListener(itemsOnClick);
		// 设置控件中跟视图
		this.setContentView(mMenuView);
		// 设置弹窗宽度
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹窗高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 是否能够获得焦点
		this.setFocusable(true);

		// A transparent background lets only the inflated layout show over the screen behind it.
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// getTop is the panel's offset within its parent and event.getY is relative to
				// mMenuView, so y < height means the touch is above the panel. For example, with
				// the panel top at 600 px, a release at y=300 closes the popup and one at y=700
				// does not.
				int height = mMenuView.findViewById(R.id.rel_bg_microblogging)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every touch is consumed, including those over the panel.
				return true;
			}
		});

	}

}
