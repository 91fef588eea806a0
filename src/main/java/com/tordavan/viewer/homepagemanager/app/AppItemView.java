/*
 * Cell for one app in a group's horizontal list, with a cover thumbnail above an id line and a
 * label line. onBind finds the views and sizes the image, its container and its bottom bar to the
 * screen's thumbnail width. onShow writes the texts and onHide loads the cover. setData must run
 * before onShow and onHide, because both read the stored Category.
 */
package com.tordavan.viewer.homepagemanager.app;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavan.commonapi.listadapter.ListItemHolder;
import com.tordavan.core.TextFormatter;
import com.tordavan.data.AppUtils;
import com.tordavan.data.ScreenDimens;
import com.tordavan.data.TabImageCache;
import com.tordavan.viewer.R;
import com.tordavan.viewer.model.Category;

import app.imageloader.ImageLoader;

/**
 * Source Groups Each Item view
 */
public class AppItemView extends ListItemHolder {

    private ImageView pageImageView;
    private TextView titleView;
    private TextView kicketView;

    public ImageLoader imageLoader;
    private RelativeLayout layoutContainer;
    private RelativeLayout bottomLayout;

    private Category data;

    public AppItemView(Context context) {
        super(context);

    }

    @Override
    public View createView(Context context) {
        return View.inflate(context, R.layout.eps_app_layout, null);
    }

    @Override
    public void onBind() {
        if (!selected) {
            selected = true;

            // The image loader is fetched once per holder and reused for every cover this cell
            // shows.
            imageLoader = ImageLoader.getInstance(context);

            pageImageView = (ImageView) view.findViewById(R.id.app_page_image);

            titleView = (TextView) view.findViewById(R.id.app_title);
            kicketView = (TextView) view.findViewById(R.id.app_kicket);

            layoutContainer = (RelativeLayout) view.findViewById(R.id.app_layout_relative);
            bottomLayout = (RelativeLayout) view.findViewById(R.id.app_bottomlayout);

            RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(ScreenDimens.thumbWidth, ScreenDimens.thumbHeight);
            pageImageView.setLayoutParams(imgParam);

            // Adds 16 dp of padding on each side, converted to pixels for the current screen
            // density.
            view.setPadding(AppUtils.dpToPx(context, 16), 0, AppUtils.dpToPx(context, 16), 0);

            // The container and the bottom bar get the thumbnail's width, so the content under the
            // image lines up with the image's edges.
            RelativeLayout.LayoutParams conParam = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
            conParam.width = ScreenDimens.thumbWidth;
            layoutContainer.setLayoutParams(conParam);

            RelativeLayout.LayoutParams botLayoutParam = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            botLayoutParam.width = ScreenDimens.thumbWidth;
            bottomLayout.setLayoutParams(botLayoutParam);

        }
    }

    /* Apply changes to view */
    @Override
    public void onShow() {

        // The upper line shows the Category id and the lower line its label, both at 14 sp.
        titleView.setText(data.getId());
        kicketView.setText(data.getLabel());


        titleView.setTextSize(14);
        kicketView.setTextSize(14);


    }

    @Override
    public void onHide() {
        // A cover counts as present only when it is non-null and non-empty; otherwise the shared
        // placeholder bitmap is shown.
        if (data.getCover() != null && !data.getCover().contentEquals("")) {
            // Clearing the image first keeps a recycled cell from showing the previous app's cover
            // while the new one loads.
            pageImageView.setImageBitmap(null);
            // The cover URL is formatted for the thumbnail width, then loaded at thumbnail size.
            String url = TextFormatter.getInstance().formatText(data.getCover(), ScreenDimens.thumbWidth);

            imageLoader.display(pageImageView, url, ScreenDimens.thumbWidth, ScreenDimens.thumbHeight);
        } else {
            pageImageView.setImageBitmap(TabImageCache.planBitmap);
        }
    }

    /* GETTER & SETTER*/
    public void setData(Category data) {
        this.data = data;
    }
}
