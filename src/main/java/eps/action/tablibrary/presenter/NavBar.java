/*
 * Presenter for the top navigation bar held by a NavPanel. init() runs in a fixed order: layoutBar
 * sizes the bar, createContainers adds the left, right and centre containers, and createButtons
 * fills them and creates the title view. Then every button is shown normal and the current page
 * title is set. Each NavButton reports a completed tap to onButtonClick, which marks that button
 * pressed and the rest normal, and sends a command string to the settings' component. The buttons
 * list is what selectButton and resetButtons walk through.
 */
package eps.action.tablibrary.presenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.book.AnalyticsTracker;
import app.book.Article;
import app.book.PageManager;
import com.activity.DrawableRes;
import config.BookItem;
import eps.action.tablibrary.framework.NavPanel;
import eps.action.tablibrary.view.BaseCell;
import bookmark.component.FlipperListener;
import util.DisplayUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class NavBar extends BasePresenter
{

    private NavButton backButton;
    private NavButton slidebarButton;

    private NavButton uploadButton;
    private NavButton bookmarkButton;

    private LinearLayout leftContainer;
    private LinearLayout rightContainer;

    /**
     * Sizes are in dp; the Landscape pair replaces these whenever the settings report
     * isSelected().
     */
    private final float buttonWidth = 54f;
    private final float buttonHeight = 64f;
    private final float buttonWidthLandscape = 43.2f;
    private final float buttonHeightLandscape = 51.2f;

    /**
     * Filled by createButtons in left-to-right order, and walked by selectButton and resetButtons.
     */
    private ArrayList buttons = new ArrayList();
    private LinearLayout centerContainer;
    private TextView titleView;


    public void init()
    {
        ((NavPanel) view).setAlpha(0.86F);
        layoutBar();
        createContainers();
        createButtons();
        // Runs after createButtons, so every button in the list starts with its normal image.
        selectButton(null);
        // Needs titleView, which createButtons creates, so this call must stay last.
        showTitle(PageManager.peekInstance().getCurrentPage());
    }

    public void layoutBar()
    {

        // Only the height is set here; the width matches the parent.
        int height = DisplayUtil.dipToPx(((BaseCell) settings).getContext(), buttonHeight);

        if (((BaseCell) settings).isSelected())
        {
            height = DisplayUtil.dipToPx(((BaseCell) settings).getContext(), buttonHeightLandscape);
        }

        ((NavPanel) view).setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height));

        ((NavPanel) view).setBackgroundColor(Color.argb(255, 0, 0, 0));

    }

    public void createContainers()
    {

        leftContainer = new LinearLayout(((BaseCell) settings).getContext());
        // The centre container's RIGHT_OF and LEFT_OF rules refer to these ids, so they must be
        // set before those rules are added.
        leftContainer.setId(10000);
        leftContainer.setBackgroundColor(Color.argb(255, 0, 0, 0));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        ((NavPanel) view).addView(leftContainer, layoutParams);

        rightContainer = new LinearLayout(((BaseCell) settings).getContext());
        rightContainer.setId(10001);
        rightContainer.setBackgroundColor(Color.argb(255, 0, 0, 0));

        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);

        ((NavPanel) view).addView(rightContainer, rightParams);

        centerContainer = new LinearLayout(((BaseCell) settings).getContext());
        // CENTER gravity centres the title within the space between the two button groups.
        centerContainer.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        centerParams.addRule(RelativeLayout.RIGHT_OF, leftContainer.getId());
        centerParams.addRule(RelativeLayout.LEFT_OF, rightContainer.getId());
        // The 50 dp margins on each side keep the title clear of both button groups.
        centerParams.leftMargin = DisplayUtil.dipToPx(((BaseCell) settings).getContext(), 50f);
        centerParams.rightMargin = DisplayUtil.dipToPx(((BaseCell) settings).getContext(), 50f);
        ((NavPanel) view).addView(centerContainer, centerParams);
    }

    public void showTitle(int pageNumb)
    {
        Article page;
        PageManager m = PageManager.peekInstance();
        // When isSelected() is false, the number looks up a page; otherwise the same number looks
        // up a spread.
        if (!((BaseCell) settings).isSelected())
        {

            page = m.getPage(pageNumb);

        }
        else
        {
            page = m.getSpread(pageNumb);
        }

        String title = page.getArticleTitle();

        // A long title stays on one line and is cut with an ellipsis, as set in createButtons.
        titleView.setText(title);

    }

    public void onStateChanged(int newState)
    {
        // Only GONE resets the buttons; INVISIBLE keeps the pressed look.
        if (newState == View.GONE)
        {
            resetButtons();
        }
    }


    public void createButtons()
    {
        int width = DisplayUtil.dipToPx(((BaseCell) settings).getContext(), buttonWidth);
        int height = DisplayUtil.dipToPx(((BaseCell) settings).getContext(), buttonHeight);

        // Both dimensions switch together to the landscape pair.
        if (((BaseCell) settings).isSelected())
        {

            width = DisplayUtil.dipToPx(((BaseCell) settings).getContext(), buttonWidthLandscape);
            height = DisplayUtil.dipToPx(((BaseCell) settings).getContext(), buttonHeightLandscape);
        }

        backButton = new NavButton(this, ((BaseCell) settings).getContext());
        backButton.setBackgroundResources(DrawableRes.navBackPressed, DrawableRes.navBack);
        backButton.setLayoutParams(new RelativeLayout.LayoutParams(
                width, height));
        backButton.showNormal();

        slidebarButton = new NavButton(this, ((BaseCell) settings).getContext());

        // A hidden button still joins its container and the buttons list; GONE only removes the
        // space it takes.
        if (BookItem.getInstance().hideSlidebar)
        {
            slidebarButton.setVisibility(View.GONE);
        }

        slidebarButton.setBackgroundResources(DrawableRes.navSlidebarPressed, DrawableRes.navSlidebar);
        slidebarButton.setLayoutParams(new RelativeLayout.LayoutParams(
                width, height));
        slidebarButton.showNormal();


        leftContainer.addView(backButton);
        leftContainer.addView(slidebarButton);

        titleView = new TextView(((BaseCell) settings).getContext());
        titleView.setTextColor(Color.WHITE);
        // The title size is given in dip, so it scales with screen density but not with the user's
        // font setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);

        titleView.setGravity(Gravity.CENTER);
        titleView.setText("");
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        centerContainer.addView(titleView);

        uploadButton = new NavButton(this, ((BaseCell) settings).getContext());
        uploadButton.setBackgroundResources(DrawableRes.navUploadPressed, DrawableRes.navUpload);
        uploadButton.showNormal();
        uploadButton.setLayoutParams(new RelativeLayout.LayoutParams(
                width, height));

        if (BookItem.getInstance().hideUpload)
        {
            uploadButton.setVisibility(View.GONE);
        }

        bookmarkButton = new NavButton(this, ((BaseCell) settings).getContext());
        bookmarkButton.setBackgroundResources(DrawableRes.navBookmarkPressed, DrawableRes.navBookmark);
        bookmarkButton.showNormal();
        bookmarkButton.setLayoutParams(new RelativeLayout.LayoutParams(
                width, height));

        if (BookItem.getInstance().hideBookmark)
        {
            bookmarkButton.setVisibility(View.GONE);
        }


        rightContainer.addView(uploadButton);
        rightContainer.addView(bookmarkButton);


        // A positive rightPadding insets the right group from the bar's edge; zero or a negative
        // value leaves no inset.
        if (BookItem.getInstance().rightPadding > 0)
        {

            rightContainer.setPadding(0, 0, BookItem.getInstance().rightPadding, 0);
        }


        // This order is the order in which selectButton and resetButtons visit the buttons; all
        // four are listed.
        buttons.add(backButton);
        buttons.add(slidebarButton);
        buttons.add(uploadButton);
        buttons.add(bookmarkButton);

    }

    public void selectButton(NavButton toSelect)
    {
        // Passing null, as init does, shows every button normal.
        Iterator it = buttons.iterator();
        while (it.hasNext())
        {
            ((NavButton) it.next()).updateSelected(toSelect);
        }
    }

    public void resetButtons()
    {
        Iterator it = buttons.iterator();
        while (it.hasNext())
        {
            ((NavButton) it.next()).showNormal();
        }
    }

    public void onButtonClick(NavButton button)
    {

        // Selecting first keeps the tapped button pressed after its touch ends, because
        // updateSelected shows it pressed and every other button normal.
        selectButton(button);

        FlipperListener toc = ((BaseCell) settings).getComponent();

        // Buttons are matched by identity, and each sends a fixed command string; only slidebar
        // and upload also log an analytics event.
        if (button == backButton)
        {
            toc.onCommand("back");
        }
        else if (button == slidebarButton)
        {

            toc.onCommand("slidebar");

            // analytics tracking: slide bar opened
            String userAction = "Appeared/" + AnalyticsTracker.pageName;
            // The meta data for this event is the section name and the page number, joined by a
            // slash.
            String metaData = AnalyticsTracker.sectionName + "/" + AnalyticsTracker.pageNumber;
            AnalyticsTracker.trackEvent("Top Navigation", userAction, metaData);


        }
        else if (button == uploadButton)
        {

            toc.onCommand("upload");

            // analytics tracking
            String userAction = "Option Selected/" + AnalyticsTracker.pageName;
            // The meta data is the title path followed directly by the section name, then a slash
            // and the page number.
            String metaData = AnalyticsTracker.titlePath + AnalyticsTracker.sectionName + "/" + AnalyticsTracker.pageNumber;
            AnalyticsTracker.trackEvent("Share", userAction, metaData);
        }
        else if (button == bookmarkButton)
        {

            // The bookmark command logs no analytics here.
            toc.onCommand("bookmark");

        }


    }


}
