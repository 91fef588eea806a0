/*
 * Hosts the article screen: reads the plan and the return-button label from the launch bundle,
 * then builds the fragment that shows them.
 */
package com.tordavan.viewer.articlepagemanager;

import android.os.Bundle;

import com.activity.Logger;
import com.tordavan.commonapi.fragmentapi.AbstractActivity;
import com.tordavan.commonapi.fragmentapi.BaseTabFragment;
import com.tordavan.download.db.DownloadDatabase;
import com.tordavan.viewer.articlepagemanager.cache.ArticleDatabase;
import com.tordavan.viewer.model.BookPlan;

import org.json.JSONObject;

public class ArticleActivity extends AbstractActivity{
	private BookPlan article;
	private String returnLabel;
	private JSONObject planData;
	
    @Override
	public void parseArguments(Bundle b) {
    	// The returned instances are discarded, so these calls only set up both database
    	// singletons with the application context before the fragment is built.
    	DownloadDatabase.getInstance(getApplicationContext());
    	ArticleDatabase.getInstance(getApplicationContext());
		article =  (BookPlan)b.getSerializable("modle");
		returnLabel = b.getString("returnBtnContent");
	}
    @Override
    public BaseTabFragment createFragment() {
    	// Needs parseArguments to have run first, since article is null until then.
    	planData = article.getJson();
		return new ArticleFragment(this, article, returnLabel, planData);
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	Logger.log("article", "article----->>ondestroy");
    }
}
