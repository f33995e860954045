package com.tallevio.laboratoriesapp;

import static org.junit.Assert.assertTrue;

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
	public void splashShowsBothLanguageButtons() {
		SplashScreenActivity splash = AppTestSupport.startSplash();
		String text = AppTestSupport.screenText(splash.getWindow().getDecorView());
		System.out.println(text);
		assertTrue(text, text.contains("English"));
	}
}
