/*
 * Shows transactions grouped under headings. Each header shows the group's date and total, and
 * each ledger entry below shows its name and its amount in a credit or debit column. setInflater
 * must run before any view is drawn: it supplies the inflater and loads the settings whose default
 * currency labels the totals. Views read from test, a copy of the groups taken in the constructor.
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

public class TransactionDetailsAdapter extends BaseExpandableListAdapter {
	public static final String	EXTRA_MESSAGE	= "USER DETAILS";
	String[]				defaultCurrency;
	public Activity			activity;
	public LayoutInflater	minflater;
	String[] childCurrency;

	public ArrayList<Parent>		parent			= new ArrayList<Parent>();
	public ArrayList<Parent>		test			= new ArrayList<Parent>();
	public ArrayList<Ledger>		child			= new ArrayList<Ledger>();
	public int				i				= 0;
	public ChangeDateFormatSetting	format;
	private Ledger			selectedValue;
	Settings				settings;
	ISettingService 		settingService;
	public TransactionDetailsAdapter(ArrayList<Parent> parent) {
		this.parent = parent;
		test.addAll(this.parent);
	}

	public void setInflater(LayoutInflater mInflater, Activity act) {
		this.minflater = mInflater;
		activity = act;
		settings = new Settings();
		format = new ChangeDateFormatSetting(activity);
		settingService = new SettingService(activity);
		settings = settingService.selectAll();
		// Only the first space-separated token is kept; for a setting such as "USD Dollar", totals
		// read "USD" followed by the amount.
		defaultCurrency = settings.getDefault_Currency().split(" ");
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return test.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		final Parent header = test.get(groupPosition);
		final Ledger dtl = header.getChildren().get(childPosition);
		View v = minflater.inflate(R.layout.childrowforalltxns, parent, false);
		// A "+" entry fills the credit column and puts "-" in debit, and a "-" entry does the
		// reverse; any other type leaves both columns as the layout has them.
		if(dtl.getTransactionType().equalsIgnoreCase("+")){
			// The entry's own currency is cut to its first token, the same way as the default
			// currency.
			childCurrency=dtl.getCurrency().split(" ");
			final TextView creditAmnt = (TextView) v.findViewById(R.id.childcredit1);
			creditAmnt.setText(childCurrency[0]+" "+dtl.getAmount());
			final TextView debitamnt = (TextView) v.findViewById(R.id.child_debit1);
			debitamnt.setText("-");
		}
		else if(dtl.getTransactionType().equalsIgnoreCase("-")){
			childCurrency=dtl.getCurrency().split(" ");
			final TextView creditAmnt = (TextView) v.findViewById(R.id.childcredit1);
			creditAmnt.setText("-");
			final TextView debitamnt = (TextView) v.findViewById(R.id.child_debit1);
			debitamnt.setText(childCurrency[0]+" "+dtl.getAmount());
		}
		final TextView nameText = (TextView) v.findViewById(R.id.childdate1);
		nameText.setText(dtl.getName());
		i++;
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		int size = 0;
		// A null child list counts as empty.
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
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			final ViewGroup parent) {

		final Parent header = test.get(groupPosition);

		View vi = minflater.inflate(R.layout.showalltxn, parent, false);
		TextView name = (TextView) vi.findViewById(R.id.text1);
		// The group's name holds a date string, shown through the date-format setting.
		name.setText(format.changeDate(header.getName()));

		final TextView totalamount = (TextView) vi.findViewById(R.id.totalamount);
		totalamount.setText(defaultCurrency[0] + " " + String.valueOf(header.getTotalAmount()));

		TextView accountName = (TextView) vi.findViewById(R.id.childdate1);
		// The header's name column carries a fixed label.
		accountName.setText("Name");
		// Each header draw expands its group, so a group the user collapsed opens again the next
		// time its header is drawn.
		ExpandableListView mExpandableListView = (ExpandableListView) parent;
		mExpandableListView.expandGroup(groupPosition);
		return vi;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
}
