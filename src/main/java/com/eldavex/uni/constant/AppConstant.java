/*
 * Shared constants: service ids, fallback and no-connection error codes and messages, and request
 * codes.
 */
package com.eldavex.uni.constant;

public class AppConstant {

    //service ids
    public static final String HOCKEY_APP_ID = "YOUR_HOCKEY_APP_ID";
    public static final String REST_API_CLIENTID = "YOUR_REST_API_CLIENT_ID";
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    //default error string
    public static int defaultErrorCode = 0;
    /**
     * Code 0 and this message are what AppResponseListener reports when a failure carries no HTTP
     * status.
     */
    public static String defaultErrorMessage = "Some error occured. Please try again.";

    //no internet error variables
    public static int NOT_INTERNET_ERROR_CODE = 600;
    public static String NOT_INTERNET_ERROR_MESSAGE = "Please check internet connection.";
    public static final int CONTENT_VIEW_ID = 10101010;
    /**
     * Not final and not initialised, so it stays null until assigned.
     */
    public static String WEB_ACTIVITY_URL;

    public static final int REQ_CODE_GALLERY_IMAGE_PICK = 0;
    public static final int REQ_CODE_CAMERA_IMAGE_PICK = 1;

    public class ERROR_CODES {
        public static final String LOGIN_REQUIRED = "";

    }

}
