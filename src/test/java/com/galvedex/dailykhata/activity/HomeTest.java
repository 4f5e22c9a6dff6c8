/*
 * Stores transactions for the current and the previous year in two currencies, then goes from the
 * settings screen to home and checks the default-currency totals, this year's monthly credit and
 * debit series, and the toast shown on a touch. It then rebuilds the pager's fragments to check
 * that the figures survive, and clicks each home button to see its screen start. The tab-host
 * shadow from AppSteps is installed through Config. The helpers read a TextView's text, build the
 * expected twelve-month list, read a series' Y values, and click a button to return the started
 * screen.
 */
package com.galvedex.dailykhata.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static com.galvedex.dailykhata.AppSteps.add;
import static com.galvedex.dailykhata.AppSteps.next;
import static com.galvedex.dailykhata.AppSteps.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.widget.TabHost;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.galvedex.dailykhata.AppSteps;
import com.galvedex.dailykhata.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/** Home shows the default currency's totals and this year's monthly graph, and leads on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppSteps.ShadowTabs.class)
public class HomeTest {

	@Test
	public void homeShowsTotalsAndGraphAndOpensEveryScreen() throws Exception {
		UserRegisterActivity register = AppSteps.firstRun();
		// Dates are written day/month/year relative to the current year, so the graph assertions
		// hold in any year the test runs.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		AppSteps.cents(register, "Mala", "8/1/" + (year - 1));
		add(register, "Ravi", "1/3/" + year, "+", "100.00", "INR Indian Rupee");
		add(register, "Ravi", "20/3/" + year, "+", "250.00", "INR Indian Rupee");
		add(register, "Ravi", "2/5/" + year, "-", "40.00", "INR Indian Rupee");
		add(register, "Ravi", "2/5/" + (year - 1), "+", "7.00", "USD US Dollar");

		// Registration hands on to settings, and its Done button leads to home.
		Activity settings = next(register, SettingsActivity.class);
		Activity home = open(settings, R.id.done, NewHomeActivity.class);
		// Amount is credit minus debit: 2523.15 − 265.64 = 2257.51. Ravi's INR entries supply 350
		// of the credit and 40 of the debit, and the earlier entries supply the rest.
		assertEquals("INR 2257.51", text(home, R.id.total_amount_h));
		assertEquals("INR 2523.15", text(home, R.id.total_credit_h));
		assertEquals("INR 265.64", text(home, R.id.total_debit_h));
		XYPlot plot = (XYPlot) home.findViewById(R.id.mySimpleXYPlot);
		// Domain index 2 formats as "Mar", so the x axis counts months from 0.
		assertEquals("Mar", plot.getGraphWidget().getDomainValueFormat().format(2));
		Iterator<XYSeries> series = plot.getSeriesSet().iterator();
		// The first series holds credits: only March (index 2), with 100 + 250 = 350. The second
		// holds debits: only May (index 4), with 40. Last year's entries add nothing to any month.
		assertEquals(months(2, 350.0), values(series.next()));
		assertEquals(months(4, 40.0), values(series.next()));
		// the host lays the plot out but does not draw it: a draw gives the plot its grid
		plot.draw(new Canvas(Bitmap.createBitmap(plot.getWidth(), plot.getHeight(), Bitmap.Config.ARGB_8888)));
		float y = plot.getHeight() / 2f;
		// A single finger-down in the middle of the plot is enough to show the toast; its text is
		// the Y value at that height, truncated to a whole number by longValue.
		plot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, plot.getWidth() / 2f, y, 0));
		assertEquals(String.valueOf(plot.getGraphWidget().getYVal(y).longValue()),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView_y_value)).getText().toString());
		// the pager's pages made anew on the same fragments show the same figures
		FragmentManager pages = ((NewHomeActivity) home).getSupportFragmentManager();
		// The tags follow FragmentPagerAdapter's "android:switcher:<pager id>:<position>" form;
		// detaching and attaching each of the first two pages rebuilds its view.
		for (int page = 0; page < 2; page++) {
			Fragment fragment = pages.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
			pages.beginTransaction().detach(fragment).attach(fragment).commit();
			// Running the commit at once rebuilds the views before the assertions below read them.
			pages.executePendingTransactions();
		}
		assertEquals("INR 2257.51", text(home, R.id.total_amount_h));
		// The plot is looked up again because the rebuilt page holds a new view.
		series = ((XYPlot) home.findViewById(R.id.mySimpleXYPlot)).getSeriesSet().iterator();
		assertEquals(months(2, 350.0), values(series.next()));

		open(home, R.id.home_add, AddDetailsOfNameActivity.class);
		open(home, R.id.home_settings, SettingsActivity.class);
		AppSteps.phonebook();
		open(home, R.id.home_contacts, ContactsDisplayActivity.class);
		TabHost tabs = ((SearchDetailsActivity) open(home, R.id.home_search, SearchDetailsActivity.class)).getTabHost();
		ShadowTabHost shadowTabs = Shadow.extract(tabs);
		// Each tab's content Intent, found by the tags "Name" and "Date", is started to check that
		// both tab screens open.
		start(SearchByNameActivity.class, shadowOf(shadowTabs.getSpecByTag("Name")).getContentAsIntent());
		start(SearchByDateActivity.class, shadowOf(shadowTabs.getSpecByTag("Date")).getContentAsIntent());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Returns twelve values, one per month, with sum at the given index and 0.0 elsewhere. For
	 * example, months(2, 350.0) is 0, 0, 350, then nine zeros.
	 */
	private static List<Double> months(int index, double sum) {
		List<Double> months = new ArrayList<Double>();
		for (int i = 0; i < 12; i++) {
			months.add(i == index ? sum : 0.0);
		}
		return months;
	}

	/**
	 * Collects the series' Y values in index order as doubles, for comparison with months.
	 */
	private static List<Double> values(XYSeries series) {
		List<Double> values = new ArrayList<Double>();
		for (int i = 0; i < series.size(); i++) {
			values.add(series.getY(i).doubleValue());
		}
		return values;
	}

	/**
	 * Clicks the button on the given screen and returns the screen that AppSteps.next yields for
	 * the class it expects to have started.
	 */
	private static Activity open(Activity from, int button, Class<? extends Activity> screen) {
		from.findViewById(button).performClick();
		return next(from, screen);
	}
}
