/*
 * Hands one file to the Android DownloadManager, which fetches it over Wi-Fi or mobile data and
 * saves it in the public Downloads directory under the given title.
 */
package com.eldavex.uni.util;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

public class DownloadFiles {

    /**
     * The URL this object downloads.
     */
    private String downloadURL = "";
    private String title = "";
    private Context mContext;
    /**
     * Static, so all instances share it; each startDownload fetches the system service again
     * before using it.
     */
    private static DownloadManager downloadManager = null;

    public DownloadFiles(Context mContext, String downloadURL, String title) {
        this.mContext = mContext;
        this.downloadURL = downloadURL;
        this.title = title;
    }

    public void startDownload() {
        try {

            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);

            Uri Download_Uri = Uri.parse(downloadURL.trim());

            Request request = new Request(Download_Uri);

            request.setTitle(title);
            request.setDescription("Eldavex");

            request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);

            // The title is also used as the saved file's name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);


            long downloadID = downloadManager.enqueue(request);
            Log.i("StartDownload()", "download ID: " + downloadID);

        } catch (Exception ex) {

            // Any failure, such as a URL that is not http or https, is only logged, so callers get
            // no sign that nothing was queued.
            Log.i("Error download manager", ex.toString());
        }

    }
}
