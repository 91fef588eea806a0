/*
 * Adapter for a page index. At construction it maps each untitled page to the nearest titled page
 * before it. bindItem then marks as selected the ArticleCell of the row whose page heads the
 * panel's target page.
 */
package eps.action.tablibrary.list;

import java.util.ArrayList;
import java.util.Hashtable;

import app.book.Article;
import app.book.PageManager;
import eps.action.tablibrary.framework.ListPanel;
import eps.action.tablibrary.list.adapter.DelegatingAdapter;
import eps.action.tablibrary.cell.ArticleCell;
import eps.action.tablibrary.list.holder.ItemHolder;
import eps.action.tablibrary.presenter.TopNavPresenter;
import eps.action.tablibrary.view.RuledCell;

public class IndexListAdapter extends BaseListAdapter{
	
	private final int typeHolder = 2;
	private final int typeText = 0;
	private final int typeDivider = 1;
	private Hashtable positions;
	private IndexItemView binder;
	
	public IndexListAdapter(){
	    super();
	    this.positions = new Hashtable();
	    indexPositions();
	}
	
	@Override
	public ItemHolder createHolder() {
		 return (ItemHolder)(createHolder2());
	 }
	 
	// maps every untitled page to the position of the last titled page before it
	public void indexPositions(){
		// Example: titles A, empty, empty, B, empty give {1:0, 2:0, 4:3}. Untitled pages before
		// any titled page map to -1, and titled pages get no entry.
		ArrayList pages = PageManager.peekInstance().getPages();
		String header = "";
		int lastSectionPosn = -1;
		for(int i=0; i<pages.size(); i++){
			Article p = (Article) pages.get(i);
			header = p.getArticleTitle();
			if(header != null && !header.equals("")){
				lastSectionPosn = i;
			} else {
				positions.put(i, lastSectionPosn);
			}
		}
	}
	
	public ArticleCell createHolder2(){
		 return new ArticleCell();
	}
	
	@Override
	public void bindItem(){
		if(binder == null){
	    	RuledCell h = (RuledCell)(((TopNavPresenter)this.controller).getSettings());
	    	binder = new IndexItemView(IndexListAdapter.this, h.getContext());
	    }
		((ArticleCell)holder).setSelected2(false);
		// Each row is cleared first. A titled target has no map entry, so no row is selected; with
		// the example above, a target of 2 selects row 0.
		int cur = ((ListPanel)((TopNavPresenter)controller).getView()).getTargetPosition();
		Integer section = (Integer)positions.get(cur);
		if(section != null && position == section.intValue() ){
			((ArticleCell)holder).setSelected2(true);
		}

	}
	
	@Override
	public DelegatingAdapter createPresenter(){
		return this.createPresenterFor(new IndexListCounter(this));
	}
	
}
