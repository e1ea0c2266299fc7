/*
 * Composes and sends a reply in an existing mail thread: the starting intent supplies the sender
 * name, thread header ID and subject, which fill the form. Attachment rows are inflated into a
 * list, each new row inserted at the top. Tapping a row's icon opens the system file picker, and
 * onActivityResult turns the picked URI into a file path, makes that row removable, records an
 * Attachment and adds a fresh empty row. On send, the form and the shared attachments list become
 * a SendMailData; the body length is checked, and the request goes to the shared REST client,
 * whose listener reports the outcome.
 */
package com.eldavex.uni.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppHttpRequest;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.Attachment;
import com.eldavex.uni.model.SendMailData;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.Utilities;

import java.util.ArrayList;
import java.util.List;

public class UmailReplyActivity extends BaseActivity {

	private static final String TAG = UmailReplyActivity.class.getName();
	private EditText messageSubject, messageBody;
	private TextView messageTo, textViewAttachment;
	private ImageButton sendButton;
	private String messageToName;
	/**
	 * textViewAttachment, viewAttach and imageAttach are reassigned on each addAttachmentLayout
	 * call, so they point at the row inflated last, which onActivityResult then fills.
	 */
	private ImageView imageAttach;
	private String FilePath;
	private View viewAttach;
	private String headerID, subject;
	private LinearLayout llAttachment;
	private static final int PICKFILE_RESULT_CODE = 1;
	/**
	 * Filled rows and attachments both take new entries at index 0, so they stay in the same
	 * order; the removal handler relies on this to map a row's position to a list index.
	 */
	private List<Attachment> attachments = new ArrayList<Attachment>();
	private String fileExtension;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umail_reply);

		if (Utilities.isNullEmpty(getIntent())) {

		} else {

			messageToName = getIntent().getStringExtra("from");
			// A missing extra gives 0; the ID is kept as text and parsed back to an int in
			// getDataToSendMail.
			headerID = String.valueOf(getIntent().getIntExtra("headerID", 0));
			subject = getIntent().getStringExtra("subject");
		}
		initViews();
	}

	public void initViews() {

		sendButton = (ImageButton) findViewById(R.id.imagebutton_send);
		messageTo = (TextView) findViewById(R.id.messageTo);

		messageSubject = (EditText) findViewById(R.id.messageSubject);
		messageBody = (EditText) findViewById(R.id.messageBody);
		llAttachment = (LinearLayout) findViewById(R.id.add_umail_attachment_layout);
		messageTo.setText(messageToName);
		messageSubject.setText(subject);

		messageBody.requestFocus();
		// While a finger is down, the parent may not intercept touches, so the body can scroll
		// inside a scrolling parent; ACTION_UP gives control back, and returning false keeps the
		// EditText's own touch handling.
		messageBody.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				return false;
			}
		});
		addAttachmentLayout();

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SendMailData dataToSendMail = getDataToSendMail();

				// Bodies shorter than 10 or longer than 5000 characters only show a dialog; for
				// example, a 9-character body is never sent.
				if (dataToSendMail.getMessage().length() < 10
						|| dataToSendMail.getMessage().length() > 5000) {

					Utilities.getDialog(UmailReplyActivity.this, 0, 0,
							R.string.messagebody, R.string.ok, 0, 0,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int id) {

									dialog.dismiss();

								}
							});
				} else {
					sendMail(dataToSendMail);
				}
			}
		});
	}

	private SendMailData getDataToSendMail() {

		SendMailData sendMailData = new SendMailData();
		sendMailData.setQuery_type_id(-1);
		sendMailData.setHeader_id(Integer.parseInt(headerID));
		sendMailData.setSubject(messageSubject.getText().toString().trim());
		// Unlike the subject, the body is not trimmed, so leading and trailing whitespace counts
		// toward the length check.
		sendMailData.setMessage(messageBody.getText().toString());
		sendMailData.setAttachments(attachments);

		return sendMailData;
	}

	public View addAttachmentLayout() {

		View newView = LayoutInflater.from(this).inflate(
				R.layout.umail_reply_attachment, null);

		textViewAttachment = (TextView) newView
				.findViewById(R.id.textView_attachment);
		viewAttach = newView.findViewById(R.id.view1);
		imageAttach = (ImageView) newView.findViewById(R.id.imageView_attach);
		// The row is stored as the icon's tag because the removal handler only receives the
		// clicked icon and needs the whole row to remove it.
		imageAttach.setTag(newView);
		imageAttach.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent chooseFile;
				chooseFile = new Intent();
				chooseFile.setAction(Intent.ACTION_GET_CONTENT);
				chooseFile.setType("*/*");
				startActivityForResult(chooseFile, PICKFILE_RESULT_CODE);
			}
		});

		// Index 0 puts the new empty row above the rows already filled.
		llAttachment.addView(newView, 0);
		return newView;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PICKFILE_RESULT_CODE:
			if (resultCode == RESULT_OK) {

				Uri uri = data.getData();
				// On failure, getRealPathFromURI also writes FilePath itself; the assignment here
				// keeps whichever value it returns.
				FilePath = getRealPathFromURI(this, uri);
				// Without a path nothing can be sent; the row stays empty.
				if (FilePath == null)
					break;

				String fileName = getFileName(FilePath);

				// This fills the row inflated most recently, before addAttachmentLayout below
				// reassigns the row fields.
				textViewAttachment.setText(fileName);
				viewAttach.setVisibility(View.VISIBLE);
				imageAttach.setImageResource(R.drawable.cross);
				imageAttach.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The empty row at the top (if any) has no attachment, so the row's
						// index is shifted by the number of rows without one.
						attachments.remove(llAttachment.indexOfChild((View) v.getTag())
								- (llAttachment.getChildCount() - attachments.size()));
						llAttachment.removeView((View) v.getTag());

					}
				});
				// The count includes the row just filled, so new empty rows stop once the list
				// holds 5 rows.
				if (llAttachment.getChildCount() < 5) {
					addAttachmentLayout();
				}
				
				// The extension is read from the path text, e.g. "/sdcard/notes.pdf" gives "pdf";
				// the MIME type derived from it is only logged.
				fileExtension = MimeTypeMap.getFileExtensionFromUrl(FilePath.toString());
				final String mimeType = MimeTypeMap.getSingleton()
						.getMimeTypeFromExtension(fileExtension);
				Attachment attachment = new Attachment();
				attachment.setFilePath(FilePath);
				attachment.setFileFormat(fileExtension);
				attachments.add(0, attachment);
				Logger.INFO("File Path", FilePath+"---------"+fileExtension + "----------"+mimeType);
			}

			break;

		}
	}

	/**
	 * Retrieves the file path for a content URI, falling back to the URI's
	 * own path when it cannot be queried.
	 */
	public String getRealPathFromURI(Context context, Uri contentUri) {
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Files.FileColumns.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null,
					null, null);
			// getColumnIndexOrThrow throws when the column is absent, which leads to the fallback
			// below.
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} catch (Exception e) {
			// Any exception from the query, the column lookup or the read returns the URI's own
			// path instead, and the path is also stored in FilePath.
			FilePath = contentUri.getPath();
			return FilePath;
		} finally {
			// The cursor is closed on every path, including after a return from the try block.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	// Get the File name from complete path
	public String getFileName(String filePath) {

		int i;
		int pos = 0;
		String imageName;

		// Scans from the end for the last '/', e.g. "/sdcard/docs/a.pdf" stops at index 12 and
		// returns "a.pdf".
		for (i = filePath.length() - 1; i >= 0; i--) {
			if (filePath.charAt(i) == '/') {
				pos = i;
				break;
			}
		}
		imageName = filePath.substring(pos + 1);
		return imageName;
	}

	private void sendMail(SendMailData dataToSendMail) {

		// Each of the three callbacks hides the progress bar again.
		showProgressBar();
		AppHttpRequest request = AppRequestBuilder.sendMail(dataToSendMail,
				new AppResponseListener<String>(String.class, this) {

					@Override
					public void onSuccess(String response) {

						showToastFromJson(response);
						hideProgressBar();
						Intent intent = new Intent(UmailReplyActivity.this,
								AskaQuestionActivity.class);
						intent.putExtra("fromReply", "fromReply");
						// If AskaQuestionActivity is already in the task, the activities above it
						// are finished, so this reply screen is closed.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);

					}

					@Override
					public void onError(ErrorObject error) {

						showToast(error.getMessage());
						hideProgressBar();

					}

					@Override
					public void apiFailed(ValidationErrors errors) {

						hideProgressBar();
						showValidationFailedMessage(errors);
					}

				});

		AppRestClient.getClient().sendRequest(request, TAG);
	}

}
