/*
 * Shows one mail thread as an expandable list with every message group expanded. onCreate takes
 * the thread id from the "HeaderIDSent" or "HeaderIDInbox" extra, and which one is present decides
 * whether the reply bar is shown. initViews then builds the views and getData fetches the thread.
 * A successful answer is kept in responseR and drawn by updateUI, and the reply button reads
 * responseR to address UmailReplyActivity to the last message's sender.
 */
package com.eldavex.uni.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.adapter.UmailDetailMessageExpandableListAdapter;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.UmailDetailMessages;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.Utilities;

public class UmailDetailActivity extends BaseActivity
        implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    private static final String TAG = UmailDetailActivity.class.getName();

    private ImageView imageViewBack;
    private ExpandableListView expandableListView;
    private UmailDetailMessageExpandableListAdapter adapter;
    /**
     * Thread id used for the request and for the reply. It is 0 when neither extra is given, since
     * 0 is the default read for both.
     */
    private int header_ID;
    private TextView headerText;
    /**
     * Holds the last answer whose message list was non-null. It stays null until then, which the
     * reply button checks.
     */
    private UmailDetailMessages responseR;
    private ImageButton imagebuttonReply;
    private View previousView;
    private LinearLayout replyBottomLinLayout;
    /**
     * initViews reads this flag, so onCreate must settle it before initViews runs.
     */
    private boolean showReply = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umail_detail);

        // Sent mails are shown without the reply bar
        if (!Utilities.isNullEmpty(getIntent()) && getIntent().getIntExtra("HeaderIDSent", 0) != 0) {
            showReply = false;
            header_ID = getIntent().getIntExtra("HeaderIDSent", 0);
        } else if (!Utilities.isNullEmpty(getIntent()) && getIntent().getIntExtra("HeaderIDInbox", 0) != 0) {
            header_ID = getIntent().getIntExtra("HeaderIDInbox", 0);
        }
        // initViews runs after showReply is settled and before getData, whose callback draws into
        // the views it finds.
        initViews();
        getData(header_ID);
    }

    public void initViews() {
        imageViewBack = (ImageView) findViewById(R.id.imageView_previous);
        headerText = (TextView) findViewById(R.id.textView_subject);
        expandableListView = (ExpandableListView) findViewById(R.id.umail_Detail_ExpandableListView);
        replyBottomLinLayout = (LinearLayout) findViewById(R.id.linReplyBottom);

        if (showReply) {
            replyBottomLinLayout.setVisibility(View.VISIBLE);
            imagebuttonReply = (ImageButton) findViewById(R.id.imagebutton_reply);
            imagebuttonReply.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Nothing to reply to until the thread has come with its messages
                    if (responseR == null || responseR.getMessages().isEmpty())
                        return;
                    Intent intent = new Intent(UmailDetailActivity.this,
                            UmailReplyActivity.class);
                    // Reply goes to the sender of the last message in the thread
                    intent.putExtra("from", responseR.getMessages().get(responseR.getMessages().size() - 1)
                            .getFrom());

                    // For example, a thread of three messages replies to
                    // getMessages().get(2).getFrom(). The thread id and whatever subject
                    // headerText shows at tap time go along.
                    intent.putExtra("headerID", header_ID);
                    intent.putExtra("subject", headerText.getText());

                    // If a UmailReplyActivity is already in the task, the activities above it are
                    // cleared instead of another copy being stacked on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        } else {
            replyBottomLinLayout.setVisibility(View.GONE);
        }

        imageViewBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void updateUI(UmailDetailMessages response) {
        // Each answer gets a new adapter. It receives the list view and headerText as well as the
        // messages.
        adapter = new UmailDetailMessageExpandableListAdapter(
                UmailDetailActivity.this, response.getMessages(), expandableListView, headerText);
        expandableListView.setAdapter(adapter);

        // Listview Group click listener
        expandableListView.setOnGroupClickListener(this);

        // Listview Group expanded listener
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });
        // Expands each group index from 0 to size minus 1, for example groups 0 to 3 for four
        // messages. onGroupClick returning true keeps the user from collapsing them again.
        if (!Utilities.isNullEmpty(response.getMessages())) {
            for (int groupPos = 0; groupPos < response.getMessages().size(); groupPos++) {
                expandableListView.expandGroup(groupPos);
            }
        }
    }

    public void getData(int mailHeader) {

        showProgressBar();
        AppRestClient.getClient().sendRequest(
                AppRequestBuilder
                        .getUmailDetails(
                                mailHeader,
                                new AppResponseListener<UmailDetailMessages>(UmailDetailMessages.class,
                                        getApplicationContext()) {

                                    @Override
                                    public void onSuccess(
                                            UmailDetailMessages response) {
                                        Logger.INFO(TAG, response.toString());
                                        // Only this branch stores responseR and hides the progress
                                        // bar; an answer with null messages leaves both unchanged.
                                        if (response != null
                                                && response.getMessages() != null) {
                                            responseR = response;
                                            updateUI(response);
                                            hideProgressBar();
                                        }
                                    }

                                    @Override
                                    public void onError(ErrorObject error) {
                                        hideProgressBar();
                                        showToast(error.getMessage());
                                        Logger.INFO(TAG, "local data api error");
                                    }

                                    @Override
                                    public void apiFailed(ValidationErrors errors) {

                                    }
                                }), TAG);

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {

        // Returning true marks the group click as handled, so the list skips its own expand or
        // collapse and groups stay open.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to the list's default handling.
        return false;
    }
}
