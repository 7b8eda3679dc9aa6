/*
 * Holder for a single text row. createView inflates the label layout and stores the inherited
 * rootView, and bindData puts the given string into its TextView.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseHolder;
import com.brariro.utils.AndroidUtils;

public class TextItemHolder extends BaseHolder<String> {
    private TextView textView;

    @Override
    protected View createView() {
        rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.item_label_info, null);
        textView = (TextView) rootView.findViewById(R.id.tv_item_textview);
        return rootView;
    }

    @Override
    public void bindData(String text) {
        textView.setText(text);
    }
}
