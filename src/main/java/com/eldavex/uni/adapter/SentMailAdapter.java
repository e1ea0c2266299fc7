/*
 * Feeds a list view with one row per SentMessage in the list given to the constructor. getView
 * inflates a new row on each call and fills it with three things: the recipient, the shortened
 * subject followed by a formatted date, and the recipient's first character in upper case inside a
 * circle. It also hides the attachment icon when the message has none. getDateToShow turns the
 * message's received_on string into a padded month/day/year with a 12-hour time.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.SentMessage;
import com.eldavex.uni.util.AppUtil;

import java.util.Calendar;
import java.util.List;

public class SentMailAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held as passed in. Count, items and rows all read from this list.
	 */
	private List<SentMessage> data;

	public SentMailAdapter(Context context, List<SentMessage> messageList) {
		this.context = context;
		this.data = messageList;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id follows the position rather than the
		// message.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never used. Every call inflates a new row, which the attachment-icon
		// comment below relies on.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater
				.inflate(R.layout.inbox_list_adapter, parent, false);

		// circle showing the recipient's initial
		TextView circleImageView = (TextView) rowView
				.findViewById(R.id.inbox_circle_imageview);
		TextView fromSubject = (TextView) rowView
				.findViewById(R.id.textview_nameinbox);
		TextView subjectTextView = (TextView) rowView
				.findViewById(R.id.textview_inboxsubject);

		ImageView attachmentView = (ImageView) rowView
				.findViewById(R.id.imageview_attachment_inbox);

		// The row is freshly inflated on each call, so hiding the icon when there are no
		// attachments needs no matching reset to VISIBLE.
		if (data.get(position).getAttachments() == null || data.get(position).getAttachments().isEmpty())
			attachmentView.setVisibility(View.GONE);

		
		fromSubject.setText(data.get(position).getRecipient());
		// The subject goes through AppUtil.ellipsise with a limit of 20 before the date is
		// appended after a comma.
		String subject = AppUtil.ellipsise(data.get(position).getSubject(), 20);
		subjectTextView.setText(subject
				+ ", "
				+ getDateToShow(data.get(position).getReceived_on()));

		String recipient = data.get(position).getRecipient();
		// charAt(0) needs a recipient of at least one character. An empty string throws
		// StringIndexOutOfBoundsException.
		char initial = recipient.charAt(0);

		circleImageView.setText(String.valueOf(Character.toUpperCase(initial)));

		return rowView;
	}

	/**
	 * Reads fixed positions from received_on: year at 0-4, month at 5-7, day at 8-10, hour at
	 * 11-13 and minute at 14-16. A shorter or non-numeric string throws. For example, month 3, day
	 * 7, hour 14 and minute 5 give 03/07/<year> 2:05pm.
	 */
	public String getDateToShow(String receivedDate) {
		int rYear = Integer.parseInt(receivedDate.substring(0, 4));
		int rMonth = Integer.parseInt(receivedDate.substring(5, 7));
		int rDate = Integer.parseInt(receivedDate.substring(8, 10));
		int rHour = Integer.parseInt(receivedDate.substring(11, 13));
		int rMinute = Integer.parseInt(receivedDate.substring(14, 16));

		Calendar c = Calendar.getInstance();

		@SuppressWarnings("unused")
		int currentYear = c.get(Calendar.YEAR);
		int currentMonth = c.get(Calendar.MONTH) + 1;
		@SuppressWarnings("unused")
		int currentDate = c.get(Calendar.DATE);

		String dateToShow = "";
		// Month and day are padded to two digits by testing whether their decimal text is one
		// character long. The four branches cover each combination.
		if (String.valueOf(rDate).length() == 1) {
			if (String.valueOf(rMonth).length() == 1) {

				dateToShow = "0" + rMonth + "/0" + rDate + "/" + rYear;
			} else {
				dateToShow = rMonth + "/0" + rDate + "/" + rYear;
			}
		} else {
			if (String.valueOf(rMonth).length() == 1) {
				dateToShow = "0" + rMonth + "/" + rDate + "/" + rYear;
			} else {
				dateToShow = rMonth + "/" + rDate + "/" + rYear;
			}
		}

		String min = "";
		// Minutes are padded the same way, so 5 becomes 05.
		if (String.valueOf(rMinute).length() == 1) {
			min = "0" + rMinute;
		} else {
			min = rMinute + "";
		}
		String timeToShow = "";
		// 12-hour clock: midnight and noon are shown as 12.
		if (rHour < 12) {
			timeToShow = (rHour == 0 ? 12 : rHour) + ":" + min + "am";
		} else {
			// Hours 13 to 23 drop by 12, so hour 14 shows as 2.
			timeToShow = (rHour == 12 ? 12 : rHour - 12) + ":" + min + "pm";
		}

		dateToShow = dateToShow + " " + timeToShow;

		return dateToShow;
	}

}
