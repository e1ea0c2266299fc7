/*
 * Fragment for the contact tab of a college's detail screen. newInstance stores a page number and
 * title in the arguments, which onCreate reads back. onCreateView then fills the address, phone,
 * email and website views from the college detail that CollegeDetailActivity holds statically.
 * When no detail is held, the inflated layout is returned unchanged.
 */
package com.eldavex.uni.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldavex.uni.R;
import com.eldavex.uni.activity.CollegeDetailActivity;
import com.eldavex.uni.model.CollegeDetail;
import com.eldavex.uni.model.Contact;

public class CollegeContactUs extends Fragment {

    private int page;
    private String title;
    private View view;

    public static CollegeContactUs newInstance(int page, String title) {
        CollegeContactUs fragmentFirst = new CollegeContactUs();
        Bundle args = new Bundle();
        // These keys must match those read in onCreate.
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing page argument defaults to 0.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.college_contactus, container, false);

        TextView address1 = (TextView) view.findViewById(R.id.textview_contact_address1);
        TextView address2 = (TextView) view.findViewById(R.id.textview_contact_address2);
        TextView phone = (TextView) view.findViewById(R.id.textview_contact_phone);
        TextView email = (TextView) view.findViewById(R.id.textview_contact_email);
        TextView website = (TextView) view.findViewById(R.id.textview_contact_website);
        Contact contact = null;

        if (CollegeDetailActivity.getCollegeDetail() != null) {
            CollegeDetail collegeDetail = CollegeDetailActivity.getCollegeDetail();
            contact = collegeDetail.getContact();

            // Country id 100 shows only the first address line; any other joins address, city,
            // state and country with commas.
            if (contact.getCountry().getId() != 100) {
                String state = contact.getState().getTitle();
                // A null state title drops that segment, leaving address, city and country.
                if (state != null) {
                    address1.setText(contact.getAddress1() + ", " + contact.getCity().getTitle() + ", " + state + ", " + contact.getCountry().getTitle());
                } else {
                    address1.setText(contact.getAddress1() + ", " + contact.getCity().getTitle() + ", " + contact.getCountry().getTitle());
                }
            } else {
                address1.setText(contact.getAddress1());
            }

            // The second line is shown only when non-null and non-empty; otherwise the view keeps
            // its layout visibility.
            if (contact.getAddress2()!= null && !contact.getAddress2().contentEquals("")) {
                address2.setVisibility(View.VISIBLE);
                address2.setText(contact.getAddress2());
            }
            // Phone is country code, state code and number joined by hyphens, e.g. parts 44, 20
            // and 7946 give "44-20-7946".
            phone.setText(contact.getContact_info().getCountry_code() + "-" + contact.getContact_info().getState_code() + "-" + contact.getContact_info().getPhone());
            email.setText(contact.getContact_info().getEmail());
            // The website comes from the college record, not from the contact.
            website.setText(collegeDetail.getCollege().getWebsite_url());
        }
        return  view;
    }
}
