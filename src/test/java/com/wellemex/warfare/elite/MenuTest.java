/*
 * Robolectric tests for Menu and the Carga loader it opens. Each test reads results back in three
 * ways: showAd log entries through anuncios, started Intents through shadowOf, and the MediaPlayer
 * that the create listener captures. Media info is registered before each test because the
 * activity creates its player during setup. musica's lifecycle checks are shared with JuegoTest.
 * The Carga tests run in real time, sleeping and draining the main looper, and measure elapsed
 * milliseconds from arranque.
 */
package com.wellemex.warfare.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	private MediaPlayer player;
	private ShadowMediaPlayer sombra;
	/**
	 * Set in abrirCarga just before Carga is built; esperar subtracts it from the current time.
	 */
	private long arranque;
	/**
	 * Kept so arcade can drive the same Carga through pause, stop and destroy.
	 */
	private ActivityController<Carga> cargador;
	
	/**
	 * The host's part of decoding: registers the track's media info.
	 */
	static DataSource pista(int raw)
	{
		// The media info is keyed by this android.resource URI built from the package name and raw
		// id, so it has to match the source the activity hands to its player.
		DataSource fuente = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("android.resource://com.wellemex.warfare.elite/" + raw));
		// A 60000 ms duration and a 0 ms preparation delay, so the track is ready at once and is
		// long enough for musica's 4 s of clock advance.
		ShadowMediaPlayer.addMediaInfo(fuente, new ShadowMediaPlayer.MediaInfo(60000, 0));
		return fuente;
	}
	
	@Before
	public void registrar()
	{
		pista(R.raw.bso_menu);
		ShadowMediaPlayer.setCreateListener((p, s) ->
		{
			player = p;
			sombra = s;
		});
	}
	
	static int anuncios()
	{
		// The AdBuddiz class writes one log entry per showAd call, so this size is the number of
		// interstitials requested so far in the test.
		return ShadowLog.getLogsForTag("AdBuddiz").size();
	}
	
	/**
	 * Clicks the n-th view beside the banner's layout, i.e. the n-th button of the screen.
	 */
	static void pulsar(Activity activity, int banner, int n)
	{
		((ViewGroup) activity.findViewById(banner).getParent()).getChildAt(n).performClick();
		// Runs work the click posted to the main thread, such as starting activities or showing
		// dialogs, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	/**
	 * Presses Menu's n-th button and opens Carga with the Intent that Menu sent.
	 */
	private Carga abrirCarga(int n, String tipo, int texto)
	{
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		pulsar(menu, R.id.anuncio2, n);
		// Each Menu button press is expected to request exactly one interstitial.
		assertEquals(1, anuncios());
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(Carga.class.getName(), intent.getComponent().getClassName());
		assertEquals(tipo, intent.getStringExtra("tipo"));
		// Taken right before setup, so the times esperar returns include Carga's creation.
		arranque = System.currentTimeMillis();
		cargador = Robolectric.buildActivity(Carga.class, intent).setup();
		Carga carga = cargador.get();
		assertEquals(carga.getString(texto), ((TextView) carga.findViewById(R.id.textViewCarga)).getText().toString());
		return carga;
	}
	
	/**
	 * Waits for the bar to show the given progress and returns the milliseconds since Carga
	 * started. Each step shows the count the loader has moved on to, so 100 shows after 99.
	 */
	private long esperar(Carga carga, int meta) throws InterruptedException
	{
		ProgressBar progreso = (ProgressBar) carga.findViewById(R.id.progreso2);
		assertEquals(100, progreso.getMax());
		
		// The loop is capped at 500 rounds of 500 ms, about 250 s; online needs at least 198000
		// ms, which fits.
		for(int i = 0; (i < 500) && (progreso.getProgress() < meta); i++)
		{
			Thread.sleep(500);
			// Progress updates posted to the main looper only reach the bar when the looper is
			// drained.
			shadowOf(Looper.getMainLooper()).idle();
		}
		
		assertTrue(progreso.getProgress() >= meta);
		return System.currentTimeMillis() - arranque;
	}
	
	@Test
	public void inicio()
	{
		Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.wellemex.warfare.elite");
		Menu menu = Robolectric.buildActivity(Menu.class, lanzador).setup().get();
		assertEquals(Menu.class.getName(), lanzador.getComponent().getClassName());
		assertTrue(menu.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(((ViewGroup) menu.findViewById(R.id.anuncio2)).getChildAt(0) instanceof AdView);
		assertEquals(pista(R.raw.bso_menu), sombra.getDataSource());
		assertTrue(player.isPlaying() && player.isLooping());
	}
	
	@Test
	public void arcade() throws InterruptedException
	{
		Carga carga = abrirCarga(1, "arcade", R.string.cargando_text);
		long tiempo = esperar(carga, 6);
		// This bounds the arcade step to 1200 ms: progress 6 must show within 6000–7199 ms of
		// arranque, after five full steps and before a sixth completes.
		assertTrue((tiempo >= 5 * 1200) && (tiempo < 6 * 1200));
		// Back before the bar fills: the loader stops after the step it sleeps in, and no Juego opens.
		ProgressBar progreso = (ProgressBar) carga.findViewById(R.id.progreso2);
		int paso = progreso.getProgress();
		carga.finish();
		cargador.pause().stop().destroy();
		// A wait of 3000 ms spans two 1200 ms steps, so a loader that kept running would reach at
		// least paso + 2.
		Thread.sleep(3000);
		shadowOf(Looper.getMainLooper()).idle();
		// One extra step is allowed for the sleep already in progress when the activity was
		// destroyed.
		assertTrue(progreso.getProgress() <= paso + 1);
		assertNull(shadowOf(carga).getNextStartedActivity());
	}
	
	@Test
	public void escaramuza() throws InterruptedException
	{
		Carga carga = abrirCarga(2, "escaramuza", R.string.cargando_text_skirmish);
		// 99 steps of at least 900 ms each, so progress 100 cannot show before 89100 ms.
		assertTrue(esperar(carga, 100) >= 99 * 900);
		// Gives the loader time after the full bar to start Juego and finish itself.
		Thread.sleep(1500);
		assertEquals(Juego.class.getName(), shadowOf(carga).getNextStartedActivity().getComponent().getClassName());
		assertTrue(carga.isFinishing());
	}
	
	@Test
	public void online() throws InterruptedException
	{
		Carga carga = abrirCarga(3, "online", R.string.cargando_text_online);
		// 99 steps of at least 2000 ms each give 198000 ms.
		assertTrue(esperar(carga, 100) >= 99 * 2000);
		Thread.sleep(2500);
		// Even 2.5 s after the bar fills, the online path starts nothing and Carga stays open.
		assertNull(shadowOf(carga).getNextStartedActivity());
		assertFalse(carga.isFinishing());
	}
	
	@Test
	public void mensaje()
	{
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		pulsar(menu, R.id.anuncio2, 4);
		assertEquals(1, anuncios());
		// The fourth button is expected to show this dialog.
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(menu.getString(R.string.mensaje_titulo), shadowOf(dialogo).getTitle().toString());
		assertEquals(menu.getString(R.string.mensaje_text), shadowOf(dialogo).getMessage().toString());
		assertEquals(menu.getString(R.string.ok_boton), dialogo.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Drains the dismissal that the positive button posts.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialogo.isShowing());
	}
	
	/**
	 * Pause keeps the position; resume seeks back and plays on; destroy releases the player.
	 */
	static void musica(ActivityController<?> controlador, MediaPlayer player, ShadowMediaPlayer sombra)
	{
		// Advances the looper clock by 2 s; ShadowMediaPlayer ties playback position to that
		// clock, so the position at pause is at least 2000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		controlador.pause();
		int posicion = player.getCurrentPosition();
		assertFalse(player.isPlaying());
		assertTrue(posicion >= 2000);
		// Another 2 s pass while paused; assertion 259 then requires that resume comes back to the
		// paused position rather than running on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		controlador.resume();
		assertTrue(player.isPlaying());
		assertEquals(posicion, player.getCurrentPosition());
		controlador.pause().stop().destroy();
		// END is the state after release(), so destroying the activity must release its player.
		assertEquals(ShadowMediaPlayer.State.END, sombra.getState());
	}
	
	@Test
	public void musicaMenu()
	{
		ActivityController<Menu> controlador = Robolectric.buildActivity(Menu.class).setup();
		musica(controlador, player, sombra);
	}
}
