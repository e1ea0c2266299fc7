/*
 * Binds college search results to list rows and lets the heart icon on each row toggle
 * shortlisting on the server. Each row shows the name, address, admission-chance band, ranking,
 * course count, fee and a shortlist heart. A heart tap swaps the icon at once and sends a save or
 * delete request. Only onSuccess updates the college's isShortlisted flag; onError and apiFailed
 * call notifyDataSetChanged, so getView redraws the heart from that flag. admissionChanceText and
 * admissionChanceColor map the same numeric bands to a label and a text colour.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.CollegeListActivity;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.StringResponseListener;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.CollegeSearchList;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;

import java.text.DecimalFormat;
import java.util.List;

public class CollegeListAdapter extends BaseAdapter {

    private final Context context;

    private final List<CollegeSearchList.College> colleges;
    private ViewHolder holder;

    /**
     * The list is kept by reference, so later changes the caller makes to it show after
     * notifyDataSetChanged.
     */
    public CollegeListAdapter(Context context, List<CollegeSearchList.College> colleges) {
        this.context = context;
        this.colleges = colleges;
    }

    @Override
    public int getCount() {
        return colleges.size();
    }

    @Override
    public Object getItem(int position) {
        return colleges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its child views looked up only when no recycled view is given.
        // Recycled rows reuse the ViewHolder stored in their tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.recycler_row_view, parent, false);

            holder  = new ViewHolder();
            holder.rl_container = (RelativeLayout) convertView.findViewById(R.id.relCollegeFeatures);

            holder.collegeName = (TextView) convertView.findViewById(R.id.collegename);
            holder.collegeLocation = (TextView) convertView.findViewById(R.id.collegelocation);
            holder.textChances = (TextView) convertView.findViewById(R.id.text_chances);
            holder.textRanking = (TextView) convertView.findViewById(R.id.text_ranking);
            holder.textCourses = (TextView) convertView.findViewById(R.id.text_courses);
            holder.textFees = (TextView) convertView.findViewById(R.id.text_fees);

            holder.imageSelect = (ImageView) convertView.findViewById(R.id.image_select);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(colleges!=null){
            holder.collegeName.setText(colleges.get(position).getTitle());
            holder.collegeLocation.setText(colleges.get(position).getAddress());
            // A null chance shows "Not Available" in the colour for 0, which admissionChanceColor
            // maps to black.
            if(colleges.get(position).getAdmissionChances()!=null){
                holder.textChances.setText(admissionChanceText(colleges.get(position).getAdmissionChances().floatValue()));
                holder.textChances.setTextColor(admissionChanceColor(colleges.get(position).getAdmissionChances().floatValue()));
            } else {
                holder.textChances.setText("Not Available");
                holder.textChances.setTextColor(admissionChanceColor(0));
            }
            if(colleges.get(position).getRanking()!=null){
                try {
                    // The rank text is parsed to an int only to choose the suffix; if parsing
                    // throws, the catch writes the same line without a suffix. Example: rank "21"
                    // gives "21st" followed by the source name and year, while a non-numeric rank
                    // is shown as it is.
                    String suffix = getDayOfMonthSuffix(Integer.valueOf(colleges.get(position).getRanking().getRank()));
                    holder.textRanking.setText(colleges.get(position).getRanking().getRank() +suffix +" " + colleges.get(position).getRanking().getSource_name() + " "+colleges.get(position).getRanking().getRank_year());
                }catch (Exception e){
                    holder.textRanking.setText(colleges.get(position).getRanking().getRank() +" " + colleges.get(position).getRanking().getSource_name() + " "+colleges.get(position).getRanking().getRank_year());                        }
            } else {
                holder.textRanking.setText("Rank not available");
            }
            if(colleges.get(position).getTotalCourses()!=null){
                holder.textCourses.setText(""+colleges.get(position).getTotalCourses());
            } else {
                holder.textCourses.setText("Not Available");
            }
            // getFee() is read without a null check, so every college here needs a fee object even
            // when its amount is null.
            if(colleges.get(position).getFee().getAmount()!=null){
                // DecimalFormat groups by the interval after the last separator, three digits in
                // this pattern. With the default locale's separator, 1234567 is written as
                // 1,234,567.
                DecimalFormat formatter = new DecimalFormat("##,##,##0");
                String formattedAmount = formatter.format(colleges.get(position).getFee().getAmount());
                holder.textFees.setText(colleges.get(position).getFee().getCurrency() + " "+ formattedAmount);
            }else {
                holder.textFees.setText("Not Available");
            }
            // The heart follows the model flag on every bind. This is how the notifyDataSetChanged
            // after a failed request undoes the icon change made on tap.
            if(colleges.get(position).getIsShortlisted()) {
                holder.imageSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_green));
            } else {
                holder.imageSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_border));
            }
        }

        // The anonymous listener needs an effectively final reference to the holder.
        final ViewHolder finalHolder = holder;
        // A new listener replaces the old one on each bind, so a recycled row acts on the position
        // it currently shows.
        holder.imageSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart's screen coordinates give the starting point of the like animation.
                int[] posXY = new int[2];
                v.getLocationOnScreen(posXY);
                int x = posXY[0];
                int y = posXY[1];
                // The icon is switched before the request finishes; the model flag changes only
                // when onSuccess runs.
                if (!colleges.get(position).getIsShortlisted()) {
                    finalHolder.imageSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_green));
                    callForShortListCollege(colleges.get(position).getId(),finalHolder, position);
                    ((CollegeListActivity) context).startLikeAnimation(x-15, y-finalHolder.rl_container.getHeight());
                } else  {
                    finalHolder.imageSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_border));
                    callForDeleteShortListCollege(colleges.get(position).getId(),finalHolder, position);

                }
            }
        });


        return convertView;
    }

    /**
     * Returns an ordinal suffix. 11 to 13 (also 111 to 113 and so on) give "th"; otherwise the last
     * digit decides, so 21 gives "st", 22 "nd" and 12 "th".
     */
    public  String getDayOfMonthSuffix(final int n) {
        String suffix = null;
        if (n % 100 >= 11 && n % 100 <= 13) {
            return "th";
        }
        // For a negative n both remainders are zero or negative, so the first test fails and the
        // switch falls to default, giving "th".
        switch (n % 10) {
            case 1:
                suffix = "st";
                break;
            case 2:
                suffix = "nd";
                break;
            case 3:
                suffix = "rd";
                break;
            default:
                suffix = "th";

        }
        return suffix;

    }


    /**
     * Holds a row's child views so that getView skips findViewById on recycled rows; only the
     * fields assigned at inflation are set.
     */
    private class ViewHolder {
        RelativeLayout rl_container;
        ImageView imageSelect,location, imageChances,imageRanking,imageCourses,imageFees;
        TextView  textChances,textRanking,textCourses,textFees,noResult;
        TextView collegeName, collegeLocation;
    }


    /**
     * On success the model flag is cleared. onError and apiFailed redraw the rows from the model
     * flags, which puts the green heart back on the row that now shows this college, and say so.
     */
    private void callForDeleteShortListCollege(String id, final ViewHolder holder, final Integer position) {

        // The request is sent with the package name as its tag. position is the row index captured
        // when the listener was made, so the flag goes to whichever college sits at that index
        // when the response arrives.
        AppRestClient.getClient().sendRequest(AppRequestBuilder.deleteShortListCollege(id, new StringResponseListener<String>(String.class, context) {
            @Override
            public void onSuccess(String s) {
                colleges.get(position).setIsShortlisted(false);
                Toast.makeText(context, "College has been removed from the shortlist", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ErrorObject errorObject) {
                notifyDataSetChanged();
                Toast.makeText(context, "College could not be removed from the shortlist", Toast.LENGTH_SHORT).show();
                Logger.INFO(context.getPackageName() + "", "local data api error");
            }

            @Override
            public void apiFailed(ValidationErrors validationErrors) {
                notifyDataSetChanged();
                Toast.makeText(context, "College could not be removed from the shortlist", Toast.LENGTH_SHORT).show();
            }
        }), context.getPackageName() + "");
    }

    /**
     * Mirror of the delete call: the flag is set on success, and onError and apiFailed redraw the
     * rows, which restores the border heart, and say so.
     */
    private void  callForShortListCollege( String id, final ViewHolder holder, final Integer position) {
        AppRestClient.getClient().sendRequest(AppRequestBuilder.saveShortListCollege(id, new StringResponseListener<String>(String.class, context) {
            @Override
            public void onSuccess(String s) {
                colleges.get(position).setIsShortlisted(true);
                Toast.makeText(context, "College has been shortlisted", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ErrorObject errorObject) {
                notifyDataSetChanged();
                Toast.makeText(context, "College could not be shortlisted", Toast.LENGTH_SHORT).show();
                Logger.INFO(context.getPackageName() + "", "local data api error");
            }

            @Override
            public void apiFailed(ValidationErrors validationErrors) {
                notifyDataSetChanged();
                Toast.makeText(context, "College could not be shortlisted", Toast.LENGTH_SHORT).show();
            }
        }), context.getPackageName() + "");
    }

    /**
     * Maps a raw chance score to a band label: above 110 Very High, 99 to 110 High, 95 to below 99
     * Medium-High, 81 to below 95 Low-Medium, 1 to 80 Low, and exactly 0 Not Available. Scores
     * that fit none of these, such as 80.5, 0.5 or negatives, keep the empty string. Example: 97
     * fails the first two tests and matches the third, giving "50%-75% Medium-High".
     */
    public String admissionChanceText(double chance) {
        String text = "";
        if (chance > 110) {
            text = ">95% Very High";
        } else if (chance >= 99 && chance <= 110) {
            text = "75%-95% High";
        } else if (chance >= 95 && chance < 99) {
            text = "50%-75% Medium-High";
        } else if (chance >= 81 && chance < 95) {
            text = "20%-50% Low-Medium";
        } else if (chance >= 1 && chance <= 80) {
            text = "<20% Low";
        } else if (chance == 0) {
            text = "Not Available";
        }
        return text;
    }

    /**
     * Uses the same bands as admissionChanceText. Medium-High and Low-Medium share one colour, and
     * 0 gives Color.BLACK. Unmatched scores keep 0, which as an ARGB int is fully transparent, so
     * their text cannot be seen.
     */
    public int admissionChanceColor(double chance) {
        int color = 00;

        if (chance > 110) {
            color = Color.rgb(1, 113, 0);
        } else if (chance >= 99 && chance <= 110) {
            color = Color.rgb(0x00, 0xb6, 0x88);

        } else if (chance >= 95 && chance < 99) {
            color = Color.rgb(0xff, 0x87, 00);
        } else if (chance >= 81 && chance < 95) {
            color = Color.rgb(0xff, 0x87, 0);
        } else if (chance >= 1 && chance <= 80) {
            color = Color.rgb(0xff, 0x00, 0x00);
        } else if (chance == 0) {
            color = Color.BLACK;
        }
        return color;
    }
}
