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
        view = View.inflate(AndroidUtils.getAppContext(), R.layout.item_textview_my, null);
        textView = (TextView) view.findViewById(R.id.tv_item_textview);
        return view;
    }

    @Override
    protected void bindData(String text) {
        textView.setText(text);
    }
}
