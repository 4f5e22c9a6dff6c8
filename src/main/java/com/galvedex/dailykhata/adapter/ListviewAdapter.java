/*
 * Shows each string of a list in its own text row and tints a row's background when its position
 * is flagged in a sparse selection map. A row whose position is past the end of the list keeps
 * whatever text its view already had.
 */
package com.galvedex.dailykhata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvedex.dailykhata.R;

import java.util.List;

public class ListviewAdapter extends ArrayAdapter<String>{

	List<String> amountWithCurrency;
	private Context context;
	/**
	 * Maps a position to its selection flag; a position never put in the map reads as false, so
	 * its row stays transparent.
	 */
	private SparseBooleanArray mSelectedItemsIds;
	
	
	public ListviewAdapter(Context context, int resourceId,
			List<String> objects) {
		super(context, resourceId, objects);
		this.context = context;
		this.amountWithCurrency = objects;
		mSelectedItemsIds = new SparseBooleanArray();
	}
	
	 
	@Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	                ViewHolder holder = null;
	                
	                if (convertView == null) {
	                        LayoutInflater vi = (LayoutInflater)context.getSystemService(
	                                        Context.LAYOUT_INFLATER_SERVICE);
	                        convertView = vi.inflate(R.layout.text, null);
	                }
	                        
	                        // Cleared before the position check, so a recycled row never keeps the
	                        // tint of the row it showed before.
	                        convertView.setBackgroundColor(Color.TRANSPARENT);
	                        // A new holder is made on every call and is not stored with setTag, so
	                        // the text view is looked up each time.
	                        holder = new ViewHolder();
	                     
	                        holder.nameTxt = (TextView) convertView.findViewById(R.id.listview);
	                        // With three strings, positions 0 to 2 get text and tint; any higher
	                        // position skips both.
	                        if(position<amountWithCurrency.size())
	                        {
	                        holder.nameTxt.setText(amountWithCurrency.get(position));      
	                        convertView.setBackgroundColor(mSelectedItemsIds.get(position)? 0x9934B5E4 : Color.TRANSPARENT);
	                        }
	                
	                return convertView;
	        }
	
	private class ViewHolder {
        TextView nameTxt;
	}

}
