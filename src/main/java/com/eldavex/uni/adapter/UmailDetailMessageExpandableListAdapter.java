/*
 * Shows a mail thread in an ExpandableListView. Each UmailDetailMessage is a group: its header
 * shows the sender, date, recipient and subject, and its single child shows the body and
 * attachments. Both view methods reuse convertView, set a header field only when it is non-empty,
 * and also write a subject into the headerText view passed in from outside. getChildView stores
 * the child's attachment container in the llAttachment field before calling addAttachmentLayout,
 * which appends to whatever that field holds. Tapping an attachment starts a DownloadFiles
 * download when NetworkUtility reports a connection and otherwise shows a dialog.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.model.UmailDetailMessage;
import com.eldavex.uni.util.DownloadFiles;
import com.eldavex.uni.util.NetworkUtility;
import com.eldavex.uni.util.Utilities;

import java.util.Calendar;
import java.util.List;

public class UmailDetailMessageExpandableListAdapter extends
		BaseExpandableListAdapter {
	private final Context context;
	private final List<UmailDetailMessage> messages;
	private final ExpandableListView expListView;
	/**
	 * A view outside the list that shows the thread subject. Both group and child binds write to
	 * it.
	 */
	private final TextView headerText;

	public UmailDetailMessageExpandableListAdapter(Context context,
			List<UmailDetailMessage> messagesList,
			ExpandableListView expListView, TextView headertxt)

	{
		this.context = context;
		this.messages = messagesList;
		this.expListView = expListView;
		this.headerText = headertxt;
	}

	@Override
	public int getGroupCount() {
		return messages.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each message has exactly one child, the expanded body view, so getChild returns the same
		// message as getGroup.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return messages.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return messages.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater infalInflater = LayoutInflater.from(this.context);
			convertView = infalInflater.inflate(
					R.layout.umail_detail_exlistview_parent, null);
		}

		// get header text views
		TextView messageFrom = (TextView) convertView
				.findViewById(R.id.messageFrom);
		TextView messageDate = (TextView) convertView
				.findViewById(R.id.messageDate);
		TextView messageTo = (TextView) convertView.findViewById(R.id.messageTo);
		
		TextView messageSubject = (TextView) convertView
				.findViewById(R.id.messageSubject);

		// Each field is written only when Utilities.isNullEmpty reports it non-empty. Otherwise
		// the text view keeps what it held, which for a reused header is the earlier message's
		// value.
		if (!Utilities.isNullEmpty(messages.get(groupPosition).getFrom())) {
			messageFrom.setText(messages.get(groupPosition).getFrom());
		}

		if (!Utilities.isNullEmpty(messages.get(groupPosition).getReceived_on())) {
			messageDate
					.setText(getDateToShow(messages.get(groupPosition).getReceived_on()));
		}

		if (!Utilities.isNullEmpty(messages.get(groupPosition).getTo())) {
			messageTo.setText(messages.get(groupPosition).getTo());
		}

		if (!Utilities.isNullEmpty(messages.get(groupPosition).getSubject())) {
			messageSubject.setText(messages.get(groupPosition).getSubject());
		}

		// On every group bind, headerText takes the subject of the first message rather than the
		// subject of the bound group.
		if (!Utilities.isNullEmpty(messages.get(0).getSubject())) {
			headerText.setText(messages.get(0).getSubject());
		}

		// Expanded headers get background #f6f6f6. Collapsed headers keep whatever background the
		// view already has.
		if (isExpanded) {
			convertView.setBackgroundColor(Color.parseColor("#f6f6f6"));
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			LayoutInflater infalInflater = LayoutInflater.from(this.context);
			convertView = infalInflater.inflate(
					R.layout.umail_detail_exlistview_child, null);
		}

		// get expanded text views
		TextView messageBody = (TextView) convertView
				.findViewById(R.id.messageBody);

		// Assigning the field here is what makes addAttachmentLayout, which reads llAttachment,
		// append into this child's container.
		llAttachment = (LinearLayout) convertView
				.findViewById(R.id.add_umail_attachment_layout);

		if (!Utilities.isNullEmpty(messages.get(groupPosition).getSubject())) {
			// Binding a child overwrites headerText with that message's subject.
			headerText.setText(messages.get(groupPosition).getSubject());
		}

		if (!Utilities.isNullEmpty(messages.get(groupPosition).getBody())) {

			// The body is trimmed and every "&nbsp;" is removed before display. Other entities
			// stay as they are.
			String body = messages.get(groupPosition).getBody().toString().trim();
			body = body.replace("&nbsp;", "");
			messageBody.setText(body);
		} else {
			messageBody.setText("");
		}

		// Clearing first stops a reused child from keeping another message's attachments. Each
		// attachment is then added in list order.
		if (!Utilities.isNullEmpty(messages.get(groupPosition).getAttachments())) {
			llAttachment.removeAllViews();

			for (int i = 0; i < messages.get(groupPosition).getAttachments()
					.size(); i++) {

				addAttachmentLayout(
						messages.get(groupPosition).getAttachments().get(i)
								.getTitle(), messages.get(groupPosition)
								.getAttachments().get(i).getUrl());
			}

		} else {
			llAttachment.removeAllViews();
		}
		return convertView;

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children cannot be selected. Taps are handled by the listeners on the attachment rows.
		return false;
	}

	private LinearLayout llAttachment = null;

	/**
	 * Inflates one attachment row, puts the title in its text and the URL in its tag, appends the
	 * row to the current llAttachment and returns it.
	 */
	private View addAttachmentLayout(String title, String url) {
		LayoutInflater infalInflater = LayoutInflater.from(this.context);

		final View view = infalInflater.inflate(
				R.layout.umail_detail_attachment, null);

		TextView titleAttachment = (TextView) view
				.findViewById(R.id.textView_attachment);

		titleAttachment.setText(title);

		titleAttachment.setTag(url);

		// Makes this row take its drawable state, such as pressed, from its parent container.
		view.setDuplicateParentStateEnabled(true);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title and URL are read back from the tapped row's view and tag rather than
				// from the method's parameters.
				TextView titleView = (TextView) v
						.findViewById(R.id.textView_attachment);
				String title = titleView.getText().toString();
				String url = titleView.getTag().toString();
				if (NetworkUtility.getInstance(context).isNetworkAvailable()) {
					DownloadFiles df = new DownloadFiles(context, url,
							title);
					df.startDownload();

				} else {
					// show error dialog
					String errorMessage = "Please check your Internet connection";
					// Shows a message with a single OK action whose listener only dismisses the
					// dialog.
					Utilities.getDialog(context,
							0,
							"", errorMessage,
							R.string.ok, 0, 0, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

								}
							}, false);

				}
			}
		});

		llAttachment.addView(view);

		return view;
	}
	
	/**
	 * Same parsing and formatting as the sent-mail adapter: fixed-position fields of received_on
	 * become a padded month/day/year plus a 12-hour time. For example, month 11, day 4, hour 0 and
	 * minute 30 give 11/04/<year> 12:30am. A string shorter than 16 characters or with non-numeric
	 * fields throws.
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
		if (String.valueOf(rMinute).length() == 1) {
			min = "0" + rMinute;
		} else {
			min = rMinute + "";
		}
		String timeToShow = "";
		if (rHour < 12) {
			timeToShow = (rHour == 0 ? 12 : rHour) + ":" + min + "am";
		} else {
			timeToShow = (rHour == 12 ? 12 : rHour - 12) + ":" + min + "pm";
		}

		dateToShow = dateToShow + " " + timeToShow;

		return dateToShow;
	}
}
