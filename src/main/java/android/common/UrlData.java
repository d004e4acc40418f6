package android.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import xt.com.tongyong.id884819.R;

public class UrlData {
	public Dom old_dom;
	public Dom new_dom;
	public InputStream Net_is=null;
	public InputStream is;
	/**
	 * Reads the bundled file and fetches the remote one on the calling thread. Any failure leaves
	 * the later fields null.
	 */
	public UrlData(Context context){
			_context=context;	
			try{
				is=_context.getResources().getAssets().open("update.xml");
				old_dom=new Dom(is);
				Net_is=HttpHelper.getContent(old_dom.GetWebApi().getversion);
				new_dom=new Dom(Net_is);
			}
			catch(Exception ex){
		
			}
		}
		private HttpURLConnection connection;
		private Context _context;
		/**
		 * Only opens and closes a connection with a 6000 ms connect timeout; the url string is
		 * returned unchanged.
		 */
		public String Url(String url)
		{
			try {
				URL myurl=new URL(url);
				connection = (HttpURLConnection) myurl.openConnection();
				connection.setConnectTimeout(6000);
				connection.connect();
				connection.disconnect();
			} catch (Exception e1) {
				e1.printStackTrace();
			} 
			return url;
		}
		/**
		 * The dialog appears only when the remote fetch gave a stream whose XML has an appinfo
		 * section and its version is higher.
		 * The click starts the activity with the constructor's context.
		 */
		public void WhetherHasNewVersion(Context context){
			if(Net_is!=null&&new_dom.GetAppInfo()!=null){
				if(old_dom.GetAppInfo().Version<new_dom.GetAppInfo().Version){			
					DialogHelper.EnsureAndCancelDialog(context, context.getString(R.string.have_a_new_version), new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
								Intent intent=new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(new_dom.GetWebApi().getappshop));
								_context.startActivity(intent);					
						}			
					},null);
				}
			}
		}
		
}
