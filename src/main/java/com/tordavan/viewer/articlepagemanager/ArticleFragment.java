/*
 * Shows one plan's articles. The constructor parses display settings from the plan JSON.
 * createPresenter builds an ArticleView, and loadData pairs a request for the plan with a loader
 * that fills that view's list, grid, progress layout and buttons. A refresh on the loading list
 * calls loadData again through ArticleLoadingCallback, and the left button pops the screen through
 * ArticleClickListener.
 */
package com.tordavan.viewer.articlepagemanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tordavan.commonapi.chain.DualController;
import com.tordavan.commonapi.fragmentapi.BaseTabFragment;
import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.commonapi.download.task.DownloadSession;
import com.tordavan.data.ApiUrls;
import com.tordavan.data.ViewerSettings;
import com.tordavan.tablibs.vloadinglistview.LoadingCallback;
import com.tordavan.viewer.articlepagemanager.data.ArticleLoader;
import com.tordavan.viewer.articlepagemanager.data.ArticleRequest;
import com.tordavan.viewer.articlepagemanager.presenter.ModeContext;
import com.tordavan.viewer.model.BaseModel;
import com.tordavan.viewer.model.BookPlan;

import org.json.JSONObject;

@SuppressLint({ "NewApi", "ValidFragment" })
public class ArticleFragment extends BaseTabFragment{
	// Built at field initialisation, so it already exists when createPresenter hands it to the
	// view.
	protected LoadingCallback loadingCallback = new ArticleLoadingCallback(this);
	private ModeContext presenter2;
	private String returnLabel;
	private ViewerSettings pageData;
	public ArticleFragment(Context c, BaseModel articleItem, String returnLabel,
			JSONObject planData){
		super(c, articleItem);
		this.returnLabel = returnLabel;
		
		// Parsed once per fragment; every loader built by loadData, including refreshes, gets this
		// same settings object.
		pageData = new ViewerSettings();
		pageData.parseSettings(planData);
	}
	@Override
    public void onActivityCreated(Bundle savedInstance){
    	// Casts presenter to ArticleView, which holds only because createPresenter returns one.
    	super.onActivityCreated(savedInstance);
    	((ArticleView) presenter).getLeftButton().setOnClickListener(new ArticleClickListener(this));
    }
    
    @Override
    protected ListItemHolder createPresenter(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
        ArticleView presenter = new ArticleView(context, inflater, container, 
        		((BookPlan)dataSource), returnLabel, loadingCallback);
        return presenter;
    }
	@Override
	public void loadData() {
		ArticleView presentPresenter = (ArticleView) presenter;
		// The session id is read on every call, so a refresh uses whatever value is current at
		// that moment.
		ArticleRequest source = new ArticleRequest(ApiUrls.sessionId, ((BookPlan)dataSource).getPlanId());
		ArticleLoader sink = new ArticleLoader(context, presentPresenter.getLoadingListView(), presentPresenter.getGridView(), presentPresenter.getProgressLayout(), returnLabel, presentPresenter.getLeftButton(), presentPresenter.getRightButton(), this,
				((BookPlan)dataSource).getPlanId(),((BookPlan)dataSource).getOrientation(),pageData, presentPresenter.getLoadingListView());
		// Each call, including refreshes, builds a new request/loader pair and replaces the
		// previous loader reference before starting the request side.
		loader = new DualController(source, sink);
		loader.startPrimary();
	}
	@Override
    public void onResume(){
    	super.onResume();
    	// getInstance can return null here, so the flag is set only when a download session
    	// exists.
    	if(DownloadSession.getInstance() != null)
    		DownloadSession.getInstance().setReaderOpen(false);
    }
	// Separate from the inherited presenter field; it holds only what setPresenter was last given,
	// or null.
	public ModeContext getPresenter() {
		return presenter2;
	}

	public void setPresenter(ModeContext presenter) {
		this.presenter2 = presenter;
	}
	
}
