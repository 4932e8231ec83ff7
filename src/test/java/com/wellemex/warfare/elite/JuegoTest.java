/*
 * Robolectric tests for the Juego activity, reusing MenuTest's helpers. Before each test the game
 * track's media info is registered and a create listener captures the MediaPlayer and its shadow.
 * juego then checks fullscreen, the banner, a non-looping soundtrack and the shared
 * pause/resume/destroy checks. ansia counts logged interstitials as the banner's neighbour button
 * is tapped.
 */
package com.wellemex.warfare.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class JuegoTest
{
	private MediaPlayer player;
	private ShadowMediaPlayer sombra;
	
	@Before
	public void registrar()
	{
		MenuTest.pista(R.raw.bso_juego);
		// The listener records whichever player is created next, so it must be set before setup()
		// builds the activity, or player and sombra stay null.
		ShadowMediaPlayer.setCreateListener((p, s) ->
		{
			player = p;
			sombra = s;
		});
	}
	
	@Test
	public void juego()
	{
		ActivityController<Juego> controlador = Robolectric.buildActivity(Juego.class).setup();
		Juego juego = controlador.get();
		assertTrue((juego.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(((ViewGroup) juego.findViewById(R.id.anuncio4)).getChildAt(0) instanceof AdView);
		assertEquals(MenuTest.pista(R.raw.bso_juego), sombra.getDataSource());
		assertTrue(player.isPlaying());
		assertFalse(player.isLooping());
		MenuTest.musica(controlador, player, sombra);
	}
	
	@Test
	public void ansia()
	{
		Juego juego = Robolectric.buildActivity(Juego.class).setup().get();
		
		for(int toque = 1; toque <= 30; toque++)
		{
			// Clicks child 1 of the banner's parent layout and drains the main looper.
			MenuTest.pulsar(juego, R.id.anuncio4, 1);
			// Integer division sets the expected count: taps 1–14 expect 0 logged showAd calls,
			// taps 15–29 expect 1, and tap 30 expects 2. So one interstitial is expected per
			// fifteen taps.
			assertEquals(toque / 15, MenuTest.anuncios());
		}
	}
}
