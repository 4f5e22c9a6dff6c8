/*
 * Feeds an ExpandableListView with one group per Parent and one child row per Ledger within it.
 * Every getter reads test, a copy of the list taken in the constructor. setInflater has to be
 * called before any row is drawn, because it supplies the inflater, the date formatter and the
 * default currency prefix. Group rows show the name and the total with that prefix. Child rows put
 * the amount in the credit or debit column according to the transaction type, along with the
 * formatted date.
 */
package com.galvedex.dailykhata.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.entities.Settings;
import com.galvedex.dailykhata.model.Parent;
import com.galvedex.dailykhata.services.ISettingService;
import com.galvedex.dailykhata.services.SettingService;
import com.galvedex.dailykhata.util.ChangeDateFormatSetting;

import java.util.ArrayList;

public class AllTxnAdapter extends BaseExpandableListAdapter {
	public ArrayList<Parent> parent = new ArrayList<Parent>();
	/**
	 * Holds the same Parent objects as the constructor argument, but in its own list, so adding to
	 * or removing from the caller's list later does not change what is shown.
	 */
	public ArrayList<Parent> test = new ArrayList<Parent>();
	public Activity activity;
	public LayoutInflater minflater;
	public ArrayList<Ledger> child = new ArrayList<Ledger>();

	public int i = 0;
	String[] childCurrency;
	public ChangeDateFormatSetting format;

	ISettingService settingService;
	Settings settings;
	String[] defaultCurrency;
	public static final String EXTRA_MESSAGE = "USER DETAILS";
	private Ledger selectedValue;

	/**
	 * activity is still null at this point, so format is rebuilt in setInflater once an activity
	 * is known.
	 */
	public AllTxnAdapter(ArrayList<Parent> parent) {

		this.parent = parent;
		test.addAll(this.parent);
		format = new ChangeDateFormatSetting(activity);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Splits the stored default currency on spaces and keeps the first token for group totals, so
	 * a setting of "USD Dollar" shows each total as "USD " followed by the amount.
	 */
	public void setInflater(LayoutInflater mInflater, Activity act) {
		this.minflater = mInflater;
		activity = act;
		format = new ChangeDateFormatSetting(activity);

		settingService = new SettingService(activity);
		settings = settingService.selectAll();
		defaultCurrency = settings.getDefault_Currency().split(" ");

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return test.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child id and group id is 0, which matches hasStableIds returning false.
		return 0;
	}

	@Override
	public View getChildView(int parentPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		Parent parents = test.get(parentPosition);

		Ledger childl = parents.getChildren().get(childPosition);

		// A new row is inflated on every call; convertView is not reused.
		convertView = minflater.inflate(R.layout.childrowforalltxns,
				parent, false);
		
		
			// "+" fills the credit column and puts "-" in debit, "-" does the reverse, and any
			// other type leaves both columns as the layout has them. For example, a "+" ledger
			// with currency "USD Dollar" and amount 50 shows "USD 50" as credit.
			if (childl.getTransactionType().equalsIgnoreCase("+")) {
				childCurrency = childl.getCurrency().split(" ");
				((TextView) convertView.findViewById(R.id.childcredit1))
						.setText(childCurrency[0] + " " + childl.getAmount());
				((TextView) convertView
						.findViewById(R.id.child_debit1))
						.setText("-");

			} else if (childl.getTransactionType().equalsIgnoreCase("-")) {
				childCurrency = childl.getCurrency().split(" ");
				((TextView) convertView.findViewById(R.id.childcredit1))
						.setText("-");
				((TextView) convertView
						.findViewById(R.id.child_debit1))
						.setText(childCurrency[0] + " " + childl.getAmount());

			}
			((TextView) convertView.findViewById(R.id.childdate1))
					.setText(format.changeDate(childl
							.getDate()));

			i++;

		return convertView;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int size = 0;
		// A group whose child list is null counts as having no children.
		if (test.get(groupPosition).getChildren() != null)
			size = test.get(groupPosition).getChildren().size();

		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return test.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return test.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Parent parents = test.get(groupPosition);
		convertView = minflater.inflate(R.layout.showalltxn, parent,
				false);

		((TextView) convertView.findViewById(R.id.text1)).setText(parents
				.getName());

		((TextView) convertView.findViewById(R.id.totalamount))
				.setText(defaultCurrency[0] + " "
						+ String.valueOf(parents.getTotalAmount()));
		// Assumes the parent is an ExpandableListView, since otherwise the cast throws, and
		// expands every group as it is drawn, so groups cannot stay collapsed.
		ExpandableListView mExpandableListView = (ExpandableListView) parent;
		mExpandableListView.expandGroup(groupPosition);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
