/*
 * Shows a two-tab screen whose tabs host DisplayActivityForContacts and AddNewContactActivity,
 * with home and back buttons that both open NewHomeActivity. onCreate builds the tabs and paints
 * them. It then loads a banner into the footer and starts loading an interstitial. onTabChanged
 * repaints the tabs on each switch so only the current tab is orange. The interstitial is shown
 * only from onKeyDown, and only once it has finished loading, while the banner is paused, resumed
 * and destroyed along with the activity.
 */
package com.galvedex.dailykhata.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galvedex.dailykhata.R;

/**
 * TabActivity and tabs whose content is an activity are deprecated APIs, which is why deprecation
 * warnings are suppressed for the whole class.
 */
@SuppressWarnings("deprecation")
public class AddDetailsOfNameActivity extends TabActivity implements TabHost.OnTabChangeListener  {
	
	/*-----------------------------for Google Add----------------*/
	
	private static final String BANNER_AD_UNIT_ID  = "YOUR_BANNER_AD_UNIT_ID";
	private static final String Interstitial_AD_UNIT_ID =  "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private InterstitialAd interstitial;
	private AdView adView;
	
	/*-----------------------------------------------------------*/
	
	Button home, back;
	TabHost tabHost;

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.tab_host);
            
    	tabHost = (TabHost)findViewById(android.R.id.tabhost);
    	
    	// The listener is registered before any tab is added, so every later switch is repainted
    	// through onTabChanged.
    	tabHost.setOnTabChangedListener(this);
    	
    	
    	 home = (Button) findViewById(R.id.menu_btn);
         home.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
         Intent homeIntent = new Intent(AddDetailsOfNameActivity.this, NewHomeActivity.class);
         startActivity(homeIntent);
         }
         });
         
         back = (Button) findViewById(R.id.back_btn);
         back.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
         Intent homeIntent = new Intent(AddDetailsOfNameActivity.this, NewHomeActivity.class);
         startActivity(homeIntent);
         }
         });
          
        
       
    	////////Setting Tab Names///////////
    	TabHost.TabSpec tab1     = tabHost.newTabSpec("First Tab");
        TabHost.TabSpec tab2     = tabHost.newTabSpec("Second Tab");
        //Set Tab Names
        tab1             = tabHost.newTabSpec("First").setIndicator("Search in Contacts").setContent(new Intent(this,DisplayActivityForContacts.class));
        // Each tab's content is a whole activity started inside the tab host. Index 0 searches
        // contacts and index 1 adds a contact, and the colour code below relies on these indexes.
        tab2             = tabHost.newTabSpec("Second").setIndicator("Add Contacts").setContent(new Intent(this,AddNewContactActivity.class));
        tabHost.addTab(tab1);
        tabHost.addTab(tab2);
     
        // Initial painting gives every tab an orange background and a centred, multi-line title
        // that fills the tab's height. The next step then whitens tab 1, leaving tab 0, the one
        // shown first, as the only orange tab.
        for(int i=0;i<tabHost.getTabWidget().getTabCount();i++)
        {
            View tv = tabHost.getTabWidget().getChildTabViewAt(i);
            if(tv != null) {
                tv.getLayoutParams().height*= 1;
                tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#f6a232"));
                View v = tv.findViewById(android.R.id.title);
                if(v instanceof TextView)
                {
                    ((TextView) v).setGravity(Gravity.CENTER);
                    ((TextView) v).setSingleLine(false);
                    v.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    v.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        }
        // Index 1 exists because exactly two tabs were added just above, so after this tab 0 is
        // orange and tab 1 is white, the same state onTabChanged gives when tab 0 is current.
        tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#ffffff"));
        
        
  	  	/*--------------------------Google Add Code ---------------------*/
  	  	initializeAds();
        
    }
    
    
	/******************************************/
	private void initializeAds() {
		
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT_ID);
		
		// addView below has no null check, so the tab_host layout must contain a LinearLayout with
		// id footer_new.
		LinearLayout footerLayout = (LinearLayout) findViewById(R.id.footer_new);
		
		AdRequest adRequest = new AdRequest.Builder().build();
	
		adView.loadAd(adRequest);
		
		System.out.println("======>>>>>>>>>>> Banner Loaded ==>>>>>>>>>>");
		
		footerLayout.addView(adView);
		
		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		// The interstitial starts loading here but is shown only later through
		// displayInterstitial, because the listener below takes no action when loading ends.
		interstitial.setAdUnitId(Interstitial_AD_UNIT_ID);
		// Create ad request.
		AdRequest inAdReq = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitial.loadAd(inAdReq);

		// Set the adListener.
		interstitial.setAdListener(new AdListener() {

			public void onAdLoaded() {

			}

		});
			
	}
	
	
	/**
	 * Shows the interstitial only if its load has completed, and otherwise does nothing beyond the
	 * log line. interstitial stays null until initializeAds has run, so this must not be called
	 * before onCreate finishes.
	 */
	private void displayInterstitial() {

		Log.d("Is Loaded==>", String.valueOf(interstitial.isLoaded()));
		
		if (interstitial.isLoaded()) {
		    interstitial.show();
		}
		
	}
	
	/**
	 * Every key press, not only back, tries to show the interstitial, and the key is then still
	 * handled by the superclass as usual.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		displayInterstitial();
		return super.onKeyDown(keyCode, event);

	}
	
	 /**
	  * adView is set only in initializeAds at the end of onCreate, so these null checks cover
	  * lifecycle calls when onCreate did not get that far.
	  */
	 @Override
	    public void onResume() {
	        super.onResume();
	        if (adView != null) {
	            adView.resume();
	        }
	    }

	    @Override
	    public void onPause() {
	        if (adView != null) {
	            adView.pause();
	        }
	        super.onPause();
	    }

	    /** Called before the activity is destroyed. */
	    @Override
	    public void onDestroy() {
	        if (adView != null) {
	            adView.destroy();
	        }
	        super.onDestroy();
	    }

////////setting COlors///////////////////
	    public void onTabChanged(String tabId) {  

	            Log.i("tabs", "CurrentTab: "+tabHost.getCurrentTab());
	            // Repaint resets every tab to a white background with light grey title text, then
	            // turns only the current tab orange. For example, switching to tab 1 leaves tab 0
	            // white and tab 1 orange.
	            for(int i=0;i<tabHost.getTabWidget().getTabCount();i++)
	            {
	                View tv = tabHost.getTabWidget().getChildTabViewAt(i);
	                if(tv != null) {
	                    tv.getLayoutParams().height*= 1;
	                    tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff")); // unselected
	                    View v = tv.findViewById(android.R.id.title);
	                    if(v instanceof TextView)
	                    {
	                        ((TextView) v).setGravity(Gravity.CENTER);
	                        ((TextView) v).setSingleLine(false);
	                        ((TextView) v).setTextColor(Color.parseColor("#e2e2e2"));
	                        v.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
	                        v.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
	                    }
	                }
	            }
	            
	            tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#f6a232"));
	            
	     	}
    	
	    
	    
	    /**
	     * The device back key finishes this activity, while the on-screen back button instead
	     * starts NewHomeActivity.
	     */
	    @Override
		public void onBackPressed() {		
			
	        // Closes the current activity
	        finish();
	        
		}
}
