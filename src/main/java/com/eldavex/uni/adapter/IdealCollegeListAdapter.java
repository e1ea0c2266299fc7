/*
 * Fills list rows from a list of Aspirational colleges. Each row shows the name, the address, an
 * admission-chance label and color, the ranking with an ordinal suffix, the courses, the fee, and
 * a heart icon for the shortlist. The adapter reads and writes the caller's list directly, and
 * count and items come from that list, not from ArrayAdapter's own storage. Tapping the heart
 * swaps the icon and then sends an add or delete request. The reply callbacks change the item's
 * shortlisted flag only on success, then call notifyDataSetChanged so getView redraws every
 * visible heart from the stored flags.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.IdealListActivity;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.StringResponseListener;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.Aspirational;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Utilities;

import java.text.DecimalFormat;
import java.util.List;

public class IdealCollegeListAdapter extends ArrayAdapter<Aspirational> {

	/**
	 * The activity both provides the layout inflater and shows toasts for request results, so it
	 * must be an IdealListActivity rather than any Context.
	 */
	private final IdealListActivity context;
	/**
	 * Held by reference; the shortlist callbacks change flags on these same objects, so the
	 * caller's list sees the updates.
	 */
	private final List<Aspirational> colleges;

	public IdealCollegeListAdapter(IdealListActivity context,
			List<Aspirational> colleges) {
		// Resource id 0 is passed because getView inflates its own layout; getCount and getItem
		// are overridden to read colleges instead of ArrayAdapter's own list.
		super(context, 0);
		this.context = context;
		this.colleges = colleges;
	}

	@Override
	public int getCount() {
		return colleges.size();
	}

	@Override
	public Aspirational getItem(int position) {
		return colleges.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so an id stays tied to an item only while the list order
		// does not change.
		return position;
	}

	//ViewHolder for Recycling purpose
	private class ViewHolder {
		TextView collegeName;
		TextView collegeLocation;
		TextView textChances;
		TextView textRanking;
		TextView textCourses;
		TextView textFees;
		ImageView imageSelect;

	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// A null convertView means there is no row to reuse: the layout is inflated and its child
		// views are looked up once and stored in the tag. A recycled row gets them back from the
		// tag instead.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.recycler_row_view, parent,
					false);

			holder = new ViewHolder();

			holder.collegeName = (TextView) convertView.findViewById(R.id.collegename);
			holder.collegeLocation = (TextView) convertView.findViewById(R.id.collegelocation);
			holder.textChances = (TextView) convertView.findViewById(R.id.text_chances);
			holder.textRanking = (TextView) convertView.findViewById(R.id.text_ranking);
			holder.textCourses = (TextView) convertView.findViewById(R.id.text_courses);
			holder.textFees = (TextView) convertView.findViewById(R.id.text_fees);
			holder.imageSelect = (ImageView) convertView.findViewById(R.id.image_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if(!Utilities.isNullEmpty(colleges.get(position).getTitle())){
			holder.collegeName.setText(colleges.get(position).getTitle());
		}

		if(!Utilities.isNullEmpty(colleges.get(position).getLocation().getAddress1())){
			holder.collegeLocation.setText(colleges.get(position).getLocation()
					.getAddress1());
		}

		//Condition For Admission Chance Text
		if(!Utilities.isNullEmpty(colleges.get(position).getAdmission_chances())){
			holder.textChances.setText(admissionChanceText(colleges.get(position)
					.getAdmission_chances()));

			holder.textChances.setTextColor(admissionChanceColor(colleges.get(position)
					.getAdmission_chances()));

		}else{
			// With no value, the label reads "Not Available" and the color comes from the zero
			// band, which is opaque black.
			holder.textChances.setText("Not Available");
			holder.textChances.setTextColor(admissionChanceColor(0));
		}

			//Condition for Ranking Text
	    if(!Utilities.isNullEmpty(colleges.get(position).getRanking())){

			try {
				// The rank is parsed to an int only to pick the suffix; rank 3 with source S and
				// year Y shows "3rd S Y".
				String suffix = getDayOfMonthSuffix(Integer.valueOf(colleges.get(position).getRanking().getRank()));
				holder.textRanking.setText(colleges.get(position).getRanking().getRank()
                        +suffix
                        +" "
                        + colleges.get(position).getRanking().getSource()
                        +" "
                        + colleges.get(position).getRanking().getYear());

			}catch(Exception e){
				// If the rank cannot be turned into an int, the catch shows the same text without
				// a suffix.
				e.printStackTrace();
				holder.textRanking.setText(colleges.get(position).getRanking().getRank()
						+" "
						+ colleges.get(position).getRanking().getSource()
						+" "
						+ colleges.get(position).getRanking().getYear());
			}

		}else{
			holder.textRanking.setText("Rank not available");
		}

	    	//Condition for Courses Text Holder
	    if(!Utilities.isNullEmpty(colleges.get(position).getCourses())){
	    	// Concatenating with "" passes a string to setText; a bare int would call
	    	// setText(int), which Android reads as a string resource id.
	    	holder.textCourses.setText(""+colleges.get(position).getCourses());
		}else{
			holder.textCourses.setText("Not Available");
		}

	    // The fee is shown only when the fee object and its amount are present and the amount is
	    // not 0.0; every other case shows "Not Available".
	    if(!Utilities.isNullEmpty(colleges.get(position).getFee()) && !Utilities.isNullEmpty(colleges.get(position).getFee().getAmount())
	    		&& colleges.get(position).getFee().getAmount() != 0.0){

	    	// DecimalFormat uses the size of the last group in the pattern for every group, so
	    	// 1234567 formats as "1,234,567".
	    	DecimalFormat formatter = new DecimalFormat("##,##,##0");
			String value = formatter.format(colleges.get(position).getFee().getAmount());
	    		holder.textFees.setText(colleges.get(position)
						.getFee().getCurrency().toString()
						+ " "
						+ value);

				holder.textFees.setText(colleges.get(position)
						.getFee().getCurrency().toString()
						+ " "
						+ colleges.get(position)
						.getFee().getFormated_amount());


		}else{
			holder.textFees.setText("Not Available");
	    }

		// The icon is set on every bind because rows are recycled and would otherwise keep the
		// previous row's heart.
		if (colleges.get(position).getShortlisted()) {
			holder.imageSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_green));

		} else {
			holder.imageSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_border));
		}

		// The icon flips at once, before the server replies; the request callbacks redraw the rows
		// from the stored flags. Only a tap toggles, not a finger that lands on it to scroll.
		holder.imageSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The flag is read at tap time, and the listener is replaced on every bind, so
				// position matches the row now shown.
				if (colleges.get(position).getShortlisted()) {
					holder.imageSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_border));
					String id = String.valueOf(colleges.get(position).getId());
					callForDeleteShortListCollege(holder, position, id);

				} else {
					holder.imageSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_green));
					String id = String.valueOf(colleges.get(position).getId());
					callForShortListCollege(holder, position, id);
				}
			}

		});


		return convertView;
	}

	/**
	 * Ordinal suffix for a number. 11 to 13 (also 111 to 113 and so on) take "th" whatever their
	 * last digit, so 12 gives "12th" and 22 gives "22nd".
	 */
	public String getDayOfMonthSuffix(final int n) {
		if (n % 100 >= 11 && n % 100 <= 13) {
			return "th";
		}
		switch (n % 10) {
			case 1:  return "st";
			case 2:  return "nd";
			case 3:  return "rd";
			default: return "th";
		}
	}

	/*
	Adds the college to the shortlist
	 */
	private void callForShortListCollege(final ViewHolder holder,  final int position, String id){
		// Only onSuccess sets the flag to true. onError and apiFailed leave it false and call
		// notifyDataSetChanged, so the heart turned green on tap goes back to its border.
		AppRestClient.getClient().sendRequest(
				AppRequestBuilder.saveShortListCollege(
						id,
						new StringResponseListener<String>(String.class,
								context) {

							@Override
							public void onSuccess(String localData) {

								context.showToast("College has been shortlisted");
								colleges
											.get(position)
											.setShortlisted(true);
								notifyDataSetChanged();

							}

							@Override
							public void onError(ErrorObject error) {
								notifyDataSetChanged();
								context.showToast("College could not be shortlisted");
							}

							@Override
							public void apiFailed(ValidationErrors errors) {
								notifyDataSetChanged();
								context.showToast("College could not be shortlisted");
							}
						}), context.getPackageName()
						+ "");

	}
	/*
	  Removes the college from the shortlist
	*/

	private void callForDeleteShortListCollege(final ViewHolder holder, final int position, String id) {
		// Mirrors the add call: onSuccess clears the flag, while on failure the flag stays true
		// and the redraw turns the heart green again.
		AppRestClient.getClient().sendRequest(
				AppRequestBuilder.deleteShortListCollege(
						id,

						new StringResponseListener<String>(String.class,
								context) {

							@Override
							public void onSuccess(String localData) {

								context.showToast("College has been removed from the shortlist");
								colleges
										.get(position)
										.setShortlisted(false);
								notifyDataSetChanged();

								Log.v("CollegeShortlistedDelet", "CollegeShortlistedDelet");

							}

							@Override
							public void onError(ErrorObject error) {
								notifyDataSetChanged();
								context.showToast("College could not be removed from the shortlist");
							}

							@Override
							public void apiFailed(ValidationErrors errors) {
								notifyDataSetChanged();
								context.showToast("College could not be removed from the shortlist");
							}
						}), context.getPackageName()
						+ "");
	}


			//Conditional Function for admissionChanceText
	public String admissionChanceText(double dChance){

		// Bands are: above 110 Very High, 99 to 110 High, 95 up to 99 Medium-High, 81 up to 95
		// Low-Medium, 1 to 80 Low, and exactly 0 Not Available. A value in none of them, such as
		// 80.5, 0.5 or a negative one, returns the empty string; 100 gives "75%-95% High".
		String rateable_title="";

		if(dChance > 110){
			rateable_title=">95% Very High";
		}else if(dChance >= 99 && dChance <= 110){
			rateable_title="75%-95% High";
		}else if(dChance >= 95 && dChance< 99){
			rateable_title="50%-75% Medium-High";
		}else if(dChance >= 81 && dChance< 95){
			rateable_title="20%-50% Low-Medium";
		}else if(dChance >= 1 && dChance <= 80){
			rateable_title="<20% Low";
		}else if(dChance == 0){
			rateable_title="Not Available";
		}
		return rateable_title;
	}
	//Conditional Function for admissionChanceColor
	public int admissionChanceColor(double dChance) {

		// Uses the same bands as admissionChanceText, and Medium-High and Low-Medium share one
		// orange. A value outside every band returns 0, which as an ARGB color is fully
		// transparent.
		int color = 0;

		if (dChance > 110) {
			color = 0xFF017100;
		} else if (dChance >= 99 && dChance <= 110) {
			color = 0xFF00B688;
		} else if (dChance >= 95 && dChance < 99) {
			color = 0xFFFF8700;
		} else if (dChance >= 81 && dChance < 95) {
			color = 0xFFFF8700;
		} else if (dChance >= 1 && dChance <= 80) {
			color = 0xFFFF0000;
		} else if (dChance == 0) {
			color = 0xFF000000;
		}
		return color;
	}
}
