package com.wellemex.warfare.elite;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

/**
 * Game screen opened by Carga. It plays its soundtrack once, without looping, and resumes it where
 * it stopped after a pause.
 */
public class Juego extends Activity
{
	//Variables globales
	private MediaPlayer player;
	/**
	 * Playback position in milliseconds, saved in onPause and restored in onResume; -1 once the
	 * track has ended, so it is not played again.
	 */
	private int posicion;
	private AdView adView;
	private Activity activity;
	private int contador;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juego);
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = (LinearLayout)findViewById(R.id.anuncio4);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		activity = this;
		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		// Interstitials are cached here so ansia has one ready to show.
		AdBuddiz.cacheAds(activity);
		contador = 0;
		player = MediaPlayer.create(this, R.raw.bso_juego);
		posicion = 0;
		player.start();
	}
	
	//Acción de destrucción
	@Override
	public void onDestroy()
	{
		if(player != null)
		{
			player.release();
		}
		
		adView.destroy();
		AdBuddiz.onDestroy();
		super.onDestroy();
	}
	
	//Acción de pausa
	@Override
	public void onPause()
	{
		if((player != null) && player.isPlaying())
		{
			//Inmortalidad de la música (va retomando donde se quedó)
			posicion = player.getCurrentPosition();
			player.pause();
		}
		
		else
		{
			posicion = -1;
		}
		
		adView.pause();
		super.onPause();
	}
	
	//Acción de reanudación
	@Override
	public void onResume()
	{
		super.onResume();
		
		// On the first resume after onCreate the track is already playing, so this branch only
		// runs after a pause that stopped the track before its end.
		if((player != null) && !player.isPlaying() && (posicion >= 0))
		{
			//Inmortalidad de la música (va retomando donde se quedó)
			player.seekTo(posicion);
			player.start();
		}
		
		adView.resume();
	}
	
	/**
	 * Click handler from the layout. Every 15th call shows an interstitial and restarts the count,
	 * so ads appear on calls 15, 30, 45 and so on.
	 */
	public void ansia(View view)
	{
		contador++;
		
		if(contador >= 15)
		{
			AdBuddiz.showAd(activity);
			contador = 0;
		}
	}
}
