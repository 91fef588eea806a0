/*
 * Rebuilds HListView's children around a given adapter position and works out scroll amounts that
 * centre the owner's selected item. setState must come before layoutItems, which acts only when
 * offset is positive. It clears all children, centres the first item, fills to the right and then
 * to the left until the width is covered, places the children, and writes the offsets and
 * positions back to the list. getScrollOffsets reads the owner's itemWidths and selectedIndex.
 */
package eps.action.tablibrary.framework.customview;

import android.view.View;
import android.widget.ListAdapter;

import com.activity.Logger;

public class HListViewLayoutHelper{

	private HListView listView;
	private int firstPosition;
	private int offset;
	private int spacing;

	final HListView owner;
	public HListViewLayoutHelper(HListView owner,HListView owner2) {
		this.owner = owner;
		this.listView = owner2;
	}
	
	
	public void setState(int firstPosition,int offset,int spacing){
		this.firstPosition=firstPosition;
		this.offset=offset;
		this.spacing=spacing;
		
	}
	
	public void layoutItems(){
		

		// A zero or negative offset leaves the existing children as they are.
		if(offset>0){
			offset+=spacing;
			View curView= listView.getChildCount() > 0 ? listView.getChildAt(0)  : null;
			while (curView!= null) {
				listView.removeViewInLayout(curView);
				curView=listView.getChildCount() > 0 ? listView.getChildAt(0)  : null;
			}
			
			int left=0;
			int right=0;
			int position=firstPosition;
			int firstPosition_=position;
			int lastPosition=position;
			int count=listView.getListAdapter().getCount();
			
			View child=listView.getListAdapter().getView(position, listView.getRecycledView(position), null);
			owner.addAndMeasureChild(child, 0);
			int currentItemWidth=child.getMeasuredWidth();
			// Centres the first item, shifted left by spacing; for example, width 1000, item 200
			// and spacing 10 give left 390 and right 590.
			left=(listView.getWidth()-currentItemWidth)/2-spacing;
			right=left+currentItemWidth;
		
			if (currentItemWidth < listView.getWidth()) {
				if(count>1&&firstPosition<count-1){
					int listWidth=listView.getWidth();
					Logger.log("current", "------------------>listwidth:"+listWidth+"/rightEdge:"+right);
					while (right < listWidth && position<count-1) {
						position++;
						View child_=listView.getListAdapter().getView(position, listView.getRecycledView(position), null);
						owner.addAndMeasureChild(child_, -1);
						currentItemWidth=child_.getMeasuredWidth();
						right += currentItemWidth;
						lastPosition=position;
					}
				}
	

				if(count>1&&firstPosition>0){
					position=firstPosition;
					// Each earlier item is inserted at index 0, so the children stay in adapter
					// order while left moves outward.
					while (left > 0 && position > 0) {
						position--;

						View child_=listView.getListAdapter().getView(position, listView.getRecycledView(position), null);
						owner.addAndMeasureChild(child_, 0);
						currentItemWidth=child_.getMeasuredWidth();
						left -= currentItemWidth;
						firstPosition_=position;
					}
					
				}

				int offsetint = left;
				int count2 = listView.getChildCount();
				// Children are placed edge to edge from left, with no spacing added between them.
				for (int i = 0; i < count2; i++) {
					View v = listView.getChildAt(i);
					int childWidth = v.getMeasuredWidth();
					int end = (offsetint + childWidth);
					v.setLeft(offsetint);
					v.setRight(end);
					offsetint += childWidth;
				}
			}
			
			listView.setDisplayOffset(left);
			listView.setCurrentX(offset);
			listView.setNextX(offset);
			owner.scroller.setFinalX(offset);
			listView.setFirstPosition(firstPosition_);
			listView.setLastPosition(lastPosition);
			}
	}
	
	public int[] getScrollOffsets(){
		float adjustX=0;
		float currentRight=0;
		float scrollX=0;
		int [] result=new int[2];
		
		int listWidth=listView.getWidth();
		int viewWidth=0;
		int firstPosition=listView.getFirstVisiblePosition();
		View child=listView.getChildAt(0);
		
		if(child!=null){
			currentRight=0;
			for (int i = 0; i < firstPosition; i++) {
				currentRight += owner.itemWidths.get(i);
			}
			adjustX=currentRight - child.getX();
			float childX=child.getX();
			currentRight=0;
			for (int i = firstPosition; i < owner.selectedIndex; i++) {
				currentRight += owner.itemWidths.get(i);
			}
			
			// childX cancels out, so scrollX is the width of all items before the selection plus
			// half its width minus half the list width; for example, 300 + 50 - 500 = -150.
			scrollX=adjustX + currentRight - (listWidth/2 - childX ) +owner.itemWidths.get(owner.selectedIndex)/2;
			
			viewWidth = (listWidth+owner.itemWidths.get(owner.selectedIndex))/2;
			
			int count=listView.getListAdapter().getCount();
			if(owner.selectedIndex<count-1)
			{
				for (int i = owner.selectedIndex+1; i < count; i++) {
					viewWidth += owner.itemWidths.get(i);
				}
			}
			int needScrollPx=0;
			// needScrollPx is the negative shortfall when the content from the centred selection
			// to the last item is narrower than the list, and zero otherwise. With no children the
			// result stays {0, 0}.
			if(viewWidth < listView.getWidth())
			{
				needScrollPx=viewWidth - listView.getWidth();
			}else{
				needScrollPx=0;
			}
			result[0] = (int)scrollX;
			result[1] = needScrollPx;
			
			
		}
	
		return result;
	}
	
	
}
