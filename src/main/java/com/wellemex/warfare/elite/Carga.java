/*
 * Shows a loading screen with a banner ad and a progress bar, then decides from the "tipo" extra
 * whether to move on to Juego. onCreate picks the delay per step and whether to switch screens,
 * then starts a background thread that advances the bar to 100 one step at a time and posts each
 * value to the UI thread. When the bar is full it opens Juego and closes this screen, but only for
 * arcade and skirmish. onDestroy sets a flag that stops the thread early.
 */
package com.wellemex.warfare.elite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Carga extends Activity
{
	//Variables globales
	private Intent ventana;
	/**
	 * Steps from 0 to 100, matching the ProgressBar's range; the worker thread writes it and
	 * posted runnables read it.
	 */
	private int progresoEstado = 0;
	private ProgressBar progreso;
	/**
	 * Built while the activity is constructed on the main thread, so its posted runnables run on
	 * the UI thread, the only thread allowed to touch the ProgressBar.
	 */
	private Handler progresoHandler = new Handler();
	private AdView adView;
	private Boolean control;
	/**
	 * Milliseconds slept per step, so the whole load lasts 100 × tiempo: arcade 100 × 1200 = 120
	 * s, skirmish 90 s, online 200 s.
	 */
	private int tiempo;
	// Set in onDestroy: the loader stops and opens no Juego once the user has left.
	private volatile boolean destruida;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must run before setContentView, or the title-bar request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carga);
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = (LinearLayout)findViewById(R.id.anuncio3);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		progreso = (ProgressBar) findViewById(R.id.progreso2);
		String tipo = getIntent().getExtras().getString("tipo");
		TextView texto = (TextView) findViewById(R.id.textViewCarga);
		
		if(tipo.equals("arcade"))
		{
			ventana = new Intent(this, Juego.class);
			tiempo = 1200;
			control = true;
		}
		
		else if(tipo.equals("escaramuza"))
		{
			ventana = new Intent(this, Juego.class);
			tiempo = 900;
			control = true;
			texto.setText(R.string.cargando_text_skirmish);
		}
		
		else if(tipo.equals("online"))
		{
			// Online sets no Intent and control false, so the bar fills and the screen stays open.
			tiempo = 2000;
			control = false;
			texto.setText(R.string.cargando_text_online);
		}
		
		//Creación del hilo de procesos
		new Thread(new Runnable()
		{
			public void run()
			{
				// The flag is tested once per step, so after onDestroy up to one more sleep of
				// tiempo ms passes before the loop ends.
				while((progresoEstado < 100) && !destruida) //Bucle de carga
				{
					progresoEstado++;
					
					try
					{
						Thread.sleep(tiempo);
					}
					
					//Catch del bucle de carga
					catch (InterruptedException ie)
					{
						// An interrupt is only logged; the step still counts and the loop goes on.
						ie.printStackTrace();
					}
					
					progresoHandler.post(new Runnable()
					{
						public void run()
						{
							progreso.setProgress(progresoEstado);
						}
					});
				}
				
				//Comprobación de carga para cambiar entre ventanas
				if(control && !destruida)
				{
					startActivity(ventana);
					finish();
				}
			}
		}).start();
	}
	
	//Acción de destrucción
	@Override
	public void onDestroy()
	{
		destruida = true;
		adView.destroy();
		super.onDestroy();
	}
	
	//Acción de pausa
	@Override
	public void onPause()
	{
		adView.pause();
		super.onPause();
	}
	
	//Acción de reanudación
	@Override
	public void onResume()
	{
		super.onResume();
		adView.resume();
	}
}
