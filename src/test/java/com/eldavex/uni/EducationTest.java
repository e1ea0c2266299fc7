package com.eldavex.uni;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Spinner;

import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.fragments.EDFragment;
import com.eldavex.uni.model.Subject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EducationTest extends AppTestSupport {

    /** Opens HomeActivity on the education tab, as a review's "subjects asked" does, and waits for the form. */
    private static View openEducation(Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("position", 3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof EDFragment) {
                View view = f.getView();
                waitFor(() -> ((Spinner) view.findViewById(R.id.ed_strong_subject_first_spinner) == null
                        || ((Spinner) view.findViewById(R.id.ed_strong_subject_first_spinner)).getAdapter() != null)
                        && home.findViewById(R.id.linProgressBar).getVisibility() != View.VISIBLE);
                return view;
            }
        }
        throw new AssertionError("no education tab");
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Spinner spinner(View view, int id) {
        return (Spinner) view.findViewById(id);
    }

    private static String title(Spinner spinner) {
        return ((Subject) spinner.getSelectedItem()).getTitle();
    }

    @Test
    public void ninthClassSavesStrongAndWeakSubjectsAndShowsThemAgain() throws Exception {
        signIn("9p");
        View view = openEducation(new Intent());
        Spinner strong = spinner(view, R.id.ed_strong_subject_first_spinner);
        Spinner weak = spinner(view, R.id.ed_weak_subject_first_spinner);
        assertEquals("Select Subject", title(strong));
        strong.setSelection(1);
        settle();
        weak.setSelection(1);
        settle();
        assertEquals("Select Subject", title(weak));
        weak.setSelection(6);
        settle();
        view.findViewById(R.id.ed_save_imagebutton).performClick();
        waitFor(() -> "Education details saved successfully".equals(ShadowToast.getTextOfLatestToast()));

        view = openEducation(new Intent());
        assertEquals("Mathematics", title(spinner(view, R.id.ed_strong_subject_first_spinner)));
        assertEquals("History", title(spinner(view, R.id.ed_weak_subject_first_spinner)));
    }
}
