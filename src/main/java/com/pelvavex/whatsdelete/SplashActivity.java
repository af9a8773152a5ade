/*
 * Shows a full-screen splash and chooses its next step by network state. When a network is
 * connected it creates and loads a Facebook interstitial ad whose callbacks go to
 * SplashAdListener. Otherwise it starts SplashThread right away.
 */
package com.pelvavex.whatsdelete;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;

import app.statussaver.ui.SplashAdListener;
import app.statussaver.ui.SplashThread;

public class SplashActivity extends AppCompatActivity
{
	/**
	 * Stays null when the device is offline or when creating the ad throws.
	 */
	public InterstitialAd interstitialAd;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the no-title request comes
		// before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_splash);
		AdSettings.addTestDevice("TEST_DEVICE_HASH");
		boolean connected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Connected means an active network exists and reports isConnected; a null active network
		// counts as offline.
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected())
		{
			connected = true;
		}
		if (connected)
		{
			try
			{
				interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
				interstitialAd.setAdListener(new SplashAdListener(this));
				interstitialAd.loadAd();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			new SplashThread(this).start();
		}
	}
}
