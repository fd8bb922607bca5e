/*
 * Adapts a list of Recording objects to rows showing name, duration and date, and tracks which
 * positions are selected for multiple deletion. Row views are recycled through RecordingViewHolder
 * tags. The list passed in is both the ArrayAdapter's backing list and the one removeRecording
 * edits. Selection is kept by position, apart from that list.
 */
package com.lanvivik.voicerecorder;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvivik.voicerecorder.support.Recording;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class RecordingsAdapter extends ArrayAdapter {

	private List recordings;
	private SparseBooleanArray selectedItems = new SparseBooleanArray();

	public RecordingsAdapter(Context context, int resource, List records) {
		super(context, R.layout.recording_item, records);
		recordings = records;
	}

	/**
	 * Method that clears the selection for multiple deletion
	 */
	public void clearSelection() {
		// A fresh array drops every selection at once, so callers must call getSelectedItems again
		// afterwards rather than keep the old array.
		selectedItems = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	/**
	 * Method that removes a recording from the list
	 */
	public void removeRecording(Recording r) {
		recordings.remove(r);
		notifyDataSetChanged();
	}

	/**
	 * Method that toggles the selection of the item at the given position
	 */
	public void toggleSelection(int position) {
		boolean selectItem;
		// get returns false for an absent position, so an unselected position becomes true. A
		// selected position is deleted rather than stored as false, so the array only ever holds
		// selected positions.
		selectItem = !selectedItems.get(position);
		if(selectItem) {
			selectedItems.put(position, selectItem);
		} else {
			selectedItems.delete(position);	
		}
		
		notifyDataSetChanged();
	}

	/**
	 * Getter method for selectedItems
	 */
	public SparseBooleanArray getSelectedItems() {
		// Returns the live array, not a copy; every entry in it is true.
		return selectedItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		RecordingViewHolder holder;
	    // Check if an existing view is being reused, otherwise inflate the view
		if (view == null) {
	    	LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        view = inflater.inflate(R.layout.recording_item, parent, false);
	        holder = new RecordingViewHolder();
	        holder.nameView = (TextView) view.findViewById(R.id.recording_name);
	        holder.durationView = (TextView) view.findViewById(R.id.recording_duration);
	        holder.dateView = (TextView) view.findViewById(R.id.recording_date);
	        view.setTag(holder);
	    } else {
	        // A recycled row already carries the holder that the inflate branch stored in its tag.
	        holder = (RecordingViewHolder) view.getTag();
	    }
	    // Populate the data into the template view using the data object
	    Recording recording = (Recording) getItem(position);
	    holder.nameView.setText(recording.getName());
	    int duration = recording.getDuration();
	    String durationText = "";
	    // Treats duration as milliseconds; hours wrap modulo 24. For example, 3,725,000 ms gives
	    // 3725 s: seconds 5, minutes 2, hours 1, shown as 01:02:05. A length under an hour, such
	    // as 125,000 ms, shows as 02:05.
	    int seconds = (duration / 1000) % 60;
	    int minutes = ((duration / 1000) / 60) % 60;
	    int hours   = (((duration / 1000) / 60) / 60) % 24;
	    String secondsPadding = "";
	    String minutesPadding = "";
	    String hoursPadding = "";
	    
	    if(seconds < 10) {
	    	secondsPadding = "0";
	    }
	    if(minutes < 10) {
	    	minutesPadding = "0";
	    }
	    if(hours < 10) {
	    	hoursPadding = "0";
	    }
	    if(hours == 0) {
		    durationText = minutesPadding + minutes + ":" + secondsPadding + seconds;
	    } else {
		    durationText = hoursPadding + hours + ":" + minutesPadding + minutes + ":" + secondsPadding + seconds;
	    }
	    holder.durationView.setText(durationText);
	    
	    // getDate is taken as epoch milliseconds and formatted in the default locale and time
	    // zone.
	    Date date = new Date(recording.getDate());
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        String formattedDate = sdf.format(date);
	    holder.dateView.setText(formattedDate);
	    // Return the completed view to render on screen
	    return view;
	}

	@Override
	public void remove(Object object) {
		// Routes ArrayAdapter removal through removeRecording, so every removal edits the same
		// list and refreshes the rows.
		removeRecording((Recording) object);
	}
}
