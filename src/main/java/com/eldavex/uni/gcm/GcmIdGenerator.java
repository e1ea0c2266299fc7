package com.eldavex.uni.gcm;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.constant.AppConstant;
import com.eldavex.uni.httpclient.AppHttpRequest;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.PreferenceKeeper;

import java.io.IOException;

/**
 * this class is GCM(Google Cloud Messaging) handler for generating GCM ID and
 * updating it to server
 */
public class GcmIdGenerator {

	/**
	 * PLAY_SERVICES_RESOLUTION_REQUEST
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	private final Context context;

	private GoogleCloudMessaging gcm;

	/**
	 * The context must be an Activity whenever checkPlayServices can fail, because that path casts
	 * it.
	 */
	public GcmIdGenerator(Context context) {
		this.context = context;
	}

	/**
	 * to check play services
	 * 
	 * @return Availability of play service
	 */
	public boolean checkPlayServices() {
		// Any result other than SUCCESS returns false. A recoverable error shows the resolution
		// dialog; any other error finishes the Activity.
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode,
						(Activity) context, PLAY_SERVICES_RESOLUTION_REQUEST)
						.show();
			} else {
				((Activity) context).finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * generate GCM Id and update server if this is new device id
	 */
	public void getNewGcmid() {
		// Registration runs in the background, and the server update follows on the main thread in
		// onPostExecute.
		new GCMIdGeneratorTask().execute();
	}

	/**
	 * sends the stored gcm id to the server if it differs from the last one
	 * sent and the profile is active
	 */
	private void checkLastGcmId() {
		PreferenceKeeper preferenceKeeper = PreferenceKeeper.getInstance();
		// Sends only when a stored id exists, differs from the last one sent (ignoring case) and
		// the profile is active.
		if (PreferenceKeeper.getGcmId() != null
				&& !PreferenceKeeper.getGcmId().equalsIgnoreCase(
						PreferenceKeeper.getLastGcmId())
				&& preferenceKeeper.isProfileActivate()) {
			updateGCMId(PreferenceKeeper.getGcmId());
		}
	}

	/**
	 * update new gcm id to server
	 * 
	 * @param deviceId
	 *            new generated device id
	 */
	private void updateGCMId(String deviceId) {
		AppHttpRequest request = AppRequestBuilder.updateDeviceId(deviceId,
				new AppResponseListener<String>(String.class, context) {
					@Override
					public void onSuccess(String response) {
						PreferenceKeeper.setLastGcmId(deviceId);
					}

					@Override
					public void onError(ErrorObject errorObject) {
						Toast.makeText(context, "Unable to update device id",
								Toast.LENGTH_SHORT).show();
						// Clearing the last id makes the next check see a difference and send
						// again.
						PreferenceKeeper.setLastGcmId("");
					}

					@Override
					public void apiFailed(ValidationErrors validationErrors) {

					}
				});
		AppRestClient.getClient().sendRequest(request, "");

	}

	/**
	 * async task to get gcm id.
	 */
	private class GCMIdGeneratorTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {

			// An IOException leaves this empty. Blank ids are never stored, so an earlier stored
			// id is kept.
			String regid = "";

			try {
				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(context);
				}

				regid = gcm.register(AppConstant.GCM_SENDER_ID);

			} catch (IOException ex) {
			}

			Logger.INFO("GCM registration ID ", regid, null);

			if (regid != null && regid.trim().length() > 0) {
				PreferenceKeeper.setGcmId(regid);
			}

			return regid;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs even after a failed registration, so a previously stored id can still be sent.
			checkLastGcmId();
		}

	}

}
