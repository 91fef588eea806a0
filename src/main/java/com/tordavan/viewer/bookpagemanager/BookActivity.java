/*
 * Activity that reads a BookIssue from its launch bundle under the key "modle" and passes it to a
 * new BookPageFragment as that fragment's data source.
 */
package com.tordavan.viewer.bookpagemanager;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.tordavan.commonapi.fragmentapi.AbstractActivity;
import com.tordavan.commonapi.fragmentapi.BaseTabFragment;
import com.tordavan.viewer.model.BookIssue;

@SuppressLint("NewApi")
public class BookActivity extends AbstractActivity {

	private BookIssue book;

	@Override
	public void parseArguments(Bundle bundle) {
		// A missing key leaves book null; a value of another type makes this cast throw.
		book = (BookIssue) bundle.getSerializable("modle");
	}

	@Override
	public BaseTabFragment createFragment() {
		return new BookPageFragment(this, book);
	}
}
