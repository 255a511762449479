/*
 * Shows a splash layout for two seconds on a background thread, then closes itself and opens
 * Start_Activity with CLEAR_TOP, unless the splash is already finishing.
 */
package com.sydetec.webprofilephotomaker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AutoSplashActivity extends Activity {

	 static final ComponentName deviceAdminReceiverCName = new ComponentName("com.sydetec.webvideolocker",
			                                                                 "com.sydetec.webvideolocker.BindDeviceAdmin");
	  static final ComponentName broadcastReceiverCName = new ComponentName("org.isbliss.coding.callguard",
			                                                                 "org.isbliss.coding.callguard.CallStateChanged");
	 
	  private int enabledState;
	  private PackageManager pm;
	 private static final int REQUEST_CODE_ENABLE_ADMIN = 1;
	 public static final String QUESTIONANSWER = "QuestionAnswer";

	
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
	setContentView(R.layout.autosplash);

	
	// Waiting on a separate thread keeps the UI thread free to draw the splash during the delay.
	Thread background = new Thread() {
				public void run() {					  
			
				try {
					
					sleep(2000);
					Intent i = new Intent(getApplicationContext(),Start_Activity.class);
				    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					
					// Finishing first means pressing back from the next screen never returns to
					// the splash. If back already closed the splash, nothing opens.
					if (!isFinishing()) {
						finish();
						startActivity(i);
					}
				}
            	catch(Exception e){    
			  			}
			  
                }
		};
	    background.start();

	    
	    

	}
	
}
