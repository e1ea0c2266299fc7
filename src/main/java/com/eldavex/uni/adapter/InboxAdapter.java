/*
 * Shows inbox messages as rows. Each row has the sender, the sender's first letter uppercased in a
 * round badge, the subject passed through AppUtil.ellipsise with 20 followed by the received time,
 * and an attachment icon hidden when there are none. getView calls getDateToShow to turn the
 * timestamp string into month/day/year plus a 12-hour time. Each row is inflated fresh, so nothing
 * from an earlier row carries over.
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
import com.eldavex.uni.model.MessageInbox;
import com.eldavex.uni.util.AppUtil;

import java.util.Calendar;
import java.util.List;

public class InboxAdapter extends BaseAdapter {
    
    private List<MessageInbox> data;
    Context context;
    
    public InboxAdapter(Context context, List<MessageInbox> data) {

        this.context = context;
        this.data = data;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.inbox_list_adapter, parent,
                false); 

        TextView circleImageView = (TextView) rowView.findViewById(R.id.inbox_circle_imageview);
       
        TextView fromSubject = (TextView) rowView.findViewById(R.id.textview_nameinbox);
        TextView subjectTextView = (TextView) rowView.findViewById(R.id.textview_inboxsubject);
        ImageView attachmentView =  (ImageView) rowView.findViewById(R.id.imageview_attachment_inbox);
        // Hiding the icon is enough because each row is new; there is no reused row whose
        // visibility needs restoring.
        if(data.get(position).getAttachments()==null||data.get(position).getAttachments().isEmpty()){
            attachmentView.setVisibility(View.GONE);
        }
        fromSubject.setText(data.get(position).getFrom());
         String subject = AppUtil.ellipsise(data.get(position).getSubject(), 20);
        subjectTextView.setText(subject + ", " + getDateToShow(data.get(position).getReceived_on()));
        String sender =  data.get(position).getFrom();
        // The sender must be non-empty, because charAt(0) throws on an empty string.
        char initial = sender.charAt(0);
        circleImageView.setText(String.valueOf(Character.toUpperCase(initial)));

        
        
        return rowView;
    }
    /**
     * Reads fixed positions: year 0-3, month 5-6, day 8-9, hour 11-12 and minute 14-15. The
     * characters between them are skipped whatever they are, and a string shorter than 16
     * characters throws. Month 3, day 7, hour 14 and minute 5 give "03/07/<year> 2:05pm"; hour 0
     * gives "12:05am".
     */
    public String getDateToShow(String receivedDate) {
        String dateToShow, timeToShow;
        int rYear, rMonth, rDate, cYear, cMonth, cDate, rHour, rMinute;
        rYear = (Integer.parseInt(receivedDate.substring(0, 4)));
        rMonth = Integer.parseInt(receivedDate.substring(5, 7));
        rDate = Integer.parseInt(receivedDate.substring(8, 10));
        rHour = Integer.parseInt(receivedDate.substring(11, 13));
        rMinute = Integer.parseInt(receivedDate.substring(14, 16));

        Calendar c = Calendar.getInstance();
        cYear = c.get(Calendar.YEAR);
        cMonth = c.get(Calendar.MONTH) + 1;
        cDate = c.get(Calendar.DATE);
        
        String min = "";
        // Month and day are each padded to two digits across the four combinations; the year is
        // printed as parsed.
        if (String.valueOf(rDate).length() == 1) {
            if (String.valueOf(rMonth).length() == 1) {
                dateToShow = "0" + rMonth + "/" + "0" + rDate + "/" + rYear;
            }
            else {
                dateToShow = rMonth + "/" + "0" + rDate + "/" + rYear;
            }
        }else {
            if (String.valueOf(rMonth).length() == 1) {
                dateToShow = "0" + rMonth + "/" + rDate + "/" + rYear;
            }
            else {
                dateToShow = rMonth + "/" + rDate + "/" + rYear;
            }
        }
        // Minutes are padded the same way, so minute 5 reads "05".
        if(String.valueOf(rMinute).length() == 1){
            min = "0" +rMinute;
        }
        else{
            min = ""+rMinute;
        }
        
        // 12-hour clock: midnight and noon are shown as 12
        if(rHour < 12){
            timeToShow = (rHour == 0 ? 12 : rHour)+":"+ min +"am";
        }
        else{
            timeToShow = (rHour == 12 ? 12 : rHour-12)+":"+min+"pm";
        }
        return dateToShow + " " + timeToShow;
        
    }

}
