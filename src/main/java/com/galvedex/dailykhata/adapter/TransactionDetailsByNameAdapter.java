/*
 * Lists ledger entries as text rows (formatted date, amount, and Credit or debit), with a set of
 * highlighted positions for multi-select. The list passed in backs the adapter and is the list
 * that add and remove edit. remove also deletes the entry's stored record by id. Every edit or
 * selection change calls notifyDataSetChanged so rows redraw.
 */
package com.galvedex.dailykhata.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.services.LedgerAccountDetailsService;
import com.galvedex.dailykhata.util.ChangeDateFormatSetting;

import java.util.List;

public class TransactionDetailsByNameAdapter extends ArrayAdapter<Ledger> {
	Activity context;
	List<Ledger> ledgers;
	String type;
	int i = 0;
	ChangeDateFormatSetting format;
	/**
	 * Only selected positions are stored; deselecting deletes the key, so size() equals the number
	 * selected.
	 */
	private SparseBooleanArray mSelectedItemsIds;

	public TransactionDetailsByNameAdapter(Activity context, int resource, List<Ledger> objects) {
		super(context, resource, objects);
		format = new ChangeDateFormatSetting(context);
		mSelectedItemsIds = new SparseBooleanArray();
		this.context = context;
		this.ledgers = objects;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		if (vi == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.listview, null);
		}
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.LedgerTxt = (TextView) vi.findViewById(R.id.listview);
			// Rows are filled only for positions inside the list; the highlight is by position, so
			// it does not follow an entry whose position shifts.
			if (position < this.ledgers.size()) {
				String changedAmount = ledgers.get(position).getAmount();
				// Set again for each row; only the "+" type reads as Credit, and every other value
				// reads as debit.
				if (ledgers.get(position).getTransactionType().equalsIgnoreCase("+")) {
					type = "Credit";
				} else {
					type = "debit";
				}
				viewHolder.LedgerTxt.setText(format.changeDate(ledgers.get(position).getDate())
						+ "\t|\t" + changedAmount + "\t\t|\t\t" + type);
				vi.setBackgroundColor(mSelectedItemsIds.get(position) ? 0x9934B5E4
						: Color.TRANSPARENT);
			}

		return vi;
	}

	@Override
	public void add(Ledger object) {

		ledgers.add(object);
		this.notifyDataSetChanged();
		Toast.makeText(context, ledgers.toString(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void remove(Ledger object) {
		ledgers.remove(object);
		this.notifyDataSetChanged();
		LedgerAccountDetailsService ledgerAccountDetailsService = new LedgerAccountDetailsService(
				context);
		ledgerAccountDetailsService.delete(object.getId());
		Toast.makeText(getContext(), "transactions deleted", Toast.LENGTH_SHORT).show();
	}

	public List<Ledger> getledgers() {
		return ledgers;
	}

	public void toggleSelection(int position) {
		// A missing key reads as false, so toggling position 2 twice puts it and then deletes it,
		// leaving the count unchanged.
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void removeSelection() {
		// A fresh map replaces the old one; a map taken earlier from getSelectedIds keeps its
		// entries.
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	public void selectView(int position, boolean value) {
		if (value)
			mSelectedItemsIds.put(position, value);
		else
			mSelectedItemsIds.delete(position);
		notifyDataSetChanged();
	}

	public int getSelectedCount() {
		return mSelectedItemsIds.size();
	}

	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

	private class ViewHolder {
		TextView LedgerTxt;
	}
}
