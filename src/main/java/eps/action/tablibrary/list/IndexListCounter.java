/*
 * Row source for the page index, counting every page. Titled pages get view type 1 and are built
 * by IndexListAdapter with the target position as key; untitled pages get type 0 and are shown as
 * a blank IndexItemView.
 */
package eps.action.tablibrary.list;

import android.view.View;
import android.view.ViewGroup;

import app.book.Article;
import app.book.PageManager;
import eps.action.tablibrary.framework.ListPanel;
import eps.action.tablibrary.list.adapter.AbstractItemSource;
import eps.action.tablibrary.presenter.TopNavPresenter;
import eps.action.tablibrary.view.RuledCell;

class IndexListCounter extends AbstractItemSource{
	final IndexListAdapter owner;
	
	IndexListCounter(IndexListAdapter owner){
		this.owner = owner;
	}
	
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // 1 for pages with an article title, 0 otherwise
    @Override
    public int getItemViewType(int position) {
    	
    	PageManager b = PageManager.peekInstance();
    	String header = ((Article)b.getPages().get(position)).getArticleTitle();
    	if(header != null && !header.equals("")){
    		return 1;
    	}
    	return 0;
    }

    @Override
    public int getCount(){
    	PageManager b = PageManager.peekInstance();
    	int cnt = 0;
    	try {
    		// Any exception from the page manager is printed, and the list then shows zero rows.
    		cnt = b.getPageCount();
    	} catch(Exception ex){
    		ex.printStackTrace();
    	}
        return cnt;
    }
    
    @Override
    public View getView(final int position, final View view, final ViewGroup parent) {
    	
    	View v = null;
    	switch(getItemViewType(position)){
    	case 0:{
	    	// Android passes back only views of the same type, so a recycled view here is an
	    	// IndexItemView. If none is given, a new one is built from the settings cell's
	    	// context.
	    	v = (IndexItemView)view;
		    if (v == null){
		    	RuledCell h = (RuledCell)(((TopNavPresenter)owner.controller).getSettings());
		    	v = new IndexItemView(owner, h.getContext());
		    }
    	}break;
    	case 1:{
    		v = owner.getView(view, position, String.valueOf(((ListPanel)((TopNavPresenter)owner.controller).getView()).getTargetPosition()));
    	}break;
    	}
    	return v;
    }
	
}
