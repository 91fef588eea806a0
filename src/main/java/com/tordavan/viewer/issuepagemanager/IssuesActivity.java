/*
 * Reads a serialized Category from the argument bundle under the key "modle" and passes it, with
 * this activity as context, to a new IssuesFragment. parseArguments has to run before
 * createFragment, or the fragment is given null.
 */
package com.tordavan.viewer.issuepagemanager;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.tordavan.commonapi.fragmentapi.AbstractActivity;
import com.tordavan.commonapi.fragmentapi.BaseTabFragment;
import com.tordavan.viewer.model.Category;

@SuppressLint("NewApi")
public class IssuesActivity extends AbstractActivity {
	private Category issue;
	
	@Override
	public void parseArguments(Bundle bundle) {
		// A value of any other serializable type under this key makes the cast throw
		// ClassCastException.
		issue = (Category)bundle.getSerializable("modle");
	}
	
	@Override
	public BaseTabFragment createFragment() {
		return new IssuesFragment(this, issue);
	}
}
