/*
 * Drives the doctor-answer flow under Robolectric. A local service is started over a data file
 * that holds one account and two reports, and the account is marked as activated in shared
 * preferences. The advice button then opens the report grid. The test checks each grid cell's
 * picture, opens each report's answer screen, and follows the first report's second photo into the
 * full-screen viewer. It uses AppTestSupport.waitUntil wherever grid cells, thumbnails or photo
 * adapters are filled in after the screen starts rather than at once.
 */
package com.tallevio.laboratoriesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.tallevio.laboratoriesapp.ImageView.SingleTouchImageViewActivity;
import com.tallevio.laboratoriesapp.util.StaticDataClass;

import java.io.File;
import java.nio.file.Files;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrAnswerTest {
	@Before
	public void setUp() {
		// Clears the app state before the test, because this test writes the email and status keys
		// into StaticDataClass preferences.
		AppTestSupport.resetApp();
	}

	@Test
	public void reportsFromTheGridWithAndWithoutPhotos() throws Exception {
		File dir = Files.createTempDirectory("labservice").toFile();
		// The two photos have different sizes, 60x40 and 30x50, so later checks can tell which
		// file a screen shows by its bitmap's width and height alone.
		AppTestSupport.jpeg(new File(dir, "photos/r1-1.jpg"), 60, 40);
		AppTestSupport.jpeg(new File(dir, "photos/r1-2.jpg"), 30, 50);
		// Report 1 is answered (state=2) and lists both photos. Report 2 is pending (state=1), has
		// an empty response and an empty photos value.
		AppTestSupport.startService(new File(dir, "data.txt"), AppTestSupport.patient(1, "Ann", "ann@x.org", "pw", 1, 0)
				+ "[report]\nreportId=1\npatientId=1\npatientName=Ann\nsentDate=2026-12-17 16:20\nstate=2\nsex=F\nisPregnant=0\n"
				+ "weight=60\nheight=170\nage=30\nlanguage=2\ninformation=Rash\ndoctorName=Dr B\nresponse=Use the cream\n"
				+ "photos=r1-1.jpg,r1-2.jpg\n[report]\nreportId=2\npatientId=1\nsentDate=2026-12-18 09:00\nstate=1\nresponse=\n");
		MainScreenActivity main = AppTestSupport.startApp(true);
		// The email and status "1" are saved after the app starts but before the advice click,
		// because that click reads them to choose between the login screen and the report list.
		StaticDataClass.saveToSharedPreferences(StaticDataClass.EMAIL_TAG, "ann@x.org");
		StaticDataClass.saveToSharedPreferences(StaticDataClass.STATUS_TAG, "1");
		main.findViewById(R.id.adviceDrBtn).performClick();
		ReportListScreenActivity list = AppTestSupport.next(main, ReportListScreenActivity.class);

		GridView grid = list.findViewById(R.id.reportGrid);
		// Waits for two laid-out cells and for the first cell's image, since getChildAt returns
		// nothing before layout and the thumbnail is set later.
		AppTestSupport.waitUntil("thumbnail", () -> grid.getChildCount() == 2
				&& ((ImageView) grid.getChildAt(0).findViewById(R.id.cellBG)).getDrawable() != null);
		// A width of 60 shows the first cell's thumbnail is the first listed photo, r1-1.jpg, at
		// its full size.
		assertEquals(60, bitmap((ImageView) grid.getChildAt(0).findViewById(R.id.cellBG)).getWidth());
		// a report without photos: its link ends in "/", the cell shows the placeholder
		assertEquals(R.drawable.advice_detail_bg, shadowOf(((ImageView) grid.getChildAt(1).findViewById(R.id.cellBG)).getDrawable()).getCreatedFromResId());

		grid.getChildAt(0).performClick();
		DrAnswerScreenActivity answer = AppTestSupport.next(list, DrAnswerScreenActivity.class);
		String text = AppTestSupport.screenText(answer.getWindow().getDecorView());
		assertTrue(text, text.contains("2026-12-17 16:20") && text.contains("Use the cream"));
		// The answered report (state=2) gets the shown_bg state background.
		assertEquals(R.drawable.shown_bg, shadowOf(answer.findViewById(R.id.reportState).getBackground()).getCreatedFromResId());
		AdapterView<?> flow = answer.findViewById(R.id.fancyCoverFlow);
		AppTestSupport.waitUntil("photos", () -> flow.getAdapter() != null && flow.getChildCount() > 0);
		// Two items, one for each name in the report's comma-separated photos value.
		assertEquals(2, flow.getAdapter().getCount());

		// Builds the item view through the adapter, so the click has a view even if the cover flow
		// has not laid out position 1.
		View second = flow.getAdapter().getView(1, null, flow);
		// Clicks position 1 with id 1, which should open the viewer on the second photo.
		flow.performItemClick(second, 1, 1);
		SingleTouchImageViewActivity viewer = AppTestSupport.next(answer, SingleTouchImageViewActivity.class);
		Bitmap shown = bitmap((ImageView) viewer.findViewById(R.id.img));
		// The viewer's bitmap is 30 wide and 50 high, so it holds r1-2.jpg and not the first
		// photo.
		assertEquals(30, shown.getWidth());
		assertEquals(50, shown.getHeight());

		// The list screen's grid is still usable after the answer and viewer screens opened over
		// it. Its second cell is the pending report.
		grid.getChildAt(1).performClick();
		DrAnswerScreenActivity open = AppTestSupport.next(list, DrAnswerScreenActivity.class);
		// The pending report (state=1) gets hidden_bg.
		assertEquals(R.drawable.hidden_bg, shadowOf(open.findViewById(R.id.reportState).getBackground()).getCreatedFromResId());
		AdapterView<?> none = open.findViewById(R.id.fancyCoverFlow);
		AppTestSupport.waitUntil("no photos", () -> none.getAdapter() != null);
		// A report with no photos still gets an adapter on the cover flow, with a count of zero.
		assertEquals(0, none.getAdapter().getCount());
	}

	/**
	 * Call only after the image has loaded. A view with no drawable throws NullPointerException,
	 * and a drawable of another type throws ClassCastException.
	 */
	private static Bitmap bitmap(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}
}
