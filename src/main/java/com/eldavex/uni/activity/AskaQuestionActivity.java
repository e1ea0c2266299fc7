package com.eldavex.uni.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eldavex.uni.R;
import com.eldavex.uni.adapter.ComposeMailQueryAdapter;
import com.eldavex.uni.adapter.InboxAdapter;
import com.eldavex.uni.adapter.SentMailAdapter;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppHttpRequest;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.Attachment;
import com.eldavex.uni.model.ComposeMailUI;
import com.eldavex.uni.model.Country;
import com.eldavex.uni.model.Inbox;
import com.eldavex.uni.model.MessageInbox;
import com.eldavex.uni.model.SendMailData;
import com.eldavex.uni.model.SentMail;
import com.eldavex.uni.model.SentMessage;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.CircleImageView;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class AskaQuestionActivity.
 */
public class AskaQuestionActivity extends BaseActivity {

	/** The Constant TAG. */
	private static final String TAG = AskaQuestionActivity.class
			.getCanonicalName();

	/** The Constant PICKFILE_RESULT_CODE. */
	private static final int PICKFILE_RESULT_CODE = 1;

	/** The inbox button. */
	private Button inboxButton;

	/** The compose button. */
	private Button composeButton;

	/** The sent button. */
	private Button sentButton;

	/** The attachment image view. */
	private ImageView attachmentImageView;

	/** The send mail button. */
	private ImageButton sendMailButton;

	/** The circle image view. */
	private CircleImageView circleImageView;

	/** The username textview. */
	private TextView usernameTextview;

	/** The subject edit text. */
	private EditText subjectEditText;

	/** The message edit text. */
	private EditText messageEditText;

	/** The layout compose mail. */
	private RelativeLayout layoutComposeMail;

	/** The listview inbox. */
	private ListView listviewInbox;

	/** The listview sent mail. */
	private ListView listviewSentMail;

	/** The compose_mssg scroll view. */
	private ScrollView compose_mssgScrollView;

	/** The inboxadapter. */
	private InboxAdapter inboxadapter;

	/** The composemailqueryadapter. */
	private ComposeMailQueryAdapter composemailqueryadapter;

	/** The querytype spinner. */
	private Spinner querytypeSpinner;

	/** The sentmailadapter. */
	private SentMailAdapter sentmailadapter;

	/** The inboxclicked. */
	private boolean inboxclicked = false;

	/** The sentclicked. */
	private boolean sentclicked = false;

	/** The inbox mail. */
	private List<MessageInbox> inboxMail;

	/** The query_types. */
	private List<Country> query_types;

	/** The sent mail list. */
	private List<SentMessage> sentMailList;

	/** The pages. */
	private int pagesToSetInbox = 1;

	/** The page count. */
	private int pageCount = 0;

	/** The pages. */
	private int pagesToSetSent = 1;

	/** The page count. */
	private int pageCountSent = 0;

	/** The layout attachment. */
	private LinearLayout layoutAttachment;

	/** The text view attachment. */
	private TextView textViewAttachment;

	/** The view attach. */
	private View viewAttach;

	/** The image cross. */
	private ImageView imageCross;

	/** The attachments. */
	private List<Attachment> attachments = new ArrayList<Attachment>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aska_question_compose);
		initViews();
		if (Utilities.isNullEmpty(getIntent()) == false) {
			// Both null checks come before equalsIgnoreCase, so an intent without the extra skips
			// the reply branch instead of failing.
			if (Utilities.isNullEmpty(getIntent().getStringExtra("fromReply")) == false) {
				if (getIntent().getStringExtra("fromReply")
						.equalsIgnoreCase("fromReply")) {
					// Opening with the "fromReply" extra starts on the sent tab instead of
					// compose.
					inboxclicked = false;
					sentclicked = true;
					inboxButton
							.setBackgroundResource(R.drawable.inbox_unpressed);
					composeButton
							.setBackgroundResource(R.drawable.compose_unpressed);
					sentButton.setBackgroundResource(R.drawable.sent_pressed);
					compose_mssgScrollView.setVisibility(View.GONE);
					listviewInbox.setVisibility(View.GONE);
					listviewSentMail.setVisibility(View.VISIBLE);
					hideSoftKeyboard();
				}
			}
		}
		// Three requests start together, each showing the progress bar, and every callback path
		// hides it again.
		getDataToComposeMail();
		getDataForInbox(pagesToSetInbox);
		getDataForSent(pagesToSetSent);

	}

	/**
	 * Sets the ui to compose.
	 * 
	 * @param composeMailUI
	 *            the new ui to compose
	 */
	private void setUIToCompose(ComposeMailUI composeMailUI) {
		Country placeholder = new Country();
		placeholder.setTitle("--Select A Query Type--");
		/**
		 * adding select query type option to it
		 */

		query_types = composeMailUI.getUi_elements().getQuery_types();

		// The placeholder goes in at index 0, so every server query type sits one position later
		// in the spinner. Position 0 always means no choice, which is why a successful send resets
		// the selection to 0.
		query_types.add(0, placeholder);
		composemailqueryadapter = new ComposeMailQueryAdapter(this, query_types);
		querytypeSpinner.setAdapter(composemailqueryadapter);

	}

	/**
	 * Inits the views.
	 */
	private void initViews() {
		inboxButton = (Button) findViewById(R.id.imageButton_inbox);
		composeButton = (Button) findViewById(R.id.imageButton_compose);
		sentButton = (Button) findViewById(R.id.imageButton_sent);
		attachmentImageView = (ImageView) findViewById(R.id.attachment_imageview);
		sendMailButton = (ImageButton) findViewById(R.id.imagebutton_save_mail);
		circleImageView = (CircleImageView) findViewById(R.id.circleimageview_user_mail);
		usernameTextview = (TextView) findViewById(R.id.username_mail);
		subjectEditText = (EditText) findViewById(R.id.subject_mail_edittext);
		messageEditText = (EditText) findViewById(R.id.message_mail_edittext);
		layoutComposeMail = (RelativeLayout) findViewById(R.id.layout_compose_mail);
		compose_mssgScrollView = (ScrollView) findViewById(R.id.compose_mssg_layout);
		listviewInbox = (ListView) findViewById(R.id.listview_inbox);
		listviewSentMail = (ListView) findViewById(R.id.listview_sent_mail);
		layoutAttachment=(LinearLayout)findViewById(R.id.add_umail_attachment_layout_compose);
		
		messageEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of
				// child view
				v.getParent().requestDisallowInterceptTouchEvent(true);
				// Masking strips the pointer-index bits so the action compares correctly during
				// multi-touch.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					// Allow the touch request for parent scroll on touch of
					// child view
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				// Returning false lets the EditText still handle the touch for cursor placement
				// and selection.
				return false;
			}
		});

		listviewInbox.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				/**
				 * intent to inbox
				 */

				Intent intentToInbox = new Intent(AskaQuestionActivity.this,
						UmailDetailActivity.class);
				// inboxMail stays null until the first inbox page arrives, so a click before then
				// opens the detail screen without a header id.
				if (inboxMail != null) {
					Log.i("HeaderIDInbox", "" + inboxMail.get(position).getHeader_id());
					intentToInbox.putExtra("HeaderIDInbox",
							inboxMail.get(position).getHeader_id());
				}
				// If an UmailDetailActivity already exists in the task, the activities above it
				// are cleared and it is reused.
				intentToInbox.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentToInbox);

			}
		});

		listviewSentMail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				/**
				 * intent to sent mail detail
				 */

				Intent intentToSent = new Intent(AskaQuestionActivity.this,
						UmailDetailActivity.class);
				if (sentMailList != null) {
					Log.i("HeaderIDSent", "" + sentMailList.get(position).getHeader_id());
					intentToSent.putExtra("HeaderIDSent", sentMailList
							.get(position).getHeader_id());
				}
				intentToSent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentToSent);

			}
		});

		listviewInbox.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				final int lastItemIndex = 1;
				int count = listviewInbox.getCount();
				// Fires only when scrolling stops with the last row on screen. With 20 rows that
				// means position 19 or later is visible.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& listviewInbox.getLastVisiblePosition() >= count
								- lastItemIndex) {
					// Each qualifying stop raises the page number before requesting it, and only
					// while pageCount is below 2. The response is appended by setUIForInbox.
					if (pageCount < 2) {
						pagesToSetInbox = pagesToSetInbox + 1;
						getDataForInbox(pagesToSetInbox);

					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		listviewSentMail.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				final int lastItemIndex = 1;
				int count = listviewSentMail.getCount();
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& listviewSentMail.getLastVisiblePosition() >= count
								- lastItemIndex) {
					// Same paging rule as the inbox, driven by pagesToSetSent and pageCountSent.
					if (pageCountSent < 2) {
						pagesToSetSent = pagesToSetSent + 1;
						getDataForSent(pagesToSetSent);
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		querytypeSpinner = (Spinner) findViewById(R.id.spinner_querytype);
		inboxButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inboxclicked = true;
				sentclicked = false;
				inboxButton.setBackgroundResource(R.drawable.inbox_pressed);
				composeButton
						.setBackgroundResource(R.drawable.compose_unpressed);
				sentButton.setBackgroundResource(R.drawable.sent_unpressed);
				compose_mssgScrollView.setVisibility(View.GONE);
				listviewInbox.setVisibility(View.VISIBLE);
				listviewSentMail.setVisibility(View.GONE);
				hideSoftKeyboard();
				// The count is 0 until the first page arrives, so tapping early also shows this
				// toast.
				if (listviewInbox.getCount() == 0) {
					Toast.makeText(AskaQuestionActivity.this,
							"No Mails are Available", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
		composeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inboxclicked = false;
				sentclicked = false;
				inboxButton.setBackgroundResource(R.drawable.inbox_unpressed);
				composeButton.setBackgroundResource(R.drawable.compose_pressed);
				sentButton.setBackgroundResource(R.drawable.sent_unpressed);
				compose_mssgScrollView.setVisibility(View.VISIBLE);
				listviewInbox.setVisibility(View.GONE);
				listviewSentMail.setVisibility(View.GONE);
			}
		});
		sentButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inboxclicked = false;
				sentclicked = true;
				inboxButton.setBackgroundResource(R.drawable.inbox_unpressed);
				composeButton
						.setBackgroundResource(R.drawable.compose_unpressed);
				sentButton.setBackgroundResource(R.drawable.sent_pressed);
				compose_mssgScrollView.setVisibility(View.GONE);
				listviewInbox.setVisibility(View.GONE);
				listviewSentMail.setVisibility(View.VISIBLE);
				hideSoftKeyboard();
				if (listviewSentMail.getCount() == 0) {
					Toast.makeText(AskaQuestionActivity.this,
							"No Mails are Available", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		sendMailButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SendMailData model = getDataToSendMail();
				// Message length must be 10 to 5000 characters and subject 5 to 250, both
				// inclusive and untrimmed, so spaces count. The message is checked first, so only
				// one dialog appears per tap.
				if ((model.getMessage().length() < 10)||model.getMessage().length() > 5000) {
					Utilities.getDialog(AskaQuestionActivity.this, 0, 0,
							R.string.messagebody, R.string.ok, 0, 0,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}

							});

				}
				else if ((model.getSubject().length() < 5)||model.getSubject().length() > 250) {
					Utilities.getDialog(AskaQuestionActivity.this, 0, 0,
							R.string.subject, R.string.ok, 0, 0,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}

							});
				}

				else {
					sendMail(model);
				}

			}
		});
		attachmentImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("*/*");
				startActivityForResult(intent, PICKFILE_RESULT_CODE);

			}
		});

	}

	/**
	 * Inflates one attachment row, adds it to layoutAttachment and points the shared row fields at
	 * it. Its cross button removes that row and its attachment.
	 */
	public View addAttachmentLayout() {
		final View viewInflate = LayoutInflater.from(AskaQuestionActivity.this)
				.inflate(R.layout.umail_reply_attachment_compose, null);
		textViewAttachment = (TextView) viewInflate
				.findViewById(R.id.textView_attachment_compose);
		viewAttach = viewInflate.findViewById(R.id.view1_compose);
		imageCross = (ImageView) viewInflate
				.findViewById(R.id.imageView_crss_compose);
		imageCross.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				attachments.remove(layoutAttachment.indexOfChild(viewInflate));
				layoutAttachment.removeView(viewInflate);
				
			}
		});
		// The tag holds the row this cross button belongs to.
		imageCross.setTag(viewInflate);
		layoutAttachment.addView(viewInflate);
		return viewInflate;
	}

	/** The file path and file extension. */
	private String FilePath, fileExtension;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case PICKFILE_RESULT_CODE:
			if (resultCode == RESULT_OK) {
				// The limit counts rows already in layoutAttachment before this pick. With 0 to 5
				// rows a new row is inflated, so at most 6 rows show; at 6 the toast appears
				// instead and the file is not attached.
				if(layoutAttachment.getChildCount()>5)
				{
					showToast("Not able to attach more files");
					break;
				}
				else
				{
					addAttachmentLayout();
				}
				Uri uri = data.getData();
				FilePath = getRealPathFromURI(this, uri);
				if (FilePath != null) {
					String enFilePath;
					try {
						// MimeTypeMap.getFileExtensionFromUrl returns an empty extension unless
						// the name holds only letters, digits and a few symbols including '%'.
						// Encoding the path and swapping URLEncoder's '+' for "%20" keeps names
						// with spaces usable, so "my file.pdf" becomes "my%20file.pdf" and yields
						// "pdf".
						enFilePath = URLEncoder.encode(FilePath, "UTF-8");
						enFilePath = enFilePath.replace("+", "%20");
					} catch (UnsupportedEncodingException e) {
						// Java always supports UTF-8, so this branch only satisfies the checked
						// exception; the raw path is used as it stands.
						enFilePath = FilePath;
					}
					String fileName = getFileName(FilePath);
					// textViewAttachment points at the row inflated for this pick.
					textViewAttachment.setText(fileName);

					fileExtension = MimeTypeMap
							.getFileExtensionFromUrl(enFilePath);
					String mimeType = MimeTypeMap.getSingleton()
							.getMimeTypeFromExtension(fileExtension);
					
				Attachment model=new Attachment();
				model.setFilePath(FilePath);
				model.setFileFormat(fileExtension);
				attachments.add(model);
					Logger.INFO("File Path", FilePath + "---------"
							+ fileExtension + "----------" + mimeType);
				} else {
					// No path to send: the row inflated for this pick goes again.
					layoutAttachment.removeViewAt(layoutAttachment.getChildCount() - 1);
				}
			}
			break;
		}
	}

	/**
	 * Gets the real path from uri.
	 * 
	 * @param context
	 *            the context
	 * @param contentUri
	 *            the content uri
	 * @return the real path from uri
	 */
	public String getRealPathFromURI(final Context context, final Uri contentUri) {
		Cursor cursor = null;
		try {
			// Asks the provider for the MediaStore DATA column. Providers without that column
			// throw, which drops to the fallback below.
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null,
					null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} catch (Exception e) {
			// The fallback uses the URI's own path and also stores it in FilePath, which this
			// method then returns.
			FilePath = contentUri.getPath();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return FilePath;
	}

	/**
	 * Gets the file name.
	 * 
	 * @param path
	 *            the path
	 * @return the file name
	 */
	public String getFileName(String path) {
		int lastIdx = 0;
		for (int i = path.length() - 1; i >= 0; i--) {
			if (path.charAt(i) == '/') {
				lastIdx = i;
				break;
			}
		}
		// Returns the text after the last '/', so "/sdcard/docs/a.pdf" gives "a.pdf".
		return path.substring(lastIdx + 1);
	}

	/**
	 * Gets the data to send mail.
	 * 
	 * @return the data to send mail
	 */

	private SendMailData getDataToSendMail() {
		SendMailData model = new SendMailData();
		int postion = querytypeSpinner.getSelectedItemPosition();
		// The query type shown at the spinner position gives query_type_id; -1 (none) until the
		// query types have come.
		int queryTypeId = query_types == null ? -1 : query_types.get(postion).getId();
		model.setQuery_type_id(queryTypeId);
		model.setSubject(subjectEditText.getText().toString());
		model.setMessage(messageEditText.getText().toString());
		model.setAttachments(attachments);
		return model;
	}

	/**
	 * Find id for query.
	 * 
	 * @param queryTypes
	 *            the query types
	 * @param queryTypeId
	 *            the query type id
	 * @return the int
	 */
	private int findIDForQuery(List<Country> queryTypes, int queryTypeId) {
		// Returns the list index of the first entry whose id equals queryTypeId, or -1 when none
		// matches.
		for (int i = 0; i < queryTypes.size(); i++) {
			if (queryTypes.get(i).getId() == queryTypeId) {
				return i;
			}
		}
		return -1;
	}

	// SEnd Mail

	/**
	 * Send mail.
	 * 
	 * @param model
	 *            the model
	 */
	private void sendMail(SendMailData model) {
		showProgressBar();
		final AppHttpRequest request = AppRequestBuilder.sendMail(model,
				new AppResponseListener<String>(String.class,
						AskaQuestionActivity.this) {

					@Override
					public void onSuccess(String successResponse) {
						showToastFromJson(successResponse);
						hideProgressBar();
						querytypeSpinner.setSelection(0);
						subjectEditText.setText("");
						messageEditText.setText("");
					layoutAttachment.removeAllViews();
					attachments.clear();
						inboxclicked = false;
						sentclicked = true;
						inboxButton
								.setBackgroundResource(R.drawable.inbox_unpressed);
						composeButton
								.setBackgroundResource(R.drawable.compose_unpressed);
						sentButton
								.setBackgroundResource(R.drawable.sent_pressed);
						compose_mssgScrollView.setVisibility(View.GONE);
						listviewInbox.setVisibility(View.GONE);
						listviewSentMail.setVisibility(View.VISIBLE);
						hideSoftKeyboard();
						// After a send the sent tab is shown and page 1 is requested again so the
						// new message can appear; paging goes on from page 1.
						pagesToSetSent = 1;
						getDataForSent(1);
						// Clearing the adapter makes the next setUIForSentMail build a fresh list
						// from its response instead of appending to the old one.
						sentmailadapter = null;

					}

					@Override
					public void onError(ErrorObject apiError) {
						showToast(apiError.getMessage());
						hideProgressBar();
					}

					@Override
					public void apiFailed(ValidationErrors validationErrors) {
						hideProgressBar();
						showValidationFailedMessage(validationErrors);
					}

				});
		AppRestClient.getClient().sendRequest(request, TAG);
	}

	/**
	 * Gets the data for sent.
	 * 
	 * @param page
	 *            the page
	 */

	private void getDataForSent(int page) {

		showProgressBar();
		final AppHttpRequest request = AppRequestBuilder.getSentMail(page,
				new AppResponseListener<SentMail>(SentMail.class,
						AskaQuestionActivity.this) {

					@Override
					public void onSuccess(SentMail sentMail) {
						hideProgressBar();
						if (sentMail.getMessages() != null) {
							setUIForSentMail(sentMail);

						}

					}

					@Override
					public void onError(ErrorObject apiError) {
						hideProgressBar();
						showToast(apiError.getMessage());
					}

					@Override
					public void apiFailed(ValidationErrors validationErrors) {
						hideProgressBar();
						showValidationFailedMessage(validationErrors);
					}

				});
		AppRestClient.getClient().sendRequest(request, TAG);
	}

	/**
	 * Gets the data for inbox.
	 * 
	 * @param page
	 *            the page
	 */

	private void getDataForInbox(int page) {

		showProgressBar();

		final AppHttpRequest request = AppRequestBuilder.getInboxMail(page,
				new AppResponseListener<Inbox>(Inbox.class,
						AskaQuestionActivity.this) {

					@Override
					public void onSuccess(Inbox inboxMails) {
						hideProgressBar();
						if (inboxMails.getMessages() != null) {
							setUIForInbox(inboxMails);
						}

					}

					@Override
					public void onError(ErrorObject apiError) {
						hideProgressBar();
						showToast(apiError.getMessage());
					}

					@Override
					public void apiFailed(ValidationErrors validationErrors) {
						hideProgressBar();
						showValidationFailedMessage(validationErrors);
					}

				});
		AppRestClient.getClient().sendRequest(request, TAG);

	}

	/**
	 * Gets the data to compose mail.
	 */
	private void getDataToComposeMail() {

		showProgressBar();
		final AppHttpRequest request = AppRequestBuilder
				.getComposeMail(new AppResponseListener<ComposeMailUI>(
						ComposeMailUI.class, AskaQuestionActivity.this) {

					@Override
					public void onSuccess(ComposeMailUI mailUIModel) {
						hideProgressBar();

						setUIToCompose(mailUIModel);

					}

					@Override
					public void onError(ErrorObject apiError) {
						hideProgressBar();
						showToast(apiError.getMessage());
					}

					@Override
					public void apiFailed(ValidationErrors validationErrors) {
						hideProgressBar();
						showValidationFailedMessage(validationErrors);
					}

				});
		AppRestClient.getClient().sendRequest(request, TAG);
	}

	/**
	 * Sets the ui for inbox.
	 * 
	 * @param inboxMails
	 *            the new ui for inbox
	 */
	private void setUIForInbox(Inbox inboxMails) {

		// The first response's list becomes the adapter's backing list, and later pages are
		// appended to that same list. inboxMail and the adapter therefore always share one list,
		// which the click handler indexes by position.
		if (inboxadapter == null) {

			inboxMail = inboxMails.getMessages();
			inboxadapter = new InboxAdapter(this, inboxMail);

			listviewInbox.setAdapter(inboxadapter);
		} else {

			inboxMail.addAll(inboxMails.getMessages());
			inboxadapter.notifyDataSetChanged();

		}
	}

	/**
	 * Sets the ui for sent mail.
	 * 
	 * @param sentMail
	 *            the new ui for sent mail
	 */

	private void setUIForSentMail(SentMail sentMail) {

		// Same rule as the inbox: the first response sets the backing list and later pages are
		// added to it.
		if (sentmailadapter == null) {
			sentMailList = sentMail.getMessages();
			sentmailadapter = new SentMailAdapter(this, sentMailList);
			listviewSentMail.setAdapter(sentmailadapter);
		} else {
			sentMailList.addAll(sentMail.getMessages());
			sentmailadapter.notifyDataSetChanged();

		}

	}

	/* (non-Javadoc)
	 * @see com.eldavex.uni.activity.BaseActivity#showValidationFailedMessage(com.eldavex.uni.model.ValidationErrors)
	 */
	@Override
	public void showValidationFailedMessage(ValidationErrors model) {
		// A null model shows nothing.
		if (model != null) {
			String message = getErrorMessage(model);
			Utilities.getDialog(AskaQuestionActivity.this, 0, "", message,
					R.string.ok, 0, 0,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					}, false);
		}
	}
}
