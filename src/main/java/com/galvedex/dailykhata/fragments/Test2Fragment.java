/*
 * Draws a line chart of the current calendar year's ledger totals by month, and shows the chart
 * value under a tap. onCreateView styles the XYPlot and strips its extra widgets. It then loads
 * every ledger entry into totalDetails through the account details service, using the key from
 * LocalStorage. calculateDebitAmount and calculateCreditAmount then each fill a twelve-slot list
 * from totalDetails, and those lists become the two plotted series, so totalDetails must be loaded
 * before either runs. The fragment is also the plot's touch listener, and onTouch turns a press
 * into a toast placed at the finger.
 */
package com.galvedex.dailykhata.fragments;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidplot.Plot;
import com.androidplot.ui.SizeLayoutType;
import com.androidplot.ui.SizeMetrics;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.androidplot.xy.XYStepMode;
import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.services.ILedgerAccountDetailsService;
import com.galvedex.dailykhata.services.LedgerAccountDetailsService;
import com.galvedex.dailykhata.util.GraphXLabelFormat;
import com.galvedex.dailykhata.util.LocalStorage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Chart fragment that also receives the plot's touch events, so the drawing state set in
 * onCreateView is shared with onTouch.
 */
public class Test2Fragment extends Fragment implements View.OnTouchListener  {

	/**
	 * Assigned only in onCreateView; onTouch reads it, so touches depend on the view having been
	 * created.
	 */
	private XYPlot plot;
	/**
	 * Twelve slots, index month minus one, for "+" entries; rebuilt by calculateDebitAmount and
	 * plotted as the first series.
	 */
	public List<Number> debitAmount = new ArrayList<Number>();
	/**
	 * Twelve slots, index month minus one, for "-" entries; rebuilt by calculateCreditAmount and
	 * plotted as the second series.
	 */
	public List<Number> creditAmount = new ArrayList<Number>();
	/**
	 * Filled in onCreateView; both calculate methods iterate it, so calling them before it is
	 * loaded sums nothing.
	 */
	public List<Ledger> totalDetails = new ArrayList<Ledger>();
	private ILedgerAccountDetailsService accountDetailsService;
	public LocalStorage localStorage = new LocalStorage(getActivity());
	/**
	 * Scratch state overwritten by each loop step of both calculations; after a call it holds the
	 * last entry visited.
	 */
	public Ledger userDetails = new Ledger();
	/**
	 * Also scratch: the month of the last current-year entry processed by either calculation.
	 */
	int month;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_test2, container, false);

		// initialize our XYPlot reference:
		plot = (XYPlot) rootView.findViewById(R.id.mySimpleXYPlot);
		// Routes the plot's touch events to onTouch below.
		plot.setOnTouchListener(this);

		plot.setBackgroundColor(Color.WHITE);
		plot.getBorderPaint().setColor(Color.WHITE);
		plot.setBorderStyle(Plot.BorderStyle.NONE, null, null);
		plot.setPlotMargins(0, 0, 0, 0);
		plot.setPlotPadding(0, 0, 0, 0);
		plot.setGridPadding(0, 20, 20, 0);
	    plot.getGraphWidget().setPadding(12, 15, 10, 8);
		plot.getGraphWidget().setSize(
				new SizeMetrics(0, SizeLayoutType.FILL, 0, SizeLayoutType.FILL));
		plot.getGraphWidget().setRangeLabelWidth(45);

		Paint borderPaint = new Paint();
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.FILL);
		plot.getLegendWidget().setBackgroundPaint(borderPaint);
		plot.getGraphWidget().getBackgroundPaint().setColor(Color.WHITE);
		plot.getGraphWidget().getGridBackgroundPaint().setColor(Color.WHITE);
		plot.getGraphWidget().getRangeLabelPaint().setColor(Color.BLACK);
		// Transparent grid lines hide the grid, while the origin lines set black keep both axes
		// visible.
		plot.getGraphWidget().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
		plot.getGraphWidget().getRangeSubGridLinePaint().setColor(Color.TRANSPARENT);
		plot.getGraphWidget().getRangeOriginLinePaint().setColor(Color.BLACK);
		plot.getGraphWidget().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
		plot.getGraphWidget().getDomainLabelPaint().setColor(Color.BLACK);
		plot.getGraphWidget().getDomainOriginLabelPaint().setColor(Color.BLACK);
		plot.getGraphWidget().getDomainOriginLinePaint().setColor(Color.BLACK);
		plot.getGraphWidget().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
		
		// With legend, axis labels and title removed, only the graph widget remains, and the FILL
		// size set above lets it take the whole plot area.
		plot.getLayoutManager().remove(plot.getLegendWidget());
		plot.getLayoutManager().remove(plot.getDomainLabelWidget());
		plot.getLayoutManager().remove(plot.getRangeLabelWidget());
		plot.getLayoutManager().remove(plot.getTitleWidget());
		accountDetailsService = new LedgerAccountDetailsService(getActivity());
		localStorage = new LocalStorage(getActivity());
		// Must precede the two calculations, which read totalDetails rather than querying the
		// service themselves.
		totalDetails = accountDetailsService.selectAll(localStorage.getEncrptKey());
		calculateDebitAmount();
		calculateCreditAmount();

		// Y_VALS_ONLY makes the list index the x value, so month 1 is plotted at x 0 and month 12
		// at x 11.
		XYSeries series1 = new SimpleXYSeries(debitAmount,SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Debit amount");
		XYSeries series2 = new SimpleXYSeries(creditAmount,SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Credit Amount");

		LineAndPointFormatter series1Format = new LineAndPointFormatter();
		series1Format.setPointLabelFormatter(new PointLabelFormatter());
		// Each series takes its line and point style from its own XML resource, which is what
		// tells the two lines apart.
		series1Format.configure(getActivity(),R.xml.line_point_formatter_with_plf1);
		plot.addSeries(series1, series1Format);
		LineAndPointFormatter series2Format = new LineAndPointFormatter();
		series2Format.setPointLabelFormatter(new PointLabelFormatter());
		series2Format.configure(getActivity(),R.xml.line_point_formatter_with_plf2);
		plot.addSeries(series2, series2Format);

		// reduce the number of range labels
		plot.setRangeValueFormat(new DecimalFormat("#"));
		// SUBDIVIDE splits the range into steps, and with three ticks per label only every third
		// tick is labelled.
		plot.setRangeStepMode(XYStepMode.SUBDIVIDE);
		plot.setTicksPerRangeLabel(3);
		plot.setDomainValueFormat(new DecimalFormat("0"));
		// One domain step per whole x value gives each of the twelve slots its own label,
		// formatted by GraphXLabelFormat and turned by -90 degrees.
		plot.setDomainStep(XYStepMode.INCREMENT_BY_VAL, 1);
		plot.getGraphWidget().setDomainValueFormat(new GraphXLabelFormat());
		plot.getGraphWidget().setDomainLabelOrientation(-90);
		return rootView;
	}

	/**
	 * Sums the amounts of entries whose type is "+" (case ignored) into debitAmount by month,
	 * keeping only dates in the current year. The date is split on "/", with part 1 read as the
	 * month and part 2 as the year. A month outside 1 to 12 adds nothing. A date with fewer than
	 * three parts, a non-numeric part or an unparseable amount throws. The list returned is the
	 * field itself.
	 */
	public List<Number> calculateDebitAmount() {
		// The list is emptied and given twelve zero slots, so a second call starts afresh.
		debitAmount.clear();
		for (int i = 0; i < 12; i++) {
			debitAmount.add(i, 0);
		}

		for (Ledger led : totalDetails) {
			userDetails = led;
			if (userDetails.getTransactionType().equalsIgnoreCase("+")) {
				String[] dateParts = userDetails.getDate().split("/");
				// The year comes from the device calendar at call time, so the chart only ever
				// covers the year in which it is built.
				Calendar cal = Calendar.getInstance();
				int yr = cal.get(Calendar.YEAR);

				if (Integer.parseInt(dateParts[2]) == yr) {
					month = Integer.parseInt(dateParts[1]);
					double amt = Double.valueOf(userDetails.getAmount());
					// Each case writes to index month minus one, and both branches leave the
					// slot's running sum. For example, amounts "100" then "250" in month 3 take
					// slot 2 from 0 to 100, then to 350.
					switch (month) {
					case 1:
						if (debitAmount.get(0).doubleValue() == 0) {
							debitAmount.set(0, amt);
						} else {
							amt = debitAmount.get(0).doubleValue() + amt;
							debitAmount.set(0, amt);
						}
						break;
					case 2:
						if (debitAmount.get(1).doubleValue() == 0) {
							debitAmount.set(1, amt);
						} else {
							amt = debitAmount.get(1).doubleValue() + amt;
							debitAmount.set(1, amt);
						}
						break;
					case 3:
						if (debitAmount.get(2).doubleValue() == 0) {
							debitAmount.set(2, amt);
						} else {
							amt = debitAmount.get(2).doubleValue() + amt;
							debitAmount.set(2, amt);
						}
						break;
					case 4:
						if (debitAmount.get(3).doubleValue() == 0) {
							debitAmount.set(3, amt);
						} else {
							amt = debitAmount.get(3).doubleValue() + amt;
							debitAmount.set(3, amt);
						}
						break;
					case 5:
						if (debitAmount.get(4).doubleValue() == 0) {
							debitAmount.set(4, amt);
						} else {
							amt = debitAmount.get(4).doubleValue() + amt;
							debitAmount.set(4, amt);
						}
						break;
					case 6:
						if (debitAmount.get(5).doubleValue() == 0) {
							debitAmount.set(5, amt);
						} else {
							amt = debitAmount.get(5).doubleValue() + amt;
							debitAmount.set(5, amt);
						}
						break;
					case 7:
						if (debitAmount.get(6).doubleValue() == 0) {
							debitAmount.set(6, amt);
						} else {
							amt = debitAmount.get(6).doubleValue() + amt;
							debitAmount.set(6, amt);
						}
						break;
					case 8:
						if (debitAmount.get(7).doubleValue() == 0) {
							debitAmount.set(7, amt);
						} else {
							amt = debitAmount.get(7).doubleValue() + amt;
							debitAmount.set(7, amt);
						}
						break;
					case 9:
						if (debitAmount.get(8).doubleValue() == 0) {
							debitAmount.set(8, amt);
						} else {
							amt = debitAmount.get(8).doubleValue() + amt;
							debitAmount.set(8, amt);
						}
						break;
					case 10:
						if (debitAmount.get(9).doubleValue() == 0) {
							debitAmount.set(9, amt);
						} else {
							amt = debitAmount.get(9).doubleValue() + amt;
							debitAmount.set(9, amt);
						}
						break;
					case 11:
						if (debitAmount.get(10).doubleValue() == 0) {
							debitAmount.set(10, amt);
						} else {
							amt = debitAmount.get(10).doubleValue() + amt;
							debitAmount.set(10, amt);
						}
						break;
					case 12:
						if (debitAmount.get(11).doubleValue() == 0) {
							debitAmount.set(11, amt);
						} else {
							amt = debitAmount.get(11).doubleValue() + amt;
							debitAmount.set(11, amt);
						}
					}

				}

			}

		}
		return debitAmount;
	}

	/**
	 * Mirrors calculateDebitAmount for entries of type "-", summed into creditAmount. It clears
	 * the list and puts back twelve zero slots first, so repeated calls do not add to earlier
	 * totals.
	 */
	public List<Number> calculateCreditAmount() {
		creditAmount.clear();
		for (int i = 0; i < 12; i++) {
			creditAmount.add(i, 0);
		}
		for (Ledger led : totalDetails) {
			userDetails = led;
			if (userDetails.getTransactionType().equalsIgnoreCase("-")) {
				String[] dateParts = userDetails.getDate().split("/");
				Calendar cal = Calendar.getInstance();
				int yr = cal.get(Calendar.YEAR);

				// Entries from any year other than the current one are skipped, the same as in the
				// debit calculation.
				if (Integer.parseInt(dateParts[2]) == yr) {
					month = Integer.parseInt(dateParts[1]);
					double amt = Double.valueOf(userDetails.getAmount());
					// Same slot rule as above: month 12 lands in index 11, and a month of 0 or 13
					// matches no case.
					switch (month) {

					case 1:
						if (creditAmount.get(0).doubleValue() == 0) {
							creditAmount.set(0, amt);
						} else {
							amt = creditAmount.get(0).doubleValue() + amt;
							creditAmount.set(0, amt);
						}
						break;
					case 2:
						if (creditAmount.get(1).doubleValue() == 0) {
							creditAmount.set(1, amt);
						} else {
							amt = creditAmount.get(1).doubleValue() + amt;
							creditAmount.set(1, amt);
						}
						break;
					case 3:
						if (creditAmount.get(2).doubleValue() == 0) {
							creditAmount.set(2, amt);
						} else {
							amt = creditAmount.get(2).doubleValue() + amt;
							creditAmount.set(2, amt);
						}
						break;
					case 4:
						if (creditAmount.get(3).doubleValue() == 0) {
							creditAmount.set(3, amt);
						} else {
							amt = creditAmount.get(3).doubleValue() + amt;
							creditAmount.set(3, amt);
						}
						break;
					case 5:
						if (creditAmount.get(4).doubleValue() == 0) {
							creditAmount.set(4, amt);
						} else {
							amt = creditAmount.get(4).doubleValue() + amt;
							creditAmount.set(4, amt);
						}
						break;
					case 6:
						if (creditAmount.get(5).doubleValue() == 0) {
							creditAmount.set(5, amt);
						} else {
							amt = creditAmount.get(5).doubleValue() + amt;
							creditAmount.set(5, amt);
						}
						break;
					case 7:
						if (creditAmount.get(6).doubleValue() == 0) {
							creditAmount.set(6, amt);
						} else {
							amt = creditAmount.get(6).doubleValue() + amt;
							creditAmount.set(6, amt);
						}
						break;
					case 8:
						if (creditAmount.get(7).doubleValue() == 0) {
							creditAmount.set(7, amt);
						} else {
							amt = creditAmount.get(7).doubleValue() + amt;
							creditAmount.set(7, amt);
						}
						break;
					case 9:
						if (creditAmount.get(8).doubleValue() == 0) {
							creditAmount.set(8, amt);
						} else {
							amt = creditAmount.get(8).doubleValue() + amt;
							creditAmount.set(8, amt);
						}
						break;
					case 10:
						if (creditAmount.get(9).doubleValue() == 0) {
							creditAmount.set(9, amt);
						} else {
							amt = creditAmount.get(9).doubleValue() + amt;
							creditAmount.set(9, amt);
						}
						break;
					case 11:
						if (creditAmount.get(10).doubleValue() == 0) {
							creditAmount.set(10, amt);
						} else {
							amt = creditAmount.get(10).doubleValue() + amt;
							creditAmount.set(10, amt);
						}
						break;
					case 12:
						if (creditAmount.get(11).doubleValue() == 0) {
							creditAmount.set(11, amt);
						} else {
							amt = creditAmount.get(11).doubleValue() + amt;
							creditAmount.set(11, amt);
						}
					}
				}
			}
		}
		return creditAmount;
	}

	/**
	 * Acts only on ACTION_DOWN inside the plot's bounds. It moves the cursor there, converts the
	 * touch y to a chart value and shows that value in a custom toast. It returns true for every
	 * event, marking each as consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (plot.containsPoint(event.getX(), event.getY())) {
				plot.setCursorPosition(event.getX(), event.getY());

				plot.getGraphWidget().getRangeCursorVal().doubleValue();
				// getYVal maps the screen y to a range value, and longValue drops the fraction, so
				// 349.8 is shown as 349.
				long yValue = plot.getGraphWidget().getYVal(event.getY()).longValue();
				PointF point=new PointF(event.getX(),event.getY());
				LayoutInflater inflater = getActivity().getLayoutInflater();
				 // The toast body is inflated from custom_toast, with the parent group looked up
				 // inside the touched view.
				 View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) v.findViewById(R.id.mySimpleXYPlotViewgroup));
				TextView text = (TextView) layout.findViewById(R.id.textView_y_value);
				 Log.v("------------>>>>>> CONDITION TRUE TWO OnGraphTouch\nY-Value: ","" + yValue);
				 text.setText(""+yValue);
				 Toast toast = new Toast(getActivity());
				 int x_cor= Math.round(point.x);
				 int y_cor = Math.round(point.y);
				 Log.v("------------>>>>>> CONDITION TRUE TWO OnGraphTouch\nX-Value: ", x_cor + " \nY-Value : " + y_cor);
				 // With TOP|LEFT gravity, the offsets count from the top-left corner; the touch
				 // coordinates are rounded to whole pixels first.
				 toast.setGravity(Gravity.TOP | Gravity.LEFT, x_cor, y_cor);
			      toast.setDuration(Toast.LENGTH_SHORT);
			      toast.setView(layout);
			      toast.show();
			}
		}
		return true;
	}
}
