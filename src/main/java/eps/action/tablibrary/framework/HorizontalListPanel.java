/*
 * A horizontal strip of thumbnails backed by an HListView and driven by a HorizontalListPresenter;
 * bind() must come before init(), which wires the presenter's click listener and the initial
 * visibility. setVisibility() turns any VISIBLE request into INVISIBLE, and only showView()
 * reveals the strip, which layoutItems() calls after placing the items. fillWidths() rebuilds the
 * list's per-item widths from the current book's pages or spreads, scaling each one to a fixed
 * thumbnail height.
 */
package eps.action.tablibrary.framework;

import android.content.Context;
import android.widget.LinearLayout;

import app.book.Article;
import app.book.PageManager;
import com.activity.DimenRes;
import eps.action.tablibrary.framework.customview.HListView;
import eps.action.tablibrary.presenter.HorizontalListPresenter;
import eps.action.tablibrary.presenter.PresenterBinding;
import eps.action.tablibrary.view.PlainCell;
import util.DisplayUtil;

import java.util.ArrayList;

public class HorizontalListPanel extends LinearLayout implements SelectionListener, ContentBinder
{
    public HListView listView;
    private HorizontalListPresenter binder;
    public boolean visibleFlag = true;
    /**
     * Set once the view leaves its window; callers can read it through isDetached().
     */
    private boolean detached = false;

    public HorizontalListPanel(Context context)
    {
        super(context);
    }

    @Override
    public void bind(PresenterBinding barButton)
    {
        binder = (HorizontalListPresenter) barButton;
    }


    @Override
    public void init()
    {
        listView = new HListView(getContext(), null);
        // Lets the list's own onDraw run, which a ViewGroup skips by default.
        listView.setWillNotDraw(false);
        listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


        listView.setOnItemClickListener(binder.createItemClickListener());

        addView(listView);

        binder.init();

        // This goes through the overridden setVisibility, so a VISIBLE mode still leaves the strip
        // INVISIBLE until showView() runs.
        setVisibility(((PlainCell) binder.getSettings()).getMode());
    }

    @Override
    public void onPageChanged(int page)
    {
        binder.onPageChanged(page);
    }

    @Override
    public void setVisibility(int visibility)
    {
        if (visibility == VISIBLE)
        {
            visibility = INVISIBLE;
        }

        // The presenter sees the remapped value and never receives VISIBLE.
        binder.onAttach(visibility);

        super.setVisibility(visibility);
    }

    public void showView()
    {
        super.setVisibility(VISIBLE);
    }

    public void selectPage(int page)
    {
        listView.selectPage(page);
    }


    @Override
    protected void onDetachedFromWindow()
    {

        super.onDetachedFromWindow();

        detached = true;
    }

    public void setMaxHeight(int maxHeight)
    {
        listView.setMaxHeight(maxHeight);
    }


    // Recomputes the thumbnail width of every list item; returns false if no book is loaded.
    public boolean fillWidths()
    {

        // Stays false only when no PageManager exists, and then the width list is left untouched.
        boolean fillSuccessful = false;

        PageManager m = PageManager.peekInstance();

        if (m != null)
        {

            // The width list is reused and cleared, so earlier entries never mix with the new
            // ones.
            if (listView.getItemWidths() == null)
            {
                listView.setItemWidths(new ArrayList());
            }
            else
            {
                listView.getItemWidths().clear();
            }

            // When the settings report isSelected(), widths are built per spread, otherwise per
            // page; in both cases one entry is added per item, in order.
            if (((PlainCell) binder.getSettings()).isSelected())
            {

                int defaultWidth = (int) getContext().getResources().getDimension(DimenRes.spreadThumbnailWidth);
                int defaultHeight = (int) getContext().getResources().getDimension(DimenRes.spreadThumbnailHeight);

                int padSize = DisplayUtil.dipToPx(getContext(), 10f);
                // Padding P is twice the px value of 10f and is added once to every non-zero
                // width.
                int padding = padSize * 2;
                for (int i = 0; i < m.getSpreads().size(); i++)
                {


                    // getPageOffset(i) picks the sizing: 1 scales the spread itself, 2 scales the
                    // pages it lists, and any other value stores a width of 0.
                    switch (binder.getPageOffset(i))
                    {
                        case 1:

                            Article article = (Article) m.getSpreads().get(i);
                            // Integer math: e.g. spread 800 x 600 and thumbnail height 150 give
                            // 800*150/600 = 200 px before padding.
                            defaultWidth = article.getSpreadWidth() * defaultHeight / article.getSpreadHeight();

                            listView.getItemWidths().add(defaultWidth + padding);

                            break;
                        case 2:

                            ArrayList slots = ((Article) m.getSpreads().get(i)).getHotspots();

                            // With exactly two entries, the second page is scaled and doubled when
                            // its name is non-null and non-empty; otherwise the first page is
                            // used. For example, a 600 x 800 page at height 200 gives 150 + 150 +
                            // P.
                            if (slots.size() == 2)
                            {
                                if (slots.get(1) != null && !((String) slots.get(1)).contentEquals(""))
                                {
                                    Article pageName1 = m.getPage(m.indexOfItem((String) slots.get(1)));

                                    defaultWidth = pageName1.getPageWidth() * defaultHeight / pageName1.getPageHeight();
                                    listView.getItemWidths().add(defaultWidth + defaultWidth + padding);
                                }
                                else
                                {
                                    Article pageName = m.getPage(m.indexOfItem((String) slots.get(0)));

                                    defaultWidth = pageName.getPageWidth() * defaultHeight / pageName.getPageHeight();
                                    listView.getItemWidths().add(defaultWidth + defaultWidth + padding);
                                }


                            }
                            else
                            {

                                // With any other entry count, the scaled first and second pages
                                // are added together. For example, pages of 600 x 800 and 800 x
                                // 800 at height 200 give 150 + 200 + P.
                                Article pageName = m.getPage(m.indexOfItem((String) slots.get(0)));

                                defaultWidth = pageName.getPageWidth() * defaultHeight / pageName.getPageHeight();

                                String pageName1 = (String) slots.get(1);

                                Article article2 = m.getPage(m.indexOfItem(pageName1));
                                int temp = article2.getPageWidth() * defaultHeight / article2.getPageHeight();

                                listView.getItemWidths().add(temp + defaultWidth + padding);

                            }


                            break;

                        default:

                            // A zero entry keeps the width list aligned with the spread indices.
                            listView.getItemWidths().add(0);
                    }


                }


            }
            else
            {

                int padSize = DisplayUtil.dipToPx(getContext(), 10f);
                int padding = padSize * 2;

                // Page mode uses the page thumbnail height instead of the spread one.
                int defaultHeight = (int) getContext().getResources().getDimension(DimenRes.pageThumbnailHeight);
                for (int j = 0; j < m.getPages().size(); j++)
                {
                    Article article = (Article) PageManager.peekInstance().getPages().get(j);
                    // e.g. page 600 x 800 and height 200 give 600*200/800 = 150 px, plus the
                    // padding.
                    int width = article.getPageWidth() * defaultHeight / article.getPageHeight();
                    listView.getItemWidths().add(width + padding);
                }

            }

            fillSuccessful = true;


        }

        return fillSuccessful;
    }

    public int getCount()
    {
        // Returns the list's current index, not a number of items.
        return listView.getCurrentIndex();
    }

    public void setCurrentPage(int i)
    {
        listView.setCurrentIndex(i);
    }

    /**
     * Centres the strip on the item at position when layoutItems runs next.
     */
    public void scrollTo(int position)
    {
        listView.setSelection(position);
    }

    public void layoutItems()
    {
        listView.layoutItems();
        // Items are laid out before the strip is revealed, so the first visible frame already
        // shows them in place.
        showView();
    }

    public boolean isDetached()
    {
        return detached;
    }

    public HListView getListView()
    {
        return listView;
    }
}
