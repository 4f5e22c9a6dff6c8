package com.galvedex.dailykhata.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.services.LedgerAccountDetailsService;
import com.galvedex.dailykhata.util.AES256Encription;
import com.galvedex.dailykhata.util.LocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/** J11: home shows the default currency's totals and this year's monthly graph, and leads on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.ShadowTabs.class)
public class HomeTest {

	/** The host's TabHost only records specs; this also gives the TabWidget a tab view per spec. */
	@Implements(TabHost.class)
	public static class ShadowTabs extends ShadowTabHost {
		@Implementation
		@Override
		protected void addTab(TabHost.TabSpec spec) {
			super.addTab(spec);
			getTabWidget().addView(new View(getTabWidget().getContext()));
		}
	}

	@Test
	public void homeShowsTotalsAndGraphAndOpensEveryScreen() throws Exception {
		UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.password1)).setText("secret");
		register.findViewById(R.id.ok).performClick();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		add(register, "1/3/" + year, "+", "100.00", "INR Indian Rupee");
		add(register, "20/3/" + year, "+", "250.00", "INR Indian Rupee");
		add(register, "2/5/" + year, "-", "40.00", "INR Indian Rupee");
		add(register, "2/5/" + (year - 1), "+", "7.00", "USD US Dollar");

		Activity settings = start(shadowOf(register).getNextStartedActivity(), SettingsActivity.class);
		Activity home = open(settings, R.id.done, NewHomeActivity.class);
		assertEquals("INR 310.0", text(home, R.id.total_amount_h));
		assertEquals("INR 350.0", text(home, R.id.total_credit_h));
		assertEquals("INR 40.0", text(home, R.id.total_debit_h));
		XYPlot plot = (XYPlot) home.findViewById(R.id.mySimpleXYPlot);
		assertEquals("Mar", plot.getGraphWidget().getDomainValueFormat().format(2));
		Iterator<XYSeries> series = plot.getSeriesSet().iterator();
		assertEquals(months(2, 350.0), values(series.next()));
		assertEquals(months(4, 40.0), values(series.next()));

		open(home, R.id.home_add, AddDetailsOfNameActivity.class);
		open(home, R.id.home_settings, SettingsActivity.class);
		shadowOf(home.getContentResolver()).setCursor(Phone.CONTENT_URI, new BaseCursor() {
			@Override
			public boolean moveToNext() {
				return false;
			}
		});
		open(home, R.id.home_contacts, ContactsDisplayActivity.class);
		TabHost tabs = ((SearchDetailsActivity) open(home, R.id.home_search, SearchDetailsActivity.class)).getTabHost();
		ShadowTabHost shadowTabs = Shadow.extract(tabs);
		start(shadowOf(shadowTabs.getSpecByTag("Name")).getContentAsIntent(), SearchByNameActivity.class);
		start(shadowOf(shadowTabs.getSpecByTag("Date")).getContentAsIntent(), SearchByDateActivity.class);
	}

	private static void add(Activity context, String date, String type, String amount, String currency)
			throws Exception {
		String key = new LocalStorage(context).getEncrptKey();
		Ledger ledger = new Ledger();
		ledger.setName(AES256Encription.encrypt(key, "Ravi"));
		ledger.setDate(AES256Encription.encrypt(key, date));
		ledger.setTransactionType(AES256Encription.encrypt(key, type));
		ledger.setAmount(AES256Encription.encrypt(key, amount));
		ledger.setCurrency(AES256Encription.encrypt(key, currency));
		ledger.setTime(AES256Encription.encrypt(key, "10:30"));
		ledger.setTag(AES256Encription.encrypt(key, "--"));
		new LedgerAccountDetailsService(context).insert(ledger);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<Double> months(int index, double sum) {
		List<Double> months = new ArrayList<Double>();
		for (int i = 0; i < 12; i++) {
			months.add(i == index ? sum : 0.0);
		}
		return months;
	}

	private static List<Double> values(XYSeries series) {
		List<Double> values = new ArrayList<Double>();
		for (int i = 0; i < series.size(); i++) {
			values.add(series.getY(i).doubleValue());
		}
		return values;
	}

	private static Activity open(Activity from, int button, Class<? extends Activity> screen) {
		from.findViewById(button).performClick();
		return start(shadowOf(from).getNextStartedActivity(), screen);
	}

	private static Activity start(Intent intent, Class<? extends Activity> screen) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
