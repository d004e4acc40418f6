/*
 * Shows a settings screen whose version label and developer label come from the bundled update
 * data read through UpdateDom. It also wires four buttons. Clear-cache asks for confirmation and
 * then deletes old entries under the app cache directory. Version runs the remote version check
 * and always shows a result. Back closes the screen, and share sends the app name and store link
 * to a chooser.
 */
package android.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import xt.com.tongyong.id884819.R;

public class SeetingAty extends Activity {
	ImageButton back_about_us;
	Button imageBtn_clearcache;
	Button imageBtn_more_use;
	Button imageBtn_share_app;
	Button imageBtn_version;
	TextView txt_business;
	TextView txt_version;
	Context _context;
	int num=0;
	UpdateDom updateDom;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seeting);
		_context=this;
		
		back_about_us=findViewById(R.id.imgbackaboutus);
		imageBtn_clearcache=findViewById(R.id.imgbtn_DeleteUrlCache);		
		imageBtn_version=findViewById(R.id.imgbtn_version);
		
		imageBtn_more_use=findViewById(R.id.imgbtn_more_use);
		imageBtn_share_app=findViewById(R.id.imgbtn_share_app);
		txt_business=findViewById(R.id.business_txt);
		txt_version=findViewById(R.id.about_version_txt);
		updateDom=new UpdateDom(_context);
		// Version is divided by ten for display, so a stored Version of 12 shows as 1.2.
		float ver=(float)(updateDom.oldXml.GetAppInfo().Version/10.0);
		txt_version.setText(_context.getString(R.string.version_)+ver);
		String buss=updateDom.oldXml.GetAppInfo().developer;
		// An empty developer string falls back to the app name.
		txt_business.setText(buss.equals("")?updateDom.oldXml.GetAppInfo().name:buss);
		
		
		//清除缓存		
		imageBtn_clearcache.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) { 
				DialogHelper.EnsureAndCancelDialog(_context, _context.getString(R.string.cache_sure), new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						File c=getCacheDir().getAbsoluteFile();
						// The click time is the cutoff: only entries last modified before the
						// confirmation are deleted, so files written afterwards survive.
						long now=System.currentTimeMillis();
						clearCacheFolder(c, now);
						
					}},null);							
			}			
			// Works depth-first, emptying each subdirectory before that directory's own delete is
			// tried, because deleting a non-empty directory fails. The count covers deleted files
			// and directories at every depth. A null dir or a plain file counts 0, and an
			// exception stops the scan of that directory with the count reached so far.
			private int clearCacheFolder(File dir, long curTime) {   
		        int deletedFiles = 0;   
			        if (dir!= null && dir.isDirectory()) {   
				            try {   
				                for (File child:dir.listFiles()) {     
					                    if (child.isDirectory()) {   
					                        deletedFiles += clearCacheFolder(child, curTime);   
					                        Log.v("deleteFiles", child.isDirectory()+ "isDirectory");
					                        Log.v("deleteFiles", dir.listFiles()+ " listFiles");
					                    }              
					                    if (child.lastModified() < curTime) {
					                    	
					                    	if(child.delete()){
					                    		Log.v("deleteFiles", child.delete()+ "child delete");
					                        	deletedFiles++; 
					                        	Log.v("deleteFiles", deletedFiles+ "deletefiles");
					                       }
					                    } 
				                } 
				            } catch (Exception e) {
			                e.printStackTrace();   
				            }
			        }
			        // Runs at the end of every call, including each recursive call for a
			        // subdirectory.
			        Toast.makeText(_context, _context.getString(R.string.cache_over), Toast.LENGTH_SHORT).show();
			        Log.v("deleteFiles", deletedFiles+ "dele");
			        return deletedFiles;   
			    }
			 
		});
		//版本
		imageBtn_version.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// Passing true makes the dialog appear for the up-to-date and failed-check
						// cases too, not only when an update exists.
						updateDom.HasNewVersionWindow(true);
					}});
		
		back_about_us.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		imageBtn_share_app.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
			    intent.setType("text/plain");
			    // The shared text is the app name followed by the store link from update.xml,
			    // wrapped in 【】.
			    intent.putExtra(Intent.EXTRA_TEXT, updateDom.oldXml.GetAppInfo().name+"【"+updateDom.oldXml.GetWebApi().getappshop+"】");
			    // The flag lets the chooser start a new task.
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    _context.startActivity(Intent.createChooser(intent, _context.getString(R.string.share)));
										
			}});
		
	}
}
