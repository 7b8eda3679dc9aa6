/*
 * Fills a contacts row with an optional section letter, round avatar, name and sex label.
 * createView keeps the four child views in fields, and bindData writes the bean into them.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseHolder;
import com.brariro.bean.ContactsInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ContactHolder extends BaseHolder<ContactsInfoBean> {
    private CircleImageView avatar;
    private TextView letterText;
    private TextView nameText;
    private TextView sexText;

    @Override
    protected View createView() {
        View view = View.inflate(AndroidUtils.getAppContext(), R.layout.item_contacts, null);
        this.avatar = (CircleImageView)view.findViewById(R.id.civ_avatar);
        this.letterText = (TextView)view.findViewById(R.id.tv_letter);
        this.nameText = (TextView)view.findViewById(R.id.tv_name);
        this.sexText = (TextView)view.findViewById(R.id.tv_sex);
        return view;
    }

    @Override
    public void bindData(ContactsInfoBean data) {
        // When the bean asks to hide its letter, the header is set to GONE so it takes no space;
        // otherwise sortLetter is shown. Visibility is set in both branches so recycled rows stay
        // correct.
        if(data.isHideLetter()) {
            this.letterText.setVisibility(View.GONE);
        } else {
            this.letterText.setVisibility(View.VISIBLE);
            this.letterText.setText(data.sortLetter);
        }

        String picUrl = "http://203.0.113.10:8282/app/resource/" + PresenterFactory.formatPicturePath(data.headPicture);
        String pathCache = ImageCacheUtils.getCachedPath(picUrl);
        if (pathCache == null) {
            ImageLoader.getInstance().displayImage(picUrl,  this.avatar);
        } else {
            ImageLoader.getInstance().displayImage("file://" + pathCache,  this.avatar);
        }

        this.nameText.setText(data.name);
        // PresenterFactory.getSexText turns the raw sex value into display text.
        this.sexText.setText(PresenterFactory.getSexText(data.sex));
    }
}
