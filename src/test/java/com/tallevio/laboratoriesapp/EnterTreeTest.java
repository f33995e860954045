/*
 * Walks the Enter screen's tree of categories, groups and tests by clicking row buttons by their
 * label and reading the labels back. Branches differ in depth: Blood Chemistry leads straight to
 * tests, while Haematology goes through a group first. Each back press must return exactly one
 * level, and a back press at the top must finish the activity. The helpers find rows as children
 * of enterScreenLL, each holding a btnRow button, so names() and click() both depend on that
 * layout.
 */
package com.tallevio.laboratoriesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterTreeTest {
	/**
	 * The expected top level in the form List.toString gives, bracketed and comma-separated, so it
	 * compares directly with names().
	 */
	private static final String CATEGORIES = "[Haematology, Blood Chemistry, Vitamins, Hormones and Glands, Tumour Markers, Immunity, Parasites, Body Fluids]";
	private EnterScreenActivity enter;

	@Test
	public void categoriesTestsRowsAndBackUpToTheCategories() {
		AppTestSupport.resetApp();
		MainScreenActivity main = AppTestSupport.startApp(true);
		main.findViewById(R.id.enterBtn).performClick();
		enter = AppTestSupport.next(main, EnterScreenActivity.class);
		assertEquals(CATEGORIES, names());
		click("Blood Chemistry");
		assertEquals("[Glucose, HbA1c, Creatinine]", names());
		click("HbA1c");
		// A test's page puts its text in contentTextView as a Spanned, so the text's styling can
		// be inspected.
		Spanned text = (Spanned) ((TextView) enter.findViewById(R.id.contentTextView)).getText();
		assertTrue(text.toString(), text.toString().startsWith("Glycated haemoglobin (HbA1c) reflects"));
		// The HbA1c text must carry exactly one SubscriptSpan, covering the characters "1c".
		SubscriptSpan[] spans = text.getSpans(0, text.length(), SubscriptSpan.class);
		assertEquals(1, spans.length);
		assertEquals("1c", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
		// Back from a text page returns to the list of tests it came from, not to the top.
		enter.onBackPressed();
		assertEquals("[Glucose, HbA1c, Creatinine]", names());
		enter.onBackPressed();
		// Haematology is only on the top level, so the two back presses above must have reached
		// the categories before this click.
		click("Haematology");
		click("Complete Blood Count");
		assertEquals("[Haemoglobin, White Blood Cells, Platelets]", names());
		click("Platelets");
		// This page's wording is checked through the text of the whole row container.
		String shown = AppTestSupport.screenText(enter.findViewById(R.id.enterScreenLL));
		assertTrue(shown, shown.contains("Platelets help the blood to clot"));
		enter.onBackPressed();
		assertEquals("[Haemoglobin, White Blood Cells, Platelets]", names());
		enter.onBackPressed();
		assertEquals("[Complete Blood Count, ESR, Prothrombin Time]", names());
		enter.onBackPressed();
		assertEquals(CATEGORIES, names());
		// A back press on the top level finishes the activity instead of changing the list.
		enter.onBackPressed();
		assertTrue(enter.isFinishing());
	}

	/**
	 * Collects btnRow from every child of enterScreenLL, in screen order.
	 */
	private List<Button> buttons() {
		LinearLayout rows = enter.findViewById(R.id.enterScreenLL);
		List<Button> out = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++)
			out.add((Button) rows.getChildAt(i).findViewById(R.id.btnRow));
		return out;
	}

	private String names() {
		List<String> out = new ArrayList<>();
		for (Button b : buttons())
			out.add(b.getText().toString());
		return out.toString();
	}

	/**
	 * Clicks the first button whose label matches exactly. If none matches, it fails with the
	 * labels on screen, so a wrong level is easy to see.
	 */
	private void click(String name) {
		for (Button b : buttons())
			if (b.getText().toString().equals(name)) {
				b.performClick();
				return;
			}
		throw new AssertionError(name + " not in " + names());
	}
}
