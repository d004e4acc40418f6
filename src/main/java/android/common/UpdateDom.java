/*
 * Compares the app version in the bundled update.xml (oldXml) with a version document fetched from
 * the getversion address that oldXml names. When the remote version is newer, it offers the store
 * link. The remote document is fetched lazily by loadNewXml and kept in newXml, so later checks
 * reuse it. If the constructor fails, oldXml stays null.
 */
package android.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import xt.com.tongyong.id884819.R;

public class UpdateDom {
	public UpdateDom(Context context){
		this.context = context;

		try{
			streamLocal = this.context.getResources().getAssets().open("update.xml");
			oldXml=new Dom(streamLocal);
		}
		catch(Exception ex){
	
		}
	}
	
	public Dom oldXml;
	private Dom newXml = null;
	public InputStream streamNet;
	public InputStream streamLocal;
	private  Context context;
	
	/**
	 * Any exception, including a failed fetch that leaves newXml null, gives false.
	 */
	public Boolean HasNewVersion(){
		try {
			loadNewXml();
			return oldXml.GetAppInfo().Version < newXml.GetAppInfo().Version;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * With showResult false, only the update-available dialog can appear; the failed and
	 * up-to-date outcomes stay silent.
	 */
	public void HasNewVersionWindow(Boolean showResult){
		loadNewXml();
		// A null streamNet means the fetch produced no stream, and XML with no appinfo section
		// could not be read, so the version check cannot be made.
		if(streamNet==null||newXml.GetAppInfo()==null){
			if(showResult)
				DialogHelper.EnsureDialog(this.context, this.context.getResources().getString(R.string.version_ex), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog,int which) {
					}});
		}else if(HasNewVersion()){
			DialogHelper.EnsureAndCancelDialog(this.context, context.getString(R.string.have_a_new_version), new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
						Intent intent=new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(newXml.GetWebApi().getappshop));
						context.startActivity(intent);					
				}			
			},null);
		}else{
			if(showResult)
				DialogHelper.EnsureDialog(this.context, this.context.getResources().getString(R.string.version_newwst), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog,int which) {}
					});
		}
	}
	
	/**
	 * The timeout is given in seconds, so 5 becomes 5000 ms. If opening the connection fails, the
	 * call returns the connection left from an earlier call, or null.
	 */
	public HttpURLConnection Url(String url,int time)
	{
		try {
			URL httpurl=new URL(url);
			httpConn = (HttpURLConnection) httpurl.openConnection();
			httpConn.setConnectTimeout(time*1000);
			httpConn.connect();
		} catch (Exception e1) {
			e1.printStackTrace();
		} 
		return httpConn;
	}
	private HttpURLConnection httpConn; 
	void loadNewXml(){
		// The fetch runs only while newXml is null; a failed fetch or parse leaves it null, so the
		// next call tries again.
		if(newXml==null)
			try{				
				streamNet=HttpHelper.getContent(oldXml.GetWebApi().getversion);
				newXml=new Dom(streamNet);
			}
			catch(Exception ex){
				
			}
	}
}
