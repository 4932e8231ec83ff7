/*
 * Runs the main menu: it shows a banner ad, caches AdBuddiz interstitials and plays looping menu
 * music. Each mode button shows an interstitial, then opens Carga with a "tipo" extra that Carga
 * uses to choose its loading time. The message button shows an info dialog. onPause saves the
 * playback position and onResume seeks back to it, so the music picks up where it stopped.
 */
package com.wellemex.warfare.elite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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

public class Menu extends Activity
{
	//Variables globales
	private MediaPlayer player;
	/**
	 * Playback position in milliseconds, written in onPause while the track is playing and used by
	 * onResume.
	 */
	private int posicion;
	/**
	 * One Intent is reused by every button; each putExtra replaces the previous "tipo" value.
	 */
	private Intent carga;
	private AlertDialog.Builder alerta;
	private AdView adView;
	private Activity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = (LinearLayout)findViewById(R.id.anuncio2);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		activity = this;
		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		AdBuddiz.cacheAds(activity);
		carga = new Intent(this, Carga.class);
		alerta = new AlertDialog.Builder(this);
		player = MediaPlayer.create(this, R.raw.bso_menu);
		posicion = 0;
		player.start();
		// Because the track loops it never stops by itself, so onResume needs no end-of-track
		// check, unlike Juego.
		player.setLooping(true);
	}
	
	/**
	 * The View parameter lets the layout bind these methods as click handlers.
	 */
	public void arcade(View view)
	{
		// The interstitial is requested first, and Carga is then started straight away.
		AdBuddiz.showAd(activity);
		carga.putExtra("tipo", "arcade");
		startActivity(carga);
	}
	
	public void escaramuza(View view)
	{
		AdBuddiz.showAd(activity);
		carga.putExtra("tipo", "escaramuza");
		startActivity(carga);
	}
	
	public void online(View view)
	{
		AdBuddiz.showAd(activity);
		carga.putExtra("tipo", "online");
		startActivity(carga);
	}
	
	public void mensaje(View view)
	{
		AdBuddiz.showAd(activity);
		alerta.setTitle(R.string.mensaje_titulo);
		alerta.setMessage(R.string.mensaje_text);
		// A null listener makes the button simply close the dialog.
		alerta.setPositiveButton(R.string.ok_boton, null);
		alerta.create();
		// show() builds and shows its own dialog, so the result of create() above is not used.
		alerta.show();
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
		// Only a playing track saves its position, so posicion keeps the last saved value
		// otherwise.
		if((player != null) && player.isPlaying())
		{
			//Inmortalidad de la música (va retomando donde se quedó)
			posicion = player.getCurrentPosition();
			player.pause();
		}
		
		adView.pause();
		super.onPause();
	}
	
	//Acción de reanudación
	@Override
	public void onResume()
	{
		super.onResume();
		
		// On the first resume after onCreate the track is already playing, so this branch is
		// skipped.
		if((player != null) && !player.isPlaying())
		{
			//Inmortalidad de la música (va retomando donde se quedó)
			player.seekTo(posicion);
			player.start();
		}
		
		adView.resume();
	}
}
