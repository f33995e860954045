package com.tallevio.laboratoriesapp;

import com.android.vending.billing.BillingStandIn;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (not a test; the test command does not run it): the lab service stand-in on 127.0.0.1
 * over target/labservice-data.txt, the billing stand-in bound, then the launcher activity with window
 * focus, and what its screen shows. Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		File data = new File("target/labservice-data.txt");
		AppTestSupport.startService(data, data.exists() ? null : "");
		AppTestSupport.bindBilling(new BillingStandIn(RuntimeEnvironment.getApplication()));
		SplashScreenActivity splash = AppTestSupport.startSplash();
		System.out.println("Lab service stand-in at " + AppTestSupport.service.getAddress());
		System.out.println("== " + splash.getClass().getSimpleName() + " ==");
		System.out.print(AppTestSupport.screenText(splash.getWindow().getDecorView()));
		AppTestSupport.service.stop();
	}
}
