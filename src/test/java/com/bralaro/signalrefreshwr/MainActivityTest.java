/*
 * Robolectric tests drive MainActivity through its ViewManagerM. Each test builds a fresh, resumed
 * activity. It then either calls the manager's setters and format methods and reads the views back
 * by id, or dispatches touches on images and checks the flags, tones, toasts, started intents and
 * dialog that follow. Fonts, drawables, colors and log output are read through Robolectric
 * shadows.
 */
package com.bralaro.signalrefreshwr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.ToneGenerator;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity _activity;
	private ViewManagerM _vm;

	@Before
	public void setUp() {
		// setup() runs the activity through create, start and resume, so the layout and touch
		// wiring exist before any test runs; the manager is then read straight from the activity's
		// package-visible field.
		_activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		_vm = _activity._viewManager;
	}

	private String text(int id) {
		return ((TextView) _activity.findViewById(id)).getText().toString();
	}

	private String font(int id) {
		// Robolectric's typeface shadow keeps a description of how the typeface was made, and its
		// family name holds the font file name that the assertions compare.
		ShadowTypeface tf = Shadow.extract(((TextView) _activity.findViewById(id)).getTypeface());
		return tf.getFontDescription().getFamilyName();
	}

	private void press(int id) {
		// Only an ACTION_DOWN event at the origin is sent, so the press tests rely on the touch
		// handlers acting on the down event alone.
		_activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	private int drawableOf(int id) {
		// The drawable shadow records the resource id the drawable was loaded from, which lets the
		// lamps be compared with R.drawable ids.
		return shadowOf(((ImageView) _activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void opensMainScreen() {
		// Before any reading arrives, each value field shows the six-character placeholder and
		// each label shows its default text.
		assertEquals("---.--", text(R.id.TopPos_text));
		assertEquals("---.--", text(R.id.Center_text));
		assertEquals("---.--", text(R.id.Bottom_text));
		assertEquals("(dBm or asu)", text(R.id.TopMin_text));
		assertEquals("(dBm)", text(R.id.CenMin_text));
		assertEquals("to Google DNS (ms)", text(R.id.BotMin_text));
		assertEquals("ACTIVE : \"\"", text(R.id.TopImg_text));
		assertEquals("SSID : \"\"", text(R.id.CenImg_text));
		assertEquals("7bar.ttf", font(R.id.TopPos_text));
		assertEquals("7bar.ttf", font(R.id.Center_text));
		assertEquals("7bar.ttf", font(R.id.Bottom_text));
		assertEquals("plok.ttf", font(R.id.BotImg_text));
		for (int id : new int[] { R.id.TopPos_image, R.id.Center_image }) {
			assertNotNull(((ImageView) _activity.findViewById(id)).getDrawable());
		}
	}

	@Test
	public void showsMobileReading() {
		_vm.setTelephoneText(_vm.formatTelephoneText(-85.25f));
		_vm.setTopMinText("(asu)");
		_vm.setTopImgText("ACTIVE : \"LTE\"");
		// The arguments are alpha, red, green and blue, so 255, 0, 255, 0 gives opaque green,
		// matching Color.GREEN below.
		_vm.setTopPosColor(255, 0, 255, 0);
		assertEquals("-85.25", text(R.id.TopPos_text));
		assertEquals("(asu)", text(R.id.TopMin_text));
		assertEquals("ACTIVE : \"LTE\"", text(R.id.TopImg_text));
		assertEquals(Color.GREEN, ((TextView) _activity.findViewById(R.id.TopPos_text)).getCurrentTextColor());
	}

	@Test
	public void showsWifiReading() {
		_vm.setWifiText("-55.00");
		_vm.setCenMinText("(dBm) 5GHz");
		_vm.setCenImgText("SSID : \"home\"");
		_vm.setCenterColor(255, 255, 255, 0);
		assertEquals("-55.00", text(R.id.Center_text));
		assertEquals("(dBm) 5GHz", text(R.id.CenMin_text));
		assertEquals("SSID : \"home\"", text(R.id.CenImg_text));
		assertEquals(Color.YELLOW, ((TextView) _activity.findViewById(R.id.Center_text)).getCurrentTextColor());
	}

	@Test
	public void showsRoundTrip() {
		// The long input is divided by one million and shown with two decimals, so 23450000
		// becomes 23.45.
		_vm.setNetworkText(_vm.formatNetworkText(23450000L));
		_vm.setBotMinText("to Google DNS (ms) 8.8.8.8");
		_vm.setBotImgText("PING");
		_vm.setBottomColor(255, 255, 0, 0);
		assertEquals("23.45", text(R.id.Bottom_text));
		assertEquals("to Google DNS (ms) 8.8.8.8", text(R.id.BotMin_text));
		assertEquals("PING", text(R.id.BotImg_text));
		assertEquals(Color.RED, ((TextView) _activity.findViewById(R.id.Bottom_text)).getCurrentTextColor());
		// setNetworkText also writes a debug trace, and that trace is the first message logged
		// under this tag in this test.
		assertEquals("DebugTrace(setNetworkText)", ShadowLog.getLogsForTag("DebugTrace").get(0).msg);
	}

	@Test
	public void lampsShowGreenOrRed() {
		_vm.setG3Image(true);
		_vm.setWifiImage(true);
		assertEquals(R.drawable.green, drawableOf(R.id.TopMin_image));
		assertEquals(R.drawable.green, drawableOf(R.id.CenMin_image));
		_vm.setG3Image(false);
		_vm.setWifiImage(false);
		assertEquals(R.drawable.red, drawableOf(R.id.TopMin_image));
		assertEquals(R.drawable.red, drawableOf(R.id.CenMin_image));
	}

	@Test
	public void pressesSetFlagsAndPlaySound() {
		press(R.id.TopMin_image);
		assertTrue(_vm.getG3Button());
		assertFalse(_vm.getWifiButton());
		press(R.id.CenMin_image);
		assertTrue(_vm.getWifiButton());
		assertFalse(_vm.getClickButton());
		press(R.id.Bottom_image);
		assertTrue(_vm.getClickButton());
		// Three presses give three recorded tones, and the first is the press beep from
		// SoundCommand's effect table.
		assertEquals(3, ShadowToneGenerator.getPlayedTones().size());
		assertEquals(ToneGenerator.TONE_PROP_BEEP, ShadowToneGenerator.getPlayedTones().get(0).type());
	}

	@Test
	public void opensMobileNetworkSettings() {
		press(R.id.BotMin_image);
		assertEquals("Mobile Network Setting", ShadowToast.getTextOfLatestToast());
		assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(_activity).getNextStartedActivity().getAction());
		// One press on this image plays exactly one tone.
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
	}

	// No roaming settings screen, so the phone app's settings start in a new task
	@Test
	public void mobileSettingsFallBackToPhoneSettings() throws Exception {
		ComponentName phone = new ComponentName("com.android.phone", "com.android.phone.Settings");
		IntentFilter launcher = new IntentFilter(Settings.ACTION_DATA_ROAMING_SETTINGS);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// With activity checks on, starting an intent that no registered activity resolves fails
		// instead of being recorded.
		shadowOf(_activity.getApplication()).checkActivities(true);
		shadowOf(_activity.getPackageManager()).addActivityIfNotPresent(phone);
		// The phone component is registered with a filter for the roaming action plus the launcher
		// category, so the explicit phone-settings intent can resolve.
		shadowOf(_activity.getPackageManager()).addIntentFilterForActivity(phone, launcher);
		press(R.id.BotMin_image);
		Intent started = shadowOf(_activity).getNextStartedActivity();
		assertEquals(phone, started.getComponent());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void opensWifiSettings() {
		press(R.id.CenBot_image);
		assertEquals("WiFi AccessPoint Selecting", ShadowToast.getTextOfLatestToast());
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(_activity).getNextStartedActivity().getAction());
	}

	@Test
	public void refreshingDialogShowsDismissesAndCancels() {
		_vm.showProgressDialog(true);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Refreshing...", shadowOf(dialog).getTitle().toString());
		assertEquals("Please wait...", shadowOf(dialog).getMessage().toString());
		assertEquals(ProgressDialog.STYLE_SPINNER, shadowOf(dialog).getProgressStyle());
		assertTrue(shadowOf(dialog).isCancelable());
		// Passing false dismisses the same dialog instance that passing true showed.
		_vm.showProgressDialog(false);
		assertFalse(dialog.isShowing());

		_vm.showProgressDialog(true);
		ShadowDialog.getLatestDialog().cancel();
		// Dialog.cancel delivers its cancel callback as a message on the main looper. The looper
		// is idled first so that callback runs before the checks that the activity is finishing
		// and has logged under the _runFlg tag.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(_activity.isFinishing());
		assertEquals("finish1", ShadowLog.getLogsForTag("_runFlg").get(0).msg);
	}

	@Test
	public void telephoneKeepsOneDecimalFromMinus100Down() {
		// Values at or below -100 keep one decimal and the rest keep two, so every result stays
		// six characters long: -100 gives -100.0, while -99.99 stays -99.99.
		assertEquals("-100.0", _vm.formatTelephoneText(-100f));
		assertEquals("-105.3", _vm.formatTelephoneText(-105.3f));
		assertEquals("-99.99", _vm.formatTelephoneText(-99.99f));
	}

	@Test
	public void networkShowsPlaceholderFrom999_99Up() {
		assertEquals("999.98", _vm.formatNetworkText(999980000L));
		// 999987000 scales to 999.987, which rounds to 999.99 and so shows the placeholder, while
		// 999.98 still prints as a number.
		assertEquals("---.--", _vm.formatNetworkText(999987000L));
		assertEquals("---.--", _vm.formatNetworkText(5000000000L));
		Locale locale = Locale.getDefault();
		// Under a German default locale the number uses a decimal comma but the placeholder is
		// unchanged; the finally block restores the locale so later tests are unaffected.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("23,45", _vm.formatNetworkText(23450000L));
			assertEquals("---.--", _vm.formatNetworkText(5000000000L));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
