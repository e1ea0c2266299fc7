/*
 * Builds one HTTP request for each call the app makes to its web API. Each static method joins a
 * path onto BASE_URL, takes a GET, POST, PUT or DELETE request from AppHttpRequest's factory
 * methods along with the caller's listener, adds form fields or file parts, and returns the
 * request to the caller. Fields use bracket notation such as basic[citizenship][0], so lists
 * become indexed keys. Sentinel values (0, -1, -100, empty strings) often mean "not chosen", and
 * those fields are left out instead of sent. The only shared state is the static context set by
 * setContext; no method here sends a request or keeps one.
 */
package com.eldavex.uni.api;

import android.content.Context;

import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.api.listener.LocationResponseListener;
import com.eldavex.uni.api.listener.StringResponseListener;
import com.eldavex.uni.enums.BoardType;
import com.eldavex.uni.httpclient.AppHttpRequest;
import com.eldavex.uni.model.AccountSettingResponse;
import com.eldavex.uni.model.AddContactResponse;
import com.eldavex.uni.model.Attachment;
import com.eldavex.uni.model.BoardList;
import com.eldavex.uni.model.BoardYear;
import com.eldavex.uni.model.Career;
import com.eldavex.uni.model.CollegeDetail;
import com.eldavex.uni.model.CollegeDetails;
import com.eldavex.uni.model.CollegeSearchCity;
import com.eldavex.uni.model.CollegeSearchExam;
import com.eldavex.uni.model.CollegeSearchList;
import com.eldavex.uni.model.CollegeSearchState;
import com.eldavex.uni.model.CollegeSearchSubMajor;
import com.eldavex.uni.model.ComposeMailUI;
import com.eldavex.uni.model.Curricular;
import com.eldavex.uni.model.DeadLineImportantDate;
import com.eldavex.uni.model.EDElevenTwelveResponse;
import com.eldavex.uni.model.EDNineResponse;
import com.eldavex.uni.model.EDTenResponse;
import com.eldavex.uni.model.Entrance;
import com.eldavex.uni.model.EntranceExam;
import com.eldavex.uni.model.EntranceExamModule;
import com.eldavex.uni.model.EntranceUserExam;
import com.eldavex.uni.model.ExtraCurricularModel;
import com.eldavex.uni.model.Filter;
import com.eldavex.uni.model.GetBasicInfo;
import com.eldavex.uni.model.IdealListDetails;
import com.eldavex.uni.model.IdealListDropDown;
import com.eldavex.uni.model.ImageUploadResponse;
import com.eldavex.uni.model.Inbox;
import com.eldavex.uni.model.Parent;
import com.eldavex.uni.model.Personal;
import com.eldavex.uni.model.PersonalInfo;
import com.eldavex.uni.model.PreferenceInfo;
import com.eldavex.uni.model.PreferenceInfoEleven;
import com.eldavex.uni.model.PreferenceSave;
import com.eldavex.uni.model.PreferredCountries;
import com.eldavex.uni.model.PrefreneceSaveEleven;
import com.eldavex.uni.model.ReviewCollegeList;
import com.eldavex.uni.model.ReviewCount;
import com.eldavex.uni.model.SchoolList;
import com.eldavex.uni.model.SearchList;
import com.eldavex.uni.model.SendMailData;
import com.eldavex.uni.model.SentMail;
import com.eldavex.uni.model.ShortListCollege;
import com.eldavex.uni.model.Subject;
import com.eldavex.uni.model.SubjectAndGradeData;
import com.eldavex.uni.model.SubjectGrade;
import com.eldavex.uni.model.SubmitEDElevenTwelve;
import com.eldavex.uni.model.SubmitEDTen;
import com.eldavex.uni.model.SummerPlan;
import com.eldavex.uni.model.TestDeadline;
import com.eldavex.uni.model.UmailDetailMessages;
import com.eldavex.uni.model.User;
import com.eldavex.uni.util.AppFile;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AppRequestBuilder {
	/**
	 * Static, so a single context is shared by every caller of this class. It is written only
	 * through setContext.
	 */
	private static Context context;
	/**
	 * Ends with a slash, so most paths below are appended without a leading one. The location
	 * lookup is the only request here that does not start from this base.
	 */
	private static final String BASE_URL = "https://www.eldavex.net/app/api/";

	/**
	 * Replaces the shared context for all later calls; nothing here copies or checks it.
	 */
	public static void setContext(Context context) {
		AppRequestBuilder.context = context;
	}

	/**
	 * GET on localdata/ with no parameters; the listener receives the body as a String.
	 */
	public static AppHttpRequest getLocalData(
			AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "localdata/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	/**
	 * Posts the basic profile form. Each citizenship id becomes its own indexed key, so {5, 9}
	 * gives basic[citizenship][0]=5 and basic[citizenship][1]=9. citizenship must not be null, or
	 * the loop throws; an empty array sends no citizenship keys.
	 */
	public static AppHttpRequest basicinfosave(String name, int country_id,
			int city_id, int[] citizenship, int study_board_id, String gender,
			String presentclass, int year, int month, String location,
			AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "profile/basic/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);
		request.addParam("basic[full_name]", name);
		request.addParam("basic[gender]", gender);
		request.addParam("basic[present_class]", presentclass);
		// 0 stands for "no year picked", so the pass-out year is left out of the form instead of
		// being sent as 0; month follows the same rule.
		if (year != 0) {
			request.addParam("basic[passout_year]", year);
		}
		if (month != 0) {
			request.addParam("basic[passout_month]", month);
		}
		request.addParam("basic[country_id]", country_id);
		request.addParam("basic[city_id]", city_id);
		request.addParam("basic[address2]", location);
		request.addParam("basic[study_board_id]", study_board_id);
		for (int i = 0; i < citizenship.length; i++) {
			String tag = "basic[citizenship][" + i + "]";
			request.addParam(tag, citizenship[i]);
		}
		return request;

	}

	/**
	 * One endpoint serves both sign-in kinds, and isFbUser only picks the field names. For a
	 * Facebook user, userName carries the Facebook id and password carries the access token.
	 * Otherwise they are sent as email and password.
	 */
	public static AppHttpRequest login(String userName, String password,
			boolean isFbUser, AppResponseListener<User> appResponseListener) {
		String url = BASE_URL + "/auth/login";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);
		if (isFbUser) {
			request.addParam("fb_id", userName);
			request.addParam("access_token", password);
		} else {
			request.addParam("email", userName);
			request.addParam("password", password);
		}
		return request;

	}

	/**
	 * GET on shortlist/college/ returns the whole shortlist. The save and delete methods below use
	 * the same path with an id added.
	 */
	public static AppHttpRequest getShortListCollege(
			AppResponseListener<ShortListCollege> appResponseListener) {
		String url = BASE_URL + "shortlist/college/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);

		return request;

	}

	/**
	 * Adds the college to the shortlist using a PUT with no body fields; the id in the path is the
	 * only input.
	 */
	public static AppHttpRequest saveShortListCollege(String id,
			AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "shortlist/college/" + id;
		AppHttpRequest request = AppHttpRequest.getPutRequest(url,
				appResponseListener);

		return request;

	}

	/**
	 * POST, not GET, because the test filter travels as form fields while the college id is in the
	 * path. All three values come from testDeadline, which must not be null.
	 */
	public static AppHttpRequest getDeadlineDate(String id,
			TestDeadline testDeadline,
			AppResponseListener<DeadLineImportantDate> appResponseListener) {
		String url = BASE_URL + "college/" + id + "/deadlines/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);

		request.addParam("entrance_id", testDeadline.getEntrance_id());
		request.addParam("start_year", testDeadline.getStart_year());
		request.addParam("end_year", testDeadline.getEnd_year());

		return request;

	}

	/**
	 * The id is placed in the path with a trailing slash, e.g. 2 gives umail/inbox/2/.
	 */
	public static AppHttpRequest getInboxMail(int id,
			AppResponseListener<Inbox> appResponseListener) {
		String url = BASE_URL + "umail/inbox/" + id + "/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);

		return request;
	}

	/**
	 * Same URL shape as the inbox call, under umail/sent/.
	 */
	public static AppHttpRequest getSentMail(int id,
			AppResponseListener<SentMail> appResponseListener) {
		String url = BASE_URL + "umail/sent/" + id + "/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	/**
	 * GET on the compose path loads the data the compose form needs. sendMail posts to the same
	 * path.
	 */
	public static AppHttpRequest getComposeMail(
			AppResponseListener<ComposeMailUI> appResponseListener) {
		String url = BASE_URL + "umail/compose/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	/**
	 * The search text is URL-encoded before it goes into the query string, so spaces and symbols
	 * stay inside the q value.
	 */
	public static AppHttpRequest getSearchResult(String name,
			AppResponseListener<SearchList> appResponseListener) {
		String url = BASE_URL + "search/autoSuggest?q="
				+ getEncodedString(name);
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);

		return request;
	}

	/**
	 * Same path as saveShortListCollege, but with DELETE, which removes the college from the
	 * shortlist.
	 */
	public static AppHttpRequest deleteShortListCollege(String id,
			AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "shortlist/college/" + id;
		AppHttpRequest request = AppHttpRequest.getDeleteRequest(url,
				appResponseListener);

		return request;
	}

	/**
	 * Fetches every section of one college at once through the /all suffix.
	 */
	public static AppHttpRequest getCollegeDetail(String id,
			AppResponseListener<CollegeDetail> appResponseListener) {
		 String url = BASE_URL + "college/"+id+"/all";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);

		return request;
	}

	public static AppHttpRequest getPersonaInfo(
			AppResponseListener<PersonalInfo> appResponseListener) {
		String url = BASE_URL + "profile/personal/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	public static AppHttpRequest getEntranceExamInfo(
			AppResponseListener<EntranceExam> appResponseListener) {
		String url = BASE_URL + "profile/entrance/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	/**
	 * Same path as getEntranceExamInfo plus all=true, so the server can return the full exam set
	 * for the review screens.
	 */
	public static AppHttpRequest getEntranceExamInfoFromReview(
			AppResponseListener<EntranceExam> appResponseListener) {
		String url = BASE_URL + "profile/entrance?all=true";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	public static AppHttpRequest getbasicInfo(
			AppResponseListener<GetBasicInfo> appResponseListener) {
		String url = BASE_URL + "profile/basic/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	/**
	 * Same GET as getPreferenceInfoEleven; the two differ only in the response type the listener
	 * declares.
	 */
	public static AppHttpRequest getPreferenceInfo(
			AppResponseListener<PreferenceInfo> appResponseListener) {
		String url = BASE_URL + "profile/preferences/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	public static AppHttpRequest getPreferenceInfoEleven(
			AppResponseListener<PreferenceInfoEleven> appResponseListener) {
		String url = BASE_URL + "profile/preferences/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	/**
	 * Posts a message as form fields plus one file part per attachment. Attachment i goes under
	 * attachments[i], built from its file path and format. getAttachments must not return null; an
	 * empty list sends text only.
	 */
	public static AppHttpRequest sendMail(SendMailData model,
			AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "umail/compose/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);
		// -1 means no query type chosen and 0 means no header, so either one is left out rather
		// than posted.
		if (model.getQuery_type_id() != -1)
			request.addParam("query_type_id", model.getQuery_type_id());
		if (model.getHeader_id() != 0)
			request.addParam("header_id", model.getHeader_id());
		request.addParam("subject", model.getSubject());
		request.addParam("message", model.getMessage());
		List<Attachment> list = model.getAttachments();
		for (int i = 0; i < list.size(); i++) {
			Attachment attachment = list.get(i);
			request.addFile("attachments[" + i + "]", new AppFile(new File(
					attachment.getFilePath()), attachment.getFileFormat()));
		}
		return request;
	}

	/**
	 * Posts contact details. Parents are sent by their position in the list, and a parent's id,
	 * email, name, country code or phone is left out when it is 0 or empty. A parent's email and
	 * name must not be null, since equalsIgnoreCase is called on them.
	 */
	public static AppHttpRequest savePersonalInfo(Personal personal,
			AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "profile/personal/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);
		request.addParam("personal[country_code]", personal.getCountry_code());
		request.addParam("personal[phone]", personal.getPhone());
		request.addParam("personal[email_other]", personal.getEmail_other());
		// With a null parent list, only the three personal fields are posted.
		if (personal.getParents() != null)
			for (int i = 0; i < personal.getParents().size(); i++) {
				Parent parent = personal.getParents().get(i);
				// A parent id of 0 means the parent is new, so the id key is left out for it.
				if (parent.getId() != 0)
					request.addParam("personal[parent][" + i + "][id]",
							parent.getId());
				if (!parent.getEmail().equalsIgnoreCase(""))
					request.addParam("personal[parent][" + i + "][email]",
							parent.getEmail());
				if (!parent.getName().equalsIgnoreCase(""))
					request.addParam("personal[parent][" + i + "][name]",
							parent.getName());
				if (parent.getCountry_code() != 0)
					request.addParam("personal[parent][" + i + "][country_code]",
							parent.getCountry_code());
				if (parent.getPhone() != 0)
					request.addParam("personal[parent][" + i + "][phone]",
							parent.getPhone());
			}
		return request;
	}

	/**
	 * Posts the preferences form. status must not be null, since equalsIgnoreCase is called on it
	 * before any lists are read.
	 */
	public static AppHttpRequest savePreference(PreferenceSave model,
			AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "profile/preferences/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);

		String status = model.getCountry_study_status();
		request.addParam("preferences[country_study_status]",
				status);
		// Preferred countries are sent only when the answer is "No" (any case). For other answers
		// the list is not read at all, so it may be null in that case.
		if (status.equalsIgnoreCase("No"))
			for (int i = 0; i < model.getPreferred_countries().size(); i++) {
				int preferred_countries = (model.getPreferred_countries()
						.get(i));
				request.addParam("preferences[preferred_countries][" + i + "]",
						preferred_countries);

			}

		// Each parent-chosen career is sent by its id, indexed by list position.
		for (int i = 0; i < model.getParent_choice_career().size(); i++) {
			Career parent_choice_career = model.getParent_choice_career().get(
					i);
			request.addParam(
					"preferences[parent_choice_career][" + i + "]",
					parent_choice_career.getId());

		}

		for (int i = 0; i < model.getStudent_choice_career().size(); i++) {
			Career student_choice_career = model.getStudent_choice_career()
					.get(i);
			// Careers with an empty title are skipped, but the index keeps its list position. For
			// titles "A", "", "B", keys [0] and [2] are sent and [1] is missing.
			if (!"".equals(student_choice_career.getTitle()))
				request.addParam(
						"preferences[student_choice_career][" + i + "]",
						student_choice_career.getTitle());

		}
		// Posted under the names that Preferences reads back, _1 and _2.
		request.addParam("preferences[parent_choice_career_other_1]",
				model.getParent_choice_career_other_0());
		request.addParam("preferences[parent_choice_career_other_2]",
				model.getParent_choice_career_other_1());
		request.addParam("preferences[agree_parent_choice]",
				model.getAgree_parent_choice());
		request.addParam("preferences[know_your_subjects]",
				model.getKnow_your_subjects());
		return request;
	}

	/**
	 * Posts the preferences for the later classes. The preferred-country and session lists must
	 * not be null; the major lists may be null or empty.
	 */
	public static AppHttpRequest savePreferenceEleven(
			PrefreneceSaveEleven model,
			AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "profile/preferences/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);

			for (int i = 0; i < model.getPreferred_countries().size(); i++) {
				int preferred_countries = (model.getPreferred_countries()
						.get(i));
				request.addParam("preferences[preferred_countries][" + i + "]",
						preferred_countries);

			}
			
			// Majors and sub-majors share the index i, so major_id and sub_major_id for entry i go
			// under the same preferred_majors[i]. Lists of different lengths leave entries with
			// only one of the two keys.
			if(model.getMajorIds() != null && model.getMajorIds().size()>0){
				for (int i = 0; i < model.getMajorIds().size(); i++) {
					request.addParam("preferences[preferred_majors][" + i + "][major_id]", model.getMajorIds().get(i));
				}
			}
			
			if(model.getSubMajorId() != null && model.getSubMajorId().size()>0){
				for (int i = 0; i < model.getSubMajorId().size(); i++) {
					request.addParam("preferences[preferred_majors][" + i + "][sub_major_id]", model.getSubMajorId().get(i));
				}
			}

		// Each prospective session is sent by its id, taken from a PreferredCountries object.
		for (int i = 0; i < model.getProspective_sessions().size(); i++) {
			PreferredCountries preferredCountries = model
					.getProspective_sessions().get(i);
			request.addParam("preferences[prospective_sessions][" + i + "]",
					preferredCountries.getId());

		}

		return request;
	}

	/**
	 * Logout is a parameter-less GET.
	 */
	public static AppHttpRequest logout(
			AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "auth/logout";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	/**
	 * The username is the only field; the server decides how recovery goes ahead.
	 */
	public static AppHttpRequest forgotPassword(String username,
			AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "auth/recover/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);
		request.addParam("username", username);
		return request;
	}

	/**
	 * Both branches post the same five data fields. The Facebook branch also adds fb_id and
	 * access_token under fb_data, and without it those two arguments are ignored.
	 */
	public static AppHttpRequest signUp(String name, String present_class,
			String gender, String username, String password, String fb_id,
			String access_token, boolean isFB, AppResponseListener<User> appResponseListener) {

		String url = BASE_URL + "profile/create/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);
		if (isFB) {
			request.addParam("data[full_name]", name);
			request.addParam("data[username]", username);
			request.addParam("data[password]", password);
			request.addParam("data[gender]", gender);
			request.addParam("data[present_class]", present_class);
			request.addParam("fb_data[fb_id]", fb_id);
			request.addParam("fb_data[access_token]", access_token);
		} else {
			request.addParam("data[full_name]", name);
			request.addParam("data[username]", username);
			request.addParam("data[password]", password);
			request.addParam("data[gender]", gender);
			request.addParam("data[present_class]", present_class);
		}

		return request;
	}

	/**
	 * The only request that does not use BASE_URL. The location string is appended as is, so the
	 * caller must supply a ready path and query.
	 */
	public static AppHttpRequest getLocationsBasedOnString(String location,
			LocationResponseListener<ArrayList> appResponseListener) {
		String url = "https://maps.googleapis.com/maps/api/place/autocomplete/"
				+ location;
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	/**
	 * Returns null rather than a request, so callers cannot send it as they would the others.
	 */
	public static AppHttpRequest updateDeviceId(String deviceId,
			AppResponseListener<String> appResponseListener) {
		return null;
	}

	public static AppHttpRequest getExtraCurricular(
			AppResponseListener<ExtraCurricularModel> appResponseListener) {
		String url = BASE_URL + "profile/activities/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	/**
	 * The review id is in the path and the new status is the only form field.
	 */
	public static AppHttpRequest reviewUpdateStatus(String status,
			String review_id, AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "review/updatestatus/" + review_id;
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);
		request.addParam("status", status);
		return request;
	}

	/**
	 * POST with country and major to the same path that getIdealListDropdownValues reads with GET;
	 * the method decides which response comes back.
	 */
	public static AppHttpRequest getIdealListDetails(int countryId,
			int majorId,
			AppResponseListener<IdealListDetails> appResponseListener) {
		String url = BASE_URL + "dashboard/ideallist";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);
		request.addParam("country", countryId);
		request.addParam("major", majorId);
		return request;
	}

	public static AppHttpRequest getIdealListDropdownValues(
			AppResponseListener<IdealListDropDown> appResponseListener) {
		String url = BASE_URL + "dashboard/ideallist";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	/**
	 * A single message thread, addressed by its id in the path.
	 */
	public static AppHttpRequest getUmailDetails(int id,
			AppResponseListener<UmailDetailMessages> appResponseListener) {
		String url = BASE_URL + "umail/" + id + "/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	public static AppHttpRequest getCollegeDetails(String id,
			AppResponseListener<CollegeDetails> appResponseListener) {
		String url = BASE_URL + "review/detail/" + id;
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	/**
	 * The type value is placed into the query string as is, without getEncodedString.
	 */
	public static AppHttpRequest getReviewCollegeList(String collageType,
			AppResponseListener<ReviewCollegeList> appResponseListener) {
		String url = BASE_URL + "review/listing?type=" + collageType;
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	public static AppHttpRequest getPendingReviewsCount(
			AppResponseListener<ReviewCount> appResponseListener) {
		String url = BASE_URL + "review/pendingcount";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	/**
	 * Posts activities for the earlier classes. The summer plan id and title are always sent, and
	 * each curricular entry becomes three indexed keys: category, activity and level.
	 */
	public static AppHttpRequest saveExtraCurricularNT(SummerPlan summerPlan,
			ArrayList<Curricular> curricularList, String other_activities,
			AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "profile/activities/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);

		request.addParam("extra[summer_plan][id]", summerPlan.getId());
		request.addParam("extra[summer_plan][title]", summerPlan.getTitle());
		// The two free-text summer plan fields are sent only when the title is "Others" (any
		// case). summerPlan and its title must not be null.
		if (summerPlan.getTitle().equalsIgnoreCase("Others")) {
			request.addParam("extra[summer_plan][summer_plan_1]",
					summerPlan.getSummer_plan_1());
			request.addParam("extra[summer_plan][summer_plan_2]",
					summerPlan.getSummer_plan_2());
		}
		for (int i = 0; i < curricularList.size(); i++) {
			Curricular curricular = curricularList.get(i);
			request.addParam("extra[curricular][" + i + "][category_id]",
					curricular.getCategory_id());
			request.addParam("extra[curricular][" + i + "][activity_id]",
					curricular.getActivity_id());
			request.addParam("extra[curricular][" + i + "][level_id]",
					curricular.getLevel_id());
		}

		request.addParam("extra[other_activities]", other_activities);

		return request;
	}

	/**
	 * Posts activities for the later classes. Instead of a summer plan, this form carries personal
	 * and address fields. The curricular list is encoded as in saveExtraCurricularNT.
	 */
	public static AppHttpRequest saveExtraCurricularET(int ethnicity_id,
			String dob, String about, String address1, String address2,
			String zip_code, int country_id, int state_id, int city_id,
			ArrayList<Curricular> curricularList, String other_activities,
			AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "profile/activities/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);

		request.addParam("extra[ethnicity_id]", ethnicity_id);
		request.addParam("extra[dob]", dob);
		request.addParam("extra[about]", about);
		request.addParam("extra[address1]", address1);
		request.addParam("extra[address2]", address2);
		request.addParam("extra[post_code]", zip_code);
		request.addParam("extra[country_id]", country_id);

		// -1 means no state selected, and the key is left out. Country and city are always sent.
		if (state_id != -1) {
			request.addParam("extra[state_id]", state_id);
		}
		request.addParam("extra[city_id]", city_id);
		for (int i = 0; i < curricularList.size(); i++) {
			Curricular curricular = curricularList.get(i);
			request.addParam("extra[curricular][" + i + "][category_id]",
					curricular.getCategory_id());
			request.addParam("extra[curricular][" + i + "][activity_id]",
					curricular.getActivity_id());
			request.addParam("extra[curricular][" + i + "][level_id]",
					curricular.getLevel_id());
		}

		request.addParam("extra[other_activities]", other_activities);

		return request;
	}

	public static AppHttpRequest getStudentBoards(
			AppResponseListener<BoardList> appResponseListener) {
		String url = BASE_URL + "profile/student_boards/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	/**
	 * POST carrying the board and class ids as form fields; the reply is the list of subjects and
	 * grades for that pair.
	 */
	public static AppHttpRequest getBoardSubjectAndGrades(int boardId,
			int classId,
			AppResponseListener<SubjectAndGradeData> appResponseListener) {
		String url = BASE_URL + "/profile/board_subjects_grades/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);
		request.addParam("board", boardId);
		request.addParam("class", classId);
		return request;
	}

	/**
	 * This and the next two getters use the same URL. They differ only in the response type the
	 * listener declares, one type for each class level.
	 */
	public static AppHttpRequest getNinthEducationDetail(
			AppResponseListener<EDNineResponse> appResponseListener) {
		String url = BASE_URL + "profile/education/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	public static AppHttpRequest getTenthEducationDetail(
			AppResponseListener<EDTenResponse> appResponseListener) {
		String url = BASE_URL + "profile/education/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	public static AppHttpRequest getElevenTweleveEducationDetail(
			AppResponseListener<EDElevenTwelveResponse> appResponseListener) {
		String url = BASE_URL + "profile/education/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	/**
	 * Posts up to three strong and three weak subjects. Both arrays need at least three entries.
	 * -100 marks an empty slot, which is skipped while the others keep their index: strongId {3,
	 * -100, 7} sends [0]=3 and [2]=7.
	 */
	public static AppHttpRequest saveEDForNine(int[] strongId, int[] weakId,
			StringResponseListener<String> stringStringResponseListener) {
		String url = BASE_URL + "profile/education/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				stringStringResponseListener);

		if (strongId[0] != -100)
			request.addParam("education[strong_subjects][0]", strongId[0]);
		if (strongId[1] != -100)
			request.addParam("education[strong_subjects][1]", strongId[1]);
		if (strongId[2] != -100)
			request.addParam("education[strong_subjects][2]", strongId[2]);
		if (weakId[0] != -100)
			request.addParam("education[week_subjects][0]", weakId[0]);
		if (weakId[1] != -100)
			request.addParam("education[week_subjects][1]", weakId[1]);
		if (weakId[2] != -100)
			request.addParam("education[week_subjects][2]", weakId[2]);
		return request;
	}

	/**
	 * Posts the class 9 education record. Weak and strong subjects follow the -100 rule of
	 * saveEDForNine, looping over the whole arrays. The rest of the form depends on the board's
	 * marking scheme.
	 */
	public static AppHttpRequest saveEDForTen(SubmitEDTen data,
			StringResponseListener<String> stringResponseListener) {
		String url = BASE_URL + "profile/education/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				stringResponseListener);

		for (int i = 0; i < data.getWeakSubjectIds().length; i++) {
			if (data.getWeakSubjectIds()[i] != -100)
				request.addParam("education[week_subjects][" + i + "]",
						data.getWeakSubjectIds()[i]);
		}

		for (int i = 0; i < data.getStrongSubjectIds().length; i++) {
			if (data.getStrongSubjectIds()[i] != -100)
				request.addParam("education[strong_subjects][" + i + "]",
						data.getStrongSubjectIds()[i]);
		}

		request.addParam("education[school_name_9]", data.getSchool_name_9());
		request.addParam("education[completion_year_9]",
				data.getCompletion_year_9());
		request.addParam("education[board_id_9]", data.getBoard_id_9());

		// The board type is matched, ignoring case, against the string form of each BoardType
		// constant. Marks sends an overall score and a score, grade and subject for each subject.
		// A type matching no branch adds no overall or subject fields.
		if (data.getBoardType().equalsIgnoreCase(
				String.valueOf(BoardType.Marks))) {
			request.addParam("education[overall_score_9]",
					data.getOverall_score_9());
            for (int i = 0; i < data.getSubjects_9().size(); i++) {
                request.addParam("education[subjects_9][" + i + "][score]", data.getSubjects_9().get(i).getScore());
                request.addParam("education[subjects_9][" + i + "][grade]", data.getSubjects_9().get(i).getGrade_id());
                request.addParam("education[subjects_9][" + i + "][subject]", data.getSubjects_9().get(i).getId());
            }
        } else if (data.getBoardType().equalsIgnoreCase(String.valueOf(BoardType.Grades))) {
            // For grade boards each overall grade becomes a pair: id carries getMasterId and value
            // carries getId. Entries that are null or have id -100 are skipped, and the others
            // keep their list index.
            for (int i = 0; i < data.getOverall_grades_9().size(); i++) {
                if (data.getOverall_grades_9().get(i) != null && data.getOverall_grades_9().get(i).getId() != -100) {
                    request.addParam("education[overall_grades_9][" + i + "][id]", data.getOverall_grades_9().get(i).getMasterId());
                    request.addParam("education[overall_grades_9][" + i + "][value]", data.getOverall_grades_9().get(i).getId());
                }
            }
            for (int i = 0; i < data.getSubjects_9().size(); i++) {
                request.addParam("education[subjects_9][" + i + "][grade]", data.getSubjects_9().get(i).getGrade_id());
                request.addParam("education[subjects_9][" + i + "][subject]", data.getSubjects_9().get(i).getId());
            }
        } else if (data.getBoardType().equalsIgnoreCase(String.valueOf(BoardType.Points))) {
            // For points boards, each subject's getScore value is sent under the points key.
            request.addParam("education[overall_points_9]", data.getOverall_points_9());
            for (int i = 0; i < data.getSubjects_9().size(); i++) {
                request.addParam("education[subjects_9][" + i + "][points]", data.getSubjects_9().get(i).getScore());
                request.addParam("education[subjects_9][" + i + "][subject]", data.getSubjects_9().get(i).getId());
            }
        }

		return request;
	}

	/**
	 * Posts the class 10 and class 12 records together. Both boards are encoded the same way: the
	 * board type picks which overall value is sent, and a separate subject-type flag picks the key
	 * each subject's value goes under.
	 */
	public static AppHttpRequest saveEDForElevenTwelve(
			SubmitEDElevenTwelve data,
			StringResponseListener<String> stringStringResponseListener) {
		String url = BASE_URL + "profile/education/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				stringStringResponseListener);
		request.addParam("education[school_name_10]", data.getSchool_name_10());
		request.addParam("education[completion_year_10]",
				data.getCompletion_year_10());
		request.addParam("education[board_id_10]", data.getBoard_id_10());
		request.addParam("education[school_name_12]", data.getSchool_name_12());
		request.addParam("education[completion_year_12]",
				data.getCompletion_year_12());
		request.addParam("education[board_id_12]", data.getBoard_id_12());
		// TenthBoardType

		if (data.getTenBoardType()
				.equalsIgnoreCase("Marks-GPA")
				|| data.getTenBoardType().equalsIgnoreCase(
						String.valueOf(BoardType.Marks))) {
			request.addParam("education[overall_score_10]",
					data.getOverall_score_10());

			addTenthSubjectBasedOnSubjectType(
					data.getSubjectTenBoardType(), data.getSubjects_10(),
					request);
		} else if (data.getTenBoardType().equalsIgnoreCase(
				String.valueOf(BoardType.Grades))) {
            // Overall grades follow the same pair and skip rules as the class 9 grades.
            for (int i = 0; i < data.getOverall_grades_10().size(); i++) {
                if (data.getOverall_grades_10().get(i) != null && data.getOverall_grades_10().get(i).getId() != -100) {
                    request.addParam("education[overall_grades_10][" + i + "][id]", data.getOverall_grades_10().get(i).getMasterId());
                    request.addParam("education[overall_grades_10][" + i + "][value]", data.getOverall_grades_10().get(i).getId());
                }
            }
            addTenthSubjectBasedOnSubjectType(data.getSubjectTenBoardType(), data.getSubjects_10(), request);
        } else if (data.getTenBoardType().equalsIgnoreCase(String.valueOf(BoardType.Points))) {
            request.addParam("education[overall_points_10]", data.getOverall_points_10());
            addTenthSubjectBasedOnSubjectType(data.getSubjectTenBoardType(), data.getSubjects_10(), request);
        }


		// Same branch choice as for class 10, applied to the class 12 fields.
		if (data.getTwelveBoardType().equalsIgnoreCase(
				"Marks-GPA")
				|| data.getTwelveBoardType().equalsIgnoreCase(
				String.valueOf(BoardType.Marks))) {
			request.addParam("education[overall_score_12]",
					data.getOverall_score_12());

			addTwelethSubjectBasedOnSubjectType(data.getSubjectTwelveBoardType(), data.getSubjects_12(), request);
		} else if (data.getTwelveBoardType().equalsIgnoreCase(String.valueOf(BoardType.Grades))) {
			// The id key carries getMasterId and the value key carries getId; null entries and id
			// -100 are skipped.
			for (int i = 0; i < data.getOverall_grades_12().size(); i++) {
				if (data.getOverall_grades_12().get(i) != null
						&& data.getOverall_grades_12().get(i).getId() != -100) {
					request.addParam(
							"education[overall_grades_12][" + i + "][id]", data
									.getOverall_grades_12().get(i)
									.getMasterId());
					request.addParam(
							"education[overall_grades_12][" + i + "][value]",
							data.getOverall_grades_12().get(i).getId());
				}
			}
			addTwelethSubjectBasedOnSubjectType(
					data.getSubjectTwelveBoardType(), data.getSubjects_12(),
					request);
		} else if (data.getTwelveBoardType().equalsIgnoreCase(
				String.valueOf(BoardType.Points))) {
			request.addParam("education[overall_points_12]",
					data.getOverall_points_12());
			addTwelethSubjectBasedOnSubjectType(data.getSubjectTwelveBoardType(), data.getSubjects_12(), request);
		}

		return request;
	}

	/**
	 * Writes the class 10 subjects under the key named by the flag: score, grade or points,
	 * matched ignoring case. In every case the value comes from getScore and the subject id is
	 * sent beside it. Any other flag adds nothing, and a null flag throws.
	 */
	private static void addTenthSubjectBasedOnSubjectType(
			String subjectTypeFlag, List<SubjectGrade> subjects,
			AppHttpRequest request) {
		if (subjectTypeFlag.equalsIgnoreCase("score")) {
			for (int i = 0; i < subjects.size(); i++) {
				request.addParam("education[subjects_10][" + i + "][score]",
						subjects.get(i).getScore());
				request.addParam("education[subjects_10][" + i + "][subject]",
						subjects.get(i).getId());
			}
		} else if (subjectTypeFlag.equalsIgnoreCase("grade")) {
			for (int i = 0; i < subjects.size(); i++) {
				request.addParam("education[subjects_10][" + i + "][grade]",
						subjects.get(i).getScore());
				request.addParam("education[subjects_10][" + i + "][subject]",
						subjects.get(i).getId());
			}
		}

		else if (subjectTypeFlag.equalsIgnoreCase("points")) {
			
			for (int i = 0; i < subjects.size(); i++) {
				request.addParam("education[subjects_10][" + i + "][points]",
						subjects.get(i).getScore());
				request.addParam("education[subjects_10][" + i + "][subject]",
						subjects.get(i).getId());
			}
		}
	}
	
	/**
	 * Same flag rules as addTenthSubjectBasedOnSubjectType, but the keys go under subjects_12.
	 */
	private static void addTwelethSubjectBasedOnSubjectType(String flag, List<SubjectGrade> subjects ,AppHttpRequest request){
		 if (flag.equalsIgnoreCase("score")) {
	            for (int i = 0; i < subjects.size(); i++) {
	                request.addParam("education[subjects_12][" + i + "][score]", subjects.get(i).getScore());
	                request.addParam("education[subjects_12][" + i + "][subject]", subjects.get(i).getId());
	            }
	        } else if (flag.equalsIgnoreCase("grade")) {
	            for (int i = 0; i < subjects.size(); i++) {
	                request.addParam("education[subjects_12][" + i + "][grade]", subjects.get(i).getScore());
	                request.addParam("education[subjects_12][" + i + "][subject]", subjects.get(i).getId());
	            }
	        } else if (flag.equalsIgnoreCase("points")) {
	            for (int i = 0; i < subjects.size(); i++) {
	                request.addParam("education[subjects_12][" + i + "][points]", subjects.get(i).getScore());
	                request.addParam("education[subjects_12][" + i + "][subject]", subjects.get(i).getId());
	            }
	        }

	}

	/**
	 * The school text is URL-encoded into q so that partial names with spaces give a valid query.
	 */
	public static AppHttpRequest getSchool(String school,
			AppResponseListener<SchoolList> appResponseListener) {
		String url = BASE_URL + "/profile/student_school?q="
				+ getEncodedString(school);
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);
		return request;
	}

	public static AppHttpRequest addSecondEmail(String secondEmail,
			AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "settings/alternate_email";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);
		request.addParam("alternate_email", secondEmail);
		return request;
	}

	/**
	 * is_primary is passed as a boolean, and AppHttpRequest decides how it is written into the
	 * form.
	 */
	public static AppHttpRequest addContactNumber(int countryCode,
			String phone, boolean is_primary,
			AppResponseListener<AddContactResponse> appResponseListener) {
		String url = BASE_URL + "settings/contact/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);
		request.addParam("country_code", countryCode);
		request.addParam("phone", phone);
		request.addParam("is_primary", is_primary);

		return request;
	}

	public static AppHttpRequest getAccountSettings(
			AppResponseListener<AccountSettingResponse> appResponseListener) {
		String url = BASE_URL + "settings/";
		AppHttpRequest request = AppHttpRequest.getGetRequest(url,
				appResponseListener);

		return request;
	}

	/**
	 * The new password is posted twice, as new_password and confirm_password, so any matching
	 * check on the server passes with one input.
	 */
	public static AppHttpRequest changePassword(String oldPass,
			String newPassword, AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "settings/password/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);
		request.addParam("old_password", oldPass);
		request.addParam("new_password", newPassword);
		request.addParam("confirm_password", newPassword);
		return request;
	}

	/**
	 * Removes one contact number with DELETE, using its id in the path.
	 */
	public static AppHttpRequest deletePhoneApi(String id,
			AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "settings/contact/" + id;
		AppHttpRequest request = AppHttpRequest.getDeleteRequest(url,
				appResponseListener);
		return request;
	}

	/**
	 * No id is needed, so this DELETE clears the single alternate email set by addSecondEmail.
	 */
	public static AppHttpRequest deleteEmailApi(
			AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "settings/alternate_email";
		AppHttpRequest request = AppHttpRequest.getDeleteRequest(url,
				appResponseListener);
		return request;
	}

	/**
	 * Builds the college search form. With a null filter, the country is fixed at 100 and the
	 * default major and sub-major are sent only when non-zero. With a filter, its country and
	 * major are always sent, and each non-null list becomes indexed id keys. The page number is
	 * sent in both cases.
	 */
	public static AppHttpRequest collegeSearchApi(int defaultMajor,
			int defaultSubMajor, Filter filter, int pageNumber,
			AppResponseListener<CollegeSearchList> appResponseListener) {
		String url = BASE_URL + "collegeSearch/";

		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);
		if (filter == null) {
			request.addParam("filters[country]", 100);
			if (defaultMajor != 0)
				request.addParam("filters[major]", defaultMajor);
			if (defaultSubMajor != 0)
				request.addParam("filters[sub_majors][0]", defaultSubMajor);
		} else {
			request.addParam("filters[country]", filter.getCountry());
			request.addParam("filters[major]", filter.getMajor());

			// Each filter list is checked for null on its own, so a filter with only cities set
			// sends country, major, cities and page.
			if (filter.getSub_majors() != null)
				for (int i = 0; i < filter.getSub_majors().size(); i++) {
					CollegeSearchSubMajor subMajor = filter.getSub_majors()
							.get(i);
					request.addParam("filters[sub_majors][" + i + "]",
							subMajor.getId());
				}
			if (filter.getStates() != null)
				for (int i = 0; i < filter.getStates().size(); i++) {
					CollegeSearchState model = filter.getStates().get(i);
					request.addParam("filters[states][" + i + "]",
							model.getId());
				}
			if (filter.getCities() != null)
				for (int i = 0; i < filter.getCities().size(); i++) {
					CollegeSearchCity model = filter.getCities().get(i);
					request.addParam("filters[cities][" + i + "]",
							model.getId());
				}
			if (filter.getExams() != null)
				for (int i = 0; i < filter.getExams().size(); i++) {
					CollegeSearchExam model = filter.getExams().get(i);
					request.addParam("filters[exams][" + i + "]", model.getId());
				}
		}
		request.addParam("filters[page]", pageNumber);
		return request;
	}

	/**
	 * Posts entrance exams. exams_required is always sent, but the exam list is sent only when the
	 * list is non-null and the value is exactly "Y" (case matters with contentEquals).
	 */
	public static AppHttpRequest saveEntranceExam(Entrance entrance,
			AppResponseListener<String> appResponseListener) {
		String url = BASE_URL + "profile/entrance/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);
		request.addParam("entrance[exams_required]",
				entrance.getExams_required());
		if (entrance.getEntranceUserExams() != null
				&& entrance.getExams_required().contentEquals("Y")) {
			for (int i = 0; i < entrance.getEntranceUserExams().size(); i++) {
				EntranceUserExam modelExam = entrance.getEntranceUserExams()
						.get(i);
				request.addParam("entrance[user_exams]" + "[" + i + "][id]",
						modelExam.getId());
				request.addParam("entrance[user_exams]" + "[" + i
						+ "][exam_status]", modelExam.getExam_status());
				request.addParam("entrance[user_exams]" + "[" + i
						+ "][exam_year]", modelExam.getExam_year());
				// Planned exams add the coaching field, and completed exams add the overall score
				// and their modules. Any other status sends only id, status and year.
				if (modelExam.getExam_status().contentEquals("Planned")) {
					request.addParam("entrance[user_exams]" + "[" + i
							+ "][joined_coaching_inst]",
							modelExam.getJoined_coaching_inst());
				} else if (modelExam.getExam_status().contentEquals("Completed")) {
					request.addParam("entrance[user_exams]" + "[" + i
							+ "][overall_score]", modelExam.getOverall_score());
					// Dynamic modules
					for (int j = 0; j < entrance.getEntranceUserExams().get(i)
							.getModules().size(); j++) {
						EntranceExamModule modelModule = modelExam.getModules()
								.get(j);
						request.addParam("entrance[user_exams]" + "[" + i
								+ "][modules]" + "[" + j + "][score]",
								modelModule.getScore());
						request.addParam("entrance[user_exams]" + "[" + i
								+ "][modules]" + "[" + j + "][id]",
								modelModule.getId());
					}
				}

			}
		}

		return request;
	}

	/**
	 * Sends the board id as a form field and gets back the pass-out years and months for that
	 * board.
	 */
	public static AppHttpRequest getMonthYear(String boardID,
			AppResponseListener<BoardYear> appResponseListener) {
		String url = BASE_URL + "profile/passout_year_month/";
		AppHttpRequest request = AppHttpRequest.getPostRequest(url,
				appResponseListener);
		request.addParam("board_id", boardID);
		return request;
	}

	/**
	 * URL-encodes with UTF-8 form rules, so "new delhi" becomes "new+delhi". If the encoding were
	 * unsupported, the input would be returned unchanged. A null input makes URLEncoder throw.
	 */
	public static String getEncodedString(String string) {
		String output = string;
		try {
			output = URLEncoder.encode(output, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * Posts one file part, profile_picture, built from the path and format given; no other form
	 * fields are sent.
	 */
	public static AppHttpRequest uploadImage(String filePath, String fileFormat,
			AppResponseListener<ImageUploadResponse> appResponseListener) {
		 AppHttpRequest request = AppHttpRequest.getPostRequest(BASE_URL+"profile/profile_picture/",
				 appResponseListener);
		 request.addFile("profile_picture", new AppFile(new File(filePath), fileFormat));
		
		 return  request;
	}
}
