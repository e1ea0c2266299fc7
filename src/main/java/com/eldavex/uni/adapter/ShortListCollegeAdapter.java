/*
 * Shows the colleges in a ShortListCollege wrapper as rows with a title, an address and a heart
 * icon that toggles the college on or off the shortlist. getView reuses rows through a ViewHolder
 * kept as each row's tag. The toggle state is stored as a string tag on the heart ImageView. A
 * click swaps the icon at once and sends a save or delete request through AppRestClient. The
 * response listeners then set the final icon and tag and show a toast. Only a successful response
 * changes the tag, so a failed request leaves the toggle state where it was and restores the
 * earlier icon.
 */
package com.eldavex.uni.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldavex.uni.R;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.StringResponseListener;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.ShortListCollege;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.AppUtil;
import com.eldavex.uni.util.ErrorObject;

public class ShortListCollegeAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * The wrapper is read on every call, so count and rows follow whatever list getColleges()
	 * returns at that moment.
	 */
	private final ShortListCollege colleges;

	public ShortListCollegeAdapter(Context context, ShortListCollege colleges) {
		this.context = context;
		this.colleges = colleges;
	}

	@Override
	public int getCount() {
		return colleges.getColleges().size();
	}

	@Override
	public Object getItem(int position) {
		return colleges.getColleges().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View rowView = convertView;

		// A recycled row brings its ViewHolder in its tag, so the findViewById lookups run only
		// when a row is first inflated.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.shortlistcollege_adpter_view,
					parent, false);
			holder = new ViewHolder();

			holder.collegeName = (TextView) rowView
					.findViewById(R.id.collegename_shortlist);
			holder.collegeLocation = (TextView) rowView
					.findViewById(R.id.collegelocation_shortlist);
			holder.imageSelect = (ImageView) rowView
					.findViewById(R.id.image_select_shortlist);

			// Storing the holder here is what lets the else branch recover it from a reused row.
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		if (colleges.getColleges() != null) {
			// The title is passed through AppUtil.ellipsise with a limit of 35. The address is
			// shown as is.
			String ellipsise = AppUtil.ellipsise(colleges.getColleges()
					.get(position).getTitle(), 35);
			holder.collegeName.setText(ellipsise);
			holder.collegeLocation.setText(colleges.getColleges()
					.get(position).getAddress());
			// The image tag carries the toggle state read by the click listener. Every bind resets
			// it and the icon to "Shortlisted".
			holder.imageSelect.setTag("Shortlisted");
			holder.imageSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_green));
		}

		// A new listener replaces the old one on each bind. It captures this call's position and
		// holder, so a reused row acts on the college it shows now.
		holder.imageSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon flips before the server answers. The tag is left for the response
				// listener, so a second tap during the request still sees the old state.
				if (holder.imageSelect.getTag().equals("Shortlisted")) {
					holder.imageSelect.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.heart_border));

					// The college id is sent as its decimal string.
					String id = String
							.valueOf(colleges.getColleges().get(position)
									.getId());
					callForDeleteShortListCollege(holder, id);
				} else {
					holder.imageSelect.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.heart_green));

					String id = String
							.valueOf(colleges.getColleges().get(position)
									.getId());
					callForShortListCollege(holder, id);
				}
			}
		});

		return rowView;
	}

	/**
	 * Adds the college to the shortlist. On success it sets the green heart and the "Shortlisted"
	 * tag. apiFailed and onError put back the border heart that onClick replaced and say so; the
	 * tag is unchanged.
	 */
	private void callForShortListCollege(final ViewHolder holder, String id) {
		// The package name is passed as the second argument to sendRequest, the same value the
		// delete call passes.
		AppRestClient.getClient().sendRequest(
				AppRequestBuilder.saveShortListCollege(id,
						new StringResponseListener<String>(String.class,
								context) {
							@Override
							public void onSuccess(String localData) {

								holder.imageSelect.setImageDrawable(context
										.getResources().getDrawable(
												R.drawable.heart_green));
								holder.imageSelect.setTag("Shortlisted");

								final Toast toast = Toast.makeText(context,
										"College has been shortlisted",
										Toast.LENGTH_SHORT);
								toast.show();
								// new Handler() binds to the looper of the thread running
								// onSuccess. The posted Runnable cancels the toast after 2000 ms.
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										toast.cancel();
									}
								}, 2000);

							}

							@Override
							public void apiFailed(ValidationErrors error) {
								// The tag is not touched here, so it still reads as not
								// shortlisted and the next tap retries the save.
								holder.imageSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_border));
								Toast.makeText(context, "College could not be shortlisted", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onError(ErrorObject error) {
								holder.imageSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_border));
								Toast.makeText(context, "College could not be shortlisted", Toast.LENGTH_SHORT).show();
							}

						}), context.getPackageName() + "");
	}

	/**
	 * Counterpart of callForShortListCollege. On success it shows the border heart and sets the
	 * tag to "None", and failures put back the green heart and say so.
	 */
	private void callForDeleteShortListCollege(final ViewHolder holder,
			String id) {
		AppRestClient.getClient().sendRequest(
				AppRequestBuilder.deleteShortListCollege(id,
						new StringResponseListener<String>(String.class,
								context) {
							@Override
							public void onSuccess(String localData) {

								holder.imageSelect.setImageDrawable(context
										.getResources().getDrawable(
												R.drawable.heart_border));
								// Setting "None" sends the next tap into the else branch of
								// onClick, which saves the college again.
								holder.imageSelect.setTag("None");

								final Toast toast = Toast
										.makeText(
												context,
												"College has been removed from the shortlist",
												Toast.LENGTH_SHORT);

								toast.show();
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										toast.cancel();
									}
								}, 2000);

								// Logs a fixed verbose message after each successful removal.
								Log.v("CollegeShortlistedDelet",
										"CollegeShortlistedDelet");

							}

							@Override
							public void apiFailed(ValidationErrors error) {
								// The tag stays "Shortlisted", matching the restored green heart,
								// so the next tap retries the delete.
								holder.imageSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_green));
								Toast.makeText(context, "College could not be removed from the shortlist", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onError(ErrorObject error) {
								holder.imageSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_green));
								Toast.makeText(context, "College could not be removed from the shortlist", Toast.LENGTH_SHORT).show();
							}
						}), context.getPackageName() + "");
	}

	/**
	 * Holds the three views of one row. It is kept as the row's tag so rebinding skips the
	 * lookups.
	 */
	private class ViewHolder {
		TextView collegeName, collegeLocation;
		ImageView imageSelect;
	}

}
