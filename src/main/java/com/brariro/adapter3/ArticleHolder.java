/*
 * Fills a community article row with a label, a title and a rounded picture. createView stores the
 * inflated root and its three child views in fields, and bindData writes into those fields on
 * every bind.
 */
package com.brariro.adapter3;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseItemHolder;
import com.brariro.bean.CommunityArticleInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ArticleHolder extends BaseItemHolder<CommunityArticleInfoBean> {

    private TextView subtypeText;
    private RoundedImageView picture;
    private TextView titleText;

    protected View createView() {
        this.rootView = View.inflate(AndroidUtils.getAppContext(),  R.layout.item_community_article, null);
        this.titleText = (TextView)this.rootView.findViewById(R.id.tv_article_title);
        this.subtypeText = (TextView)this.rootView.findViewById(R.id.tv_subtype);
        this.picture = (RoundedImageView)this.rootView.findViewById(R.id.riv_picture);
        return this.rootView;
    }

    public void bindData(CommunityArticleInfoBean data) {
        String subType = data.getSubType();
        // The view held in titleText gets the display name that PresenterFactory maps from the
        // subtype, while subtypeText gets the article title.
        this.titleText.setText(PresenterFactory.getSubTypeName(subType));
        this.subtypeText.setText(data.title);
        // Unlike the avatar holders, the stored pic path is added to the server prefix as it is,
        // without PresenterFactory formatting.
        String picUrl = "http://203.0.113.10:8282/app/resource/" + data.pic;
        String pathCache = ImageCacheUtils.getCachedPath(picUrl);
        if (pathCache == null) {
            ImageLoader.getInstance().displayImage(picUrl,  this . picture);
        } else {
            ImageLoader.getInstance().displayImage("file://" + pathCache, this . picture);
        }
        // Tints the picture by multiplying it with a fixed colour; the filter is set again on
        // every bind, so a recycled view always has it.
        this.picture.setColorFilter(-7829368, android.graphics.PorterDuff.Mode.MULTIPLY);
    }
}
