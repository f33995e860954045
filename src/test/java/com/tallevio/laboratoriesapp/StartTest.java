/*
 * Checks start-up. The splash screen must set up the shared StaticDataClass values, including the
 * service address read from the ws.address system property, and show both language buttons.
 * Choosing either language must reach the main screen with its title in that language.
 */
package com.tallevio.laboratoriesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.tallevio.laboratoriesapp.util.StaticDataClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() {
		AppTestSupport.resetApp();
	}

	@Test
	public void splashSetsUpAndShowsBothLanguageButtons() {
		// The property is set only around startSplash and cleared straight after, so it is read
		// while the splash starts and does not reach later tests.
		System.setProperty("ws.address", "http://127.0.0.1:9/lab.asmx");
		SplashScreenActivity splash = AppTestSupport.startSplash();
		System.clearProperty("ws.address");
		assertTrue(StaticDataClass.scaleFactor > 0);
		assertNotNull(StaticDataClass.myTypeface_eras_itc);
		assertNotNull(StaticDataClass.myTypeface_eras);
		assertNotNull(StaticDataClass.myTypeface_ge_flow_bold);
		assertNotNull(StaticDataClass.myTypeface_ge_flow_regular);
		assertNotNull(StaticDataClass.imageManager);
		assertEquals("http://127.0.0.1:9/lab.asmx", StaticDataClass.wsSoap.Address);
		// Both language buttons must be visible on the splash screen, not just present in its
		// layout.
		for (int id : new int[] { R.id.selectArabic, R.id.selectEnglish })
			assertEquals(View.VISIBLE, splash.findViewById(id).getVisibility());
		String text = AppTestSupport.screenText(splash.getWindow().getDecorView());
		assertTrue(text, text.contains("English") && text.contains("عربي"));
	}

	@Test
	public void eachLanguageReachesTheMainScreenInThatLanguage() {
		// startApp(false) picks Arabic and startApp(true) picks English, as the defaultLanguage
		// checks confirm.
		MainScreenActivity main = AppTestSupport.startApp(false);
		assertEquals("ar", StaticDataClass.defaultLanguage);
		assertEquals("القائمة الرئيسية", ((TextView) main.findViewById(R.id.screenNameTextView)).getText().toString());
		// Resets between the two starts so the first language choice is not carried into the
		// second.
		AppTestSupport.resetApp();
		main = AppTestSupport.startApp(true);
		assertEquals("en", StaticDataClass.defaultLanguage);
		assertEquals("Main Menu", ((TextView) main.findViewById(R.id.screenNameTextView)).getText().toString());
	}
}
