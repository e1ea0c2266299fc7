/*
 * Shows a screen of college lists filtered by country and major, each split into aspirational,
 * best-fit and safe lists. On creation it requests the dropdown values and the lists for the pair
 * 0/0, which stands for "All" in both filters. Spinner choices map a title back to an id and send
 * a new request only when the pair differs from the one last sent. Three tab buttons choose which
 * of the response's lists backs the ListView, and a tap on a row reads the same list by position
 * to open a detail screen. Each successful response replaces responseR and the static lists, then
 * either shows a popup or refreshes the chosen tab, with aspirational as the default.
 */
package com.eldavex.uni.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.eldavex.uni.R;
import com.eldavex.uni.adapter.IdealCollegeListAdapter;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppHttpRequest;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.Aspirational;
import com.eldavex.uni.model.Country;
import com.eldavex.uni.model.IdealListDetails;
import com.eldavex.uni.model.IdealListDropDown;
import com.eldavex.uni.model.MajorIdeal;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.Utilities;

import java.util.ArrayList;
import java.util.List;

public class IdealListActivity extends BaseActivity {

	public String[] txtArray = { "Aspirational", "Best Fit", "Safe" };

	private Button aspirationalImage, bestfitImage, safeImage;

	private ListView collegeListView;

	private Spinner spinner_countries, spinner_majors;

	private IdealCollegeListAdapter collegeListAdapter;

	private ArrayAdapter countryAdapter, majorAdapter;

	/**
	 * Latest ideal-list response. The tab buttons and the row click handler read their lists from
	 * it, so rows map to colleges correctly only while the adapter was built from this same
	 * object.
	 */
	private IdealListDetails responseR;

	private List<Country> countriesList = new ArrayList<Country>();

	private List<MajorIdeal> majorsList = new ArrayList<MajorIdeal>();

	private Dialog dialog;

	private FragmentTabHost mTabHost;

	/**
	 * Selected ids follow the spinners, with 0 meaning "All". Unknown titles also give 0, because
	 * the lookups fall back to 0.
	 */
	private int lastCountrySelectedId = 0;

	private int lastMajorSelectedId = 0;

	/**
	 * Pair last passed to getData. It is recorded before the request goes out. When a spinner
	 * reports its initial "All" selection after its adapter is set, selected 0/0 equals called 0/0
	 * and no duplicate request is sent.
	 */
	private int lastCountryCalledInApi = 0;

	private int lastMajorCalledInApi = 0;

	/**
	 * Says which tab backs the ListView. Every tab handler sets one flag and clears the other two,
	 * so at most one is true. All stay false until a tab is tapped or a response arrives with a
	 * non-empty aspirational list.
	 */
	private boolean aspirationalClicked = false;
	
	private boolean bestfitClicked = false;
	
	private boolean safeClicked = false;

	/**
	 * Static, so other classes can read the last response's lists through the getters below. They
	 * outlive this activity instance and are overwritten on every successful response, including
	 * popup responses.
	 */
	private static List<Aspirational> aspirationalList, bestFitList, safeList;

	private static final String TAG = IdealListActivity.class.getName();

	public static List<Aspirational> getAspirationalList() {
		return aspirationalList;
	}

	public static List<Aspirational> getBestFitList() {
		return bestFitList;
	}

	public static List<Aspirational> getSafeList() {
		return safeList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ideal_list);

		spinner_countries = (Spinner) findViewById(R.id.spinner_countries);
		spinner_majors = (Spinner) findViewById(R.id.spinner_majors);
		collegeListView = (ListView) findViewById(R.id.ideal_list_listView);

		aspirationalImage = (Button) findViewById(R.id.imageButton_aspirational);

		bestfitImage = (Button) findViewById(R.id.imageButton_bestfit);

		safeImage = (Button) findViewById(R.id.imageButton_safe);

		// Both requests are sent right away, and either response may arrive first. The spinners
		// therefore have no entries until the dropdown response has been handled.
		getDropDownData();

		getData(lastCountrySelectedId, lastMajorSelectedId);

		spinner_countries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// "All" is the entry getCountryList inserts at index 0. Any other text is matched
				// back to an id by title.
				String value = parent.getSelectedItem().toString();
				if (value.equalsIgnoreCase("All")) { // index = 0
					lastCountrySelectedId = 0;
				} else {
					// retrieve the id of the country which was selected
					lastCountrySelectedId = getCountryId(value);
				}
				// Refetches only on a real change. For example, last sent 0/0 and the user picks a
				// country with id 7: 7 != 0, so getData(7, 0) runs. Picking the same country again
				// sends nothing.
				if (lastCountrySelectedId != lastCountryCalledInApi
						|| lastMajorSelectedId != lastMajorCalledInApi) {
					getData(lastCountrySelectedId, lastMajorSelectedId);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spinner_majors.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String value = parent.getSelectedItem().toString();
				if (value.equalsIgnoreCase("All")) { // index = 0
					lastMajorSelectedId = 0;
				} else {
					// A title absent from majorsList yields 0, which filters the same as "All".
					lastMajorSelectedId = getMajorId(value);
				}
				if (lastCountrySelectedId != lastCountryCalledInApi
						|| lastMajorSelectedId != lastMajorCalledInApi) {
					getData(lastCountrySelectedId, lastMajorSelectedId);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		collegeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is used as an index into the list of the active tab in responseR, which
				// matches the rows because the adapter was built from that list. With no tab flag
				// set, or a missing id, the toast is shown instead.
				boolean isThereDetail = false;
				Intent intent = new Intent(IdealListActivity.this,
						CollegeDetailActivity.class);
				if (aspirationalClicked) {
					if (!Utilities.isNullEmpty(responseR)
							&& !Utilities.isNullEmpty(responseR.getAspirational())
							&& !Utilities.isNullEmpty(responseR.getAspirational().get(position).getId())) {
						isThereDetail = true;
						intent.putExtra("CollegeId",String.valueOf(responseR.getAspirational().get(position).getId()));
					}
				} else if (bestfitClicked) {
					if (!Utilities.isNullEmpty(responseR)
							&& !Utilities.isNullEmpty(responseR.getBestfit())
							&& !Utilities.isNullEmpty(responseR.getBestfit().get(position).getId())) {
						isThereDetail = true;
						intent.putExtra("CollegeId",String.valueOf(responseR.getBestfit().get(position).getId()));
					}
				} else if (safeClicked) {
					if (!Utilities.isNullEmpty(responseR)
							&& !Utilities.isNullEmpty(responseR.getSafe())
							&& !Utilities.isNullEmpty(responseR.getSafe().get(position).getId())) {
						isThereDetail = true;
						intent.putExtra("CollegeId",String.valueOf(responseR.getSafe().get(position).getId()));
					}
				}
				
				if (isThereDetail) {
					// Request code 1 is the one onActivityResult checks before redrawing the list.
					startActivityForResult(intent, 1);
				} else {
					Toast.makeText(IdealListActivity.this, "College Detail not Available", Toast.LENGTH_SHORT).show();
				}

			}
		});

		aspirationalImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing while the aspirational list is null or empty, so a tab drawn as
				// disabled cannot be selected. The other two tabs are drawn unpressed or disabled
				// according to whether their lists have entries.
				if (!Utilities.isNullEmpty(responseR)
						&& !Utilities.isNullEmpty(responseR.getAspirational())) {
					aspirationalClicked = true;
					bestfitClicked = false;
					safeClicked = false;
					aspirationalImage.setBackgroundResource(R.drawable.aspirational_pressed);
					if (!Utilities.isNullEmpty(responseR.getBestfit())) {
						bestfitImage.setBackgroundResource(R.drawable.best_fit_unpressed);
					} else {
						bestfitImage.setBackgroundResource(R.drawable.best_fit_disable);
					}
					if (!Utilities.isNullEmpty(responseR.getSafe())) {
						safeImage.setBackgroundResource(R.drawable.safe_unpressed);
					} else {
						safeImage.setBackgroundResource(R.drawable.safe_disable);
					}
					collegeListAdapter = new IdealCollegeListAdapter(IdealListActivity.this, responseR.getAspirational());
					collegeListView.setAdapter(collegeListAdapter);
				}
			}
		});

		bestfitImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pattern as the aspirational tab, with best fit as the pressed tab and
				// source list.
				if (!Utilities.isNullEmpty(responseR)
						&& !Utilities.isNullEmpty(responseR.getBestfit())) {
					aspirationalClicked = false;
					bestfitClicked = true;
					safeClicked = false;
					if (!Utilities.isNullEmpty(responseR.getAspirational())) {
						aspirationalImage.setBackgroundResource(R.drawable.aspirational_unpressed);
					} else {
						aspirationalImage.setBackgroundResource(R.drawable.aspirational_disable);
					}
					bestfitImage.setBackgroundResource(R.drawable.best_fit_pressed);
					if (!Utilities.isNullEmpty(responseR.getSafe())) {
						safeImage.setBackgroundResource(R.drawable.safe_unpressed);
					} else {
						safeImage.setBackgroundResource(R.drawable.safe_disable);
					}
					collegeListAdapter = new IdealCollegeListAdapter(IdealListActivity.this, responseR.getBestfit());
					collegeListView.setAdapter(collegeListAdapter);
				}
			}
		});

		safeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pattern again, with safe as the pressed tab and source list.
				if (!Utilities.isNullEmpty(responseR)
						&& !Utilities.isNullEmpty(responseR.getSafe())) {
					aspirationalClicked = false;
					bestfitClicked = false;
					safeClicked = true;
					if (!Utilities.isNullEmpty(responseR.getAspirational())) {
						aspirationalImage.setBackgroundResource(R.drawable.aspirational_unpressed);
					} else {
						aspirationalImage.setBackgroundResource(R.drawable.aspirational_disable);
					}
					if (!Utilities.isNullEmpty(responseR.getBestfit())) {
						bestfitImage.setBackgroundResource(R.drawable.best_fit_unpressed);
					} else {
						bestfitImage.setBackgroundResource(R.drawable.best_fit_disable);
					}
					safeImage.setBackgroundResource(R.drawable.safe_pressed);
					collegeListAdapter = new IdealCollegeListAdapter(IdealListActivity.this, responseR.getSafe());
					collegeListView.setAdapter(collegeListAdapter);
				}
			}
		});

	}

	/**
	 * Linear search on title, ignoring case and skipping null or empty titles. The first match
	 * wins among duplicates, and 0 is returned when nothing matches or the list is empty.
	 */
	public int getCountryId(String country) {
		int countryID = 0;
		List<Country> countries = countriesList;
		for (int i = 0; i < countries.size(); i++) {
			if (!Utilities.isNullEmpty(countries.get(i).getTitle())) {
				if (countries.get(i).getTitle().equalsIgnoreCase(country)) {
					countryID = countries.get(i).getId();
					break;
				}
			}
		}
		return countryID;
	}

	/**
	 * Same lookup as getCountryId, over majorsList. It assumes majorsList is not null, while
	 * getMajorsList checks for null.
	 */
	public int getMajorId(String major) {
		int majorID = 0;
		List<MajorIdeal> majors = majorsList;
		for (int i = 0; i < majors.size(); i++) {
			if (!Utilities.isNullEmpty(majors.get(i).getTitle())) {
				if (majors.get(i).getTitle().equalsIgnoreCase(major)) {
					majorID = majors.get(i).getId();
					break;
				}
			}
		}
		return majorID;
	}

	/**
	 * Titles are kept in source order with empty ones skipped, and "All" is inserted at index 0.
	 * An empty country list gives just ["All"]. countriesList is only replaced by a non-empty
	 * list, so it is never null here.
	 */
	public ArrayList<String> getCountryList() {
		ArrayList<String> countryList = new ArrayList<String>();
		List<Country> countries = countriesList;
		for (int i = 0; i < countries.size(); i++) {
			if (!Utilities.isNullEmpty(countries.get(i).getTitle())) {
				countryList.add(countries.get(i).getTitle());
			}
		}
		countryList.add(0, "All");
		return countryList;
	}

	public ArrayList<String> getMajorsList() {
		ArrayList<String> majorList = new ArrayList<String>();
		List<MajorIdeal> majors = majorsList;
		// majorsList can be null here, because getDropDownData assigns the response's majors
		// without checking them.
		if (majors != null) {
			for (int i = 0; i < majors.size(); i++) {
				if (!Utilities.isNullEmpty(majors.get(i).getTitle())) {
					majorList.add(majors.get(i).getTitle());
				}
			}
		}
		majorList.add(0, "All");
		return majorList;
	}

	/**
	 * Called through showDialog, which creates the dialog once per id and reuses it afterwards. A
	 * ColorDrawable of 0 gives the window a transparent background. Only id 0 gets its button
	 * wired.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ideal_popup);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		switch (id) {
		case 0: {
			button(dialog);
			break;
		}
		}
		return dialog;
	}

	/**
	 * Opens HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities stacked above
	 * an existing HomeActivity, and passes "position" 3 as an extra.
	 */
	private void button(Dialog dialog) {
		Button enterMarks = (Button) dialog.findViewById(R.id.enterMarks);
		enterMarks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IdealListActivity.this,
						HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("position", 3);
				startActivity(intent);
			}

		});
	}

	/**
	 * Records the pair first so spinner callbacks during the request compare against it. Every
	 * callback below hides the progress bar shown here. After an error the recorded pair stays in
	 * place, so choosing that same pair again sends no request.
	 */
	public void getData(int countryID, int majorID) {

		lastCountryCalledInApi = countryID;
		lastMajorCalledInApi = majorID;
		showProgressBar();
		AppHttpRequest req = AppRequestBuilder.getIdealListDetails(countryID,
				majorID,
				new AppResponseListener<IdealListDetails>(
						IdealListDetails.class, getApplicationContext()) {

					@Override
					public void onSuccess(IdealListDetails response) {
						Log.i("Ideal", "ideal");
						hideProgressBar();
						responseR = response;
						// Assigned before the popup check, so the static getters return the new
						// lists even when the list view is cleared for the popup.
						aspirationalList = response.getAspirational();
						bestFitList = response.getBestfit();
						safeList = response.getSafe();

						// When the popup is required, responseR is still replaced and no button is
						// refreshed. The list shown is dropped, since taps on it read responseR; the
						// tab buttons then act on the new response.
						if (response.getIs_popup_required()) {
							collegeListView.setAdapter(null);
							if (!isFinishing()) {
								showDialog(0);
							}
						} else {
							// A tab is already chosen, so only that tab is refreshed. If its list
							// is now empty, the tab is drawn disabled, the ListView is detached
							// and a "no colleges" dialog is shown. The flag stays set, so the next
							// response refreshes the same tab.
							if (aspirationalClicked) {
								if (!Utilities.isNullEmpty(response.getAspirational())) {
									aspirationalList = response.getAspirational();
									aspirationalImage.setBackgroundResource(R.drawable.aspirational_pressed);
									collegeListAdapter = new IdealCollegeListAdapter(IdealListActivity.this, aspirationalList);
									collegeListView.setAdapter(collegeListAdapter);
								} else {
									aspirationalImage.setBackgroundResource(R.drawable.aspirational_disable);
									collegeListView.setAdapter(null);
									if (!isFinishing()) {
										// Checking isFinishing first keeps the dialog from being
										// shown on an activity that is closing.
										Utilities.getDialog(IdealListActivity.this, 0, 0, R.string.ideallist_nocolleges, R.string.ok, 0, 0, new DialogInterface.OnClickListener(){
											@Override
											public void onClick(DialogInterface dialog, int id) {
												dialog.dismiss();
											}
										
										});
									}
								}
								// The tabs that are not chosen are redrawn from the new response,
								// either unpressed or disabled.
								if (!Utilities.isNullEmpty(response.getBestfit())) {
									bestfitImage.setBackgroundResource(R.drawable.best_fit_unpressed);
								} else {
									bestfitImage.setBackgroundResource(R.drawable.best_fit_disable);
								}
								if (!Utilities.isNullEmpty(response.getSafe())) {
									safeImage.setBackgroundResource(R.drawable.safe_unpressed);
								} else {
									safeImage.setBackgroundResource(R.drawable.safe_disable);
								}
							} else if (bestfitClicked) {
								// Same refresh as the aspirational branch, with best fit as the
								// chosen tab.
								if (!Utilities.isNullEmpty(response.getBestfit())) {
									bestFitList = response.getBestfit();
									bestfitImage.setBackgroundResource(R.drawable.best_fit_pressed);
									collegeListAdapter = new IdealCollegeListAdapter(IdealListActivity.this, bestFitList);
									collegeListView.setAdapter(collegeListAdapter);
								} else {
									bestfitImage.setBackgroundResource(R.drawable.best_fit_disable);
									collegeListView.setAdapter(null);
									if (!isFinishing()) {
										Utilities.getDialog(IdealListActivity.this, 0, 0, R.string.ideallist_nocolleges, R.string.ok, 0, 0, new DialogInterface.OnClickListener(){
											@Override
											public void onClick(DialogInterface dialog, int id) {
												dialog.dismiss();
											}
										
										});
									}
								}
								if (!Utilities.isNullEmpty(response.getAspirational())) {
									aspirationalImage.setBackgroundResource(R.drawable.aspirational_unpressed);
								} else {
									aspirationalImage.setBackgroundResource(R.drawable.aspirational_disable);
								}
								if (!Utilities.isNullEmpty(response.getSafe())) {
									safeImage.setBackgroundResource(R.drawable.safe_unpressed);
								} else {
									safeImage.setBackgroundResource(R.drawable.safe_disable);
								}
							} else if (safeClicked) {
								// Same refresh, with safe as the chosen tab.
								if (!Utilities.isNullEmpty(response.getSafe())) {
									safeList = response.getSafe();
									safeImage.setBackgroundResource(R.drawable.safe_pressed);
									collegeListAdapter = new IdealCollegeListAdapter(IdealListActivity.this, safeList);
									collegeListView.setAdapter(collegeListAdapter);
								} else {
									safeImage.setBackgroundResource(R.drawable.safe_disable);
									collegeListView.setAdapter(null);
									if (!isFinishing()) {
										Utilities.getDialog(IdealListActivity.this, 0, 0, R.string.ideallist_nocolleges, R.string.ok, 0, 0, new DialogInterface.OnClickListener(){
											@Override
											public void onClick(DialogInterface dialog, int id) {
												dialog.dismiss();
											}
										
										});
									}
								}
								if (!Utilities.isNullEmpty(response.getAspirational())) {
									aspirationalImage.setBackgroundResource(R.drawable.aspirational_unpressed);
								} else {
									aspirationalImage.setBackgroundResource(R.drawable.aspirational_disable);
								}
								if (!Utilities.isNullEmpty(response.getBestfit())) {
									bestfitImage.setBackgroundResource(R.drawable.best_fit_unpressed);
								} else {
									bestfitImage.setBackgroundResource(R.drawable.best_fit_disable);
								}
							} else {
								// No tab chosen yet, so aspirational becomes the default when it
								// has entries. Otherwise the flags stay false and the next
								// response tries the default again.
								if (!Utilities.isNullEmpty(response.getAspirational())) {
									aspirationalClicked = true;
									bestfitClicked = false; 
									safeClicked = false;
									aspirationalList = response.getAspirational();
									aspirationalImage.setBackgroundResource(R.drawable.aspirational_pressed);
									collegeListAdapter = new IdealCollegeListAdapter(IdealListActivity.this, aspirationalList);
									collegeListView.setAdapter(collegeListAdapter);
								} else {
									aspirationalImage.setBackgroundResource(R.drawable.aspirational_disable);
									// Instead of detaching the adapter, this branch empties the
									// current adapter and aspirationalList. aspirationalList
									// already refers to the new response's aspirational list.
									if (collegeListAdapter != null ) {
										collegeListAdapter.clear();
									}
									if (aspirationalList != null) {
										aspirationalList.clear();
									}
									if (collegeListAdapter != null) {
										collegeListAdapter.notifyDataSetChanged();
									}
									if (!isFinishing()) {
										Utilities.getDialog(IdealListActivity.this, 0, 0, R.string.ideallist_nocolleges, R.string.ok, 0, 0, new DialogInterface.OnClickListener(){
											@Override
											public void onClick(DialogInterface dialog, int id) {
												dialog.dismiss();
											}
										
										});
									}
								}
								// The remaining tabs are drawn from the new response whichever way
								// the default went.
								if (!Utilities.isNullEmpty(response.getBestfit())) {
									bestfitImage.setBackgroundResource(R.drawable.best_fit_unpressed);
								} else {
									bestfitImage.setBackgroundResource(R.drawable.best_fit_disable);
								}
								if (!Utilities.isNullEmpty(response.getSafe())) {
									safeImage.setBackgroundResource(R.drawable.safe_unpressed);
								} else {
									safeImage.setBackgroundResource(R.drawable.safe_disable);
								}
							}
						}
					}

					// The list and responseR stay as they were, and only the error message is
					// shown.
					@Override
					public void onError(ErrorObject error) {
						hideProgressBar();
						showToast(error.getMessage());
					}

					@Override
					public void apiFailed(ValidationErrors errors) {
						// Validation errors are handed to the inherited display method. The list
						// is left unchanged.
						hideProgressBar();
						showValidationFailedMessage(errors);
					}
				});
		AppRestClient.getClient().sendRequest(req, "IdealListActivity");
	}

	/**
	 * Country titles are replaced only when the response has a non-empty country list, while
	 * majors are always replaced. Both spinners then get new adapters whose index 0 is "All".
	 */
	public void getDropDownData() {
		showProgressBar();
		AppRestClient
				.getClient()
				.sendRequest(
						AppRequestBuilder
								.getIdealListDropdownValues(new AppResponseListener<IdealListDropDown>(
										IdealListDropDown.class,
										getApplicationContext()) {
									@Override
									public void onSuccess(
											IdealListDropDown response) {
										hideProgressBar();
										Logger.INFO(TAG, response.toString());
										if (response != null
												&& response.getUi_elements() != null) {
											if (!Utilities.isNullEmpty(response
													.getUi_elements()
													.getCountries())) {
												countriesList = response
														.getUi_elements()
														.getCountries();
											}
											// Assigned even when null or empty. getMajorsList
											// still yields ["All"] in that case.
											majorsList = response
													.getUi_elements()
													.getMajors();
											// for country dropdown
											countryAdapter = new ArrayAdapter<String>(
													IdealListActivity.this,
													R.layout.spinner_item,
													getCountryList());
											spinner_countries
													.setAdapter(countryAdapter);
											// for majors dropdown
											majorAdapter = new ArrayAdapter<String>(
													IdealListActivity.this,
													R.layout.spinner_item_major,
													getMajorsList());
											spinner_majors
													.setAdapter(majorAdapter);
										}
									}

									@Override
									public void onError(ErrorObject error) {
										hideProgressBar();
										showToast(error.getMessage());
										Logger.INFO(TAG, "local data api error");
									}

									@Override
									public void apiFailed(
											ValidationErrors errors) {
										// Only the progress bar is hidden here, so the spinners
										// keep whatever entries they had.
										hideProgressBar();
									}
								}), TAG);
	}

	@Override
	public void showToast(String meg) {
		// The toast is cancelled after 2000 ms. The Handler is created on the calling thread, so
		// that thread needs a Looper, which the main thread has.
		final Toast toast = Toast.makeText(this, meg, Toast.LENGTH_SHORT);
		toast.show();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				toast.cancel();
			}
		}, 2000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Fires on return from the detail screen opened with request code 1. It only redraws the
		// current adapter and sends no new request.
		if (requestCode == 1 && collegeListAdapter != null) {
			collegeListAdapter.notifyDataSetChanged();
		}
	}

}
