/*
 * Configures a title bar made of a left button, a right button and a title text, on an activity
 * that hosts a WebView, from a Bundle of style, title and function keys. The constructor looks up
 * the views and counts instances in the shared Gloabl.LoadUrls. TitleBarLayout must then be called
 * to pick the icons and attach the click handlers. Depending on the bundle, the right button opens
 * SeetingAty, turns the ViewPager to page 0, or follows a link in the WebView or the browser. The
 * left button either turns to page 0 or sends a back key.
 */
package android.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.xtcore.Gloabl;

import java.io.IOException;

import xt.com.tongyong.id884819.R;

public class TitleBar {
	Activity activity_;
	WebView webView_;
	
	ImageButton imgLeft;
	ImageButton imgRight;
	TextView textTitle;
	UrlData urlData;
	public TitleBar(Activity activity,WebView webView){
		activity_=activity;
		webView_=webView;
		
		imgLeft=activity_.findViewById(R.id.imgBtnBack);
		imgRight=activity_.findViewById(R.id.imgBtn_Right);
		textTitle=activity_.findViewById(R.id.titleTxt);
		
		// The first TitleBar created keeps the buttons as the layout sets them; every later one
		// starts with both hidden.
		if(Gloabl.LoadUrls>0)			
			hideBtn();	
		Gloabl.LoadUrls++;
	}
	public void TitleBarLayout(final Bundle bundle) {	
		// Both buttons are hidden first, so only those the style turns on become visible; an empty
		// or unknown style leaves both hidden.
		hideBtn();	
		if(!TextUtils.isEmpty(bundle.getString("style"))){
			if(bundle.getString("style").equals("home")){
				imgLeft.setVisibility(View.VISIBLE);
				imgLeft.setBackgroundResource(R.drawable.menupre);
				textTitle.setText(bundle.getString("firstpage_title"));
				imgRight.setVisibility(View.VISIBLE);
				imgRight.setBackgroundResource(R.drawable.aboutpre);
			}
			else if(bundle.getString("style").equals("text")){
				imgLeft.setVisibility(View.VISIBLE);
				imgLeft.setBackgroundResource(R.drawable.backpre);
				textTitle.setText(bundle.getString("describe"));
				if(!TextUtils.isEmpty(bundle.getString("fun"))){
					String fun=bundle.getString("fun");
					imgRight.setVisibility(View.VISIBLE);
					if(fun.equals("member")){
						imgRight.setBackgroundResource(R.drawable.memberpre);
					}else if(fun.equals("home")){
						imgRight.setBackgroundResource(R.drawable.homepre);
					}else if(fun.equals("refresh")){
						imgRight.setBackgroundResource(R.drawable.refreshpre);
					}else if(fun.equals("category")){
						imgRight.setBackgroundResource(R.drawable.categopre);
					}else if(fun.equals("shopping")){
						imgRight.setBackgroundResource(R.drawable.shoppingpre);
					}else if(fun.equals("menu")){
						imgRight.setBackgroundResource(R.drawable.menupre);
					}
					else{
						imgRight.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
		imgRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Log.v("fun", bundle.getString("fun"));
				
				// The home style, or a fun value equal to "", opens the settings screen instead of
				// following a link.
				if(bundle.getString("style").equals("home")||bundle.getString("fun")==""){					
					Intent intent=new Intent();
					intent.setClass(activity_, SeetingAty.class);
					activity_.startActivity(intent);
				}else{
					// Page 0 of ViewPagerActivity is LeftActivity, so the menu function slides
					// that page in.
					if(bundle.getString("fun").equals("menu")){
						((MyApplication)activity_.getApplicationContext()).viewPagerActivity.viewPager.setCurrentItem(
								0, true);
						return;
					}
					followLink(bundle);
				}
			}
		});

		imgLeft.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// A bundle without a style makes the left button do nothing.
				if(bundle.getString("style")!=null){
					// In the home style the left button shows the menu icon, so it opens page 0
					// rather than going back.
					if(bundle.getString("style").equals("home")){						
						((MyApplication)activity_.getApplicationContext()).viewPagerActivity.viewPager.setCurrentItem(
								0, true);
						return;
					}
					// simulate the back key
					try {
						// Runs the shell "input" command with the back keycode in a separate
						// process. exec only starts it and does not wait.
						Runtime.getRuntime().exec("input keyevent " + KeyEvent.KEYCODE_BACK);
						return;
					} catch (IOException e) {
						// No shell "input" command, as on a host: the activity takes the back
						// key itself.
						activity_.onBackPressed();
					}
				}
			}
		});
	}
	/**
	 * INVISIBLE keeps each button's space in the layout, so the title does not shift.
	 */
	void hideBtn(){		
		imgLeft.setVisibility(View.INVISIBLE);
		imgRight.setVisibility(View.INVISIBLE);
		
	}
	/**
	 * A target of "app" loads the link in this bar's WebView, and "browser" sends it to the named
	 * browser activity. A null or other target does nothing.
	 */
	private void followLink(Bundle bundle) {
		String link = bundle.getString("link");
		String target = bundle.getString("target");
		if(target != null){
			if(target.equals("app")){
				webView_.loadUrl(link);
			}else if(target.equals("browser")){
				Uri uri = Uri.parse(link);   
	            Intent intent = new Intent();   
	                   
	            intent.setData(uri);   
	            intent.setAction(Intent.ACTION_VIEW);   
	            intent.setClassName("com.android.browser",   
	            "com.android.browser.BrowserActivity");   
	               
	            activity_.startActivity(intent); 
			}
		}
	}
}
