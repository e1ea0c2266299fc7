/*
 * Maps a class code, one of "9p", "10p", "11p", "12p" or "12c", to the fragment that shows one
 * profile section for that class, with one static method per section. For most sections 9p and 10p
 * share one variant and 11p, 12p and 12c share another; education detail gives 9p and 10p their
 * own fragments. Any other code makes every method return null, and a null code throws
 * NullPointerException from the string switch.
 */
package com.eldavex.uni.activity.util;

import android.support.v4.app.Fragment;

import com.eldavex.uni.fragments.ECElevenTwelveFragment;
import com.eldavex.uni.fragments.ECNineTenFragment;
import com.eldavex.uni.fragments.EDElevenTweleveFragment;
import com.eldavex.uni.fragments.EDFragment;
import com.eldavex.uni.fragments.EDNineFragment;
import com.eldavex.uni.fragments.EDTenFragment;
import com.eldavex.uni.fragments.EntranceExamFragment;
import com.eldavex.uni.fragments.HomeFragment;
import com.eldavex.uni.fragments.HomeFragmentNineTen;
import com.eldavex.uni.fragments.PrefrencesElevenTwelveFragment;
import com.eldavex.uni.fragments.PrefrencesNineTenFragment;
import com.eldavex.uni.model.ExamsAsked;
import com.eldavex.uni.model.SubjectsAsked;

import java.util.List;

public class FragmentFactory {

	
	public static EDFragment getEducationDetail(String currentClass, List<SubjectsAsked> subjectLst){
		
		EDFragment fragment = null;
		
		// Only the 11–12 fragment receives subjectLst; for 9p and 10p the list is ignored.
		switch (currentClass) {
		case "9p":
			fragment = EDNineFragment.newInstance(3, "Page # 1");
			break;

		case "10p":
			fragment = EDTenFragment.newInstance(3,
					"Page # 1");
			break;

		case "11p":
		case "12p":
		case "12c":
			fragment = EDElevenTweleveFragment.newInstance(
					3, "Page # 1");
			
			
			// The local is declared as EDFragment, so this cast is needed to reach setSubjects.
			EDElevenTweleveFragment f = (EDElevenTweleveFragment)fragment;
			f.setSubjects(subjectLst);

			break;
		}
		
		return fragment;
		
	}
	
	public static Fragment getExtraCurricular(String currentSelectedClassAppConstantValue){
		Fragment f = null;
		
		switch (currentSelectedClassAppConstantValue) {
		case "9p":
		case "10p":
			f = ECNineTenFragment.newInstance(5,"Page # 1");
			break;

		case "11p":
		case "12p":
		case "12c":
			f = ECElevenTwelveFragment.newInstance(5,"Page # 1");
			break;
		}
		
		
		return f;
	}
	
	public static Fragment getPreferenceInfo(String currentSelectedClassAppConstantValue){
		
		Fragment f = null;
		
		switch (currentSelectedClassAppConstantValue) {
		case "9p":
		case "10p":
			f = PrefrencesNineTenFragment
					.newInstance(2, "Page # 1");
			break;

		case "11p":
		case "12p":
		case "12c":
			f = PrefrencesElevenTwelveFragment
					.newInstance(2, "Page # 1");
			break;
		}
		
		return f;
	}
	
	public static Fragment getEntranceExam(String currentSelectedClassAppConstantValue, List<ExamsAsked> examList){
		Fragment f = null;
		// Entrance exams exist only for 11p, 12p and 12c; for 9p and 10p this method returns null.
		switch (currentSelectedClassAppConstantValue) {
		case "11p":
		case "12p":
		case "12c":

			f = EntranceExamFragment.newInstance(0,"Page #1", examList);
			break;
	}
		
		
		return f;
	}
	
	public static Fragment getHomeFragment(String currentSelectedClassAppConstantValue){
		
		Fragment f = null;
		
		// Unlike education detail, 9p and 10p share one home fragment here.
		switch (currentSelectedClassAppConstantValue) {
		case "9p":
		case "10p":
			f = HomeFragmentNineTen.newInstance(
					2, "Page # 1");
			break;

		case "11p":
		case "12p":
		case "12c":
			f = HomeFragment.newInstance(2, "Page # 1");
			break;
			
		
			
		}
		return f;
	}
}
