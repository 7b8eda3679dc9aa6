/*
 * Builds a grid of extra chat menu entries. Callers register entries with addItem and then call
 * updateAdapter so the grid shows them through a new ExtendMenuAdapter. The column count comes
 * from layout attributes, and the entry list held here is handed to each new adapter.
 */
package com.brariro.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import com.easemob.util.DensityUtil;
import com.brariro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入对话框更多界面，可添加自定义menu item
 */
public class ChatExtendMenu extends GridView{
    protected Context context;
    /**
     * Entries build up in the order they are added. The list is private and nothing here removes
     * entries, and adding one does not refresh the grid by itself.
     */
    private List<ExtendMenuItem> items = new ArrayList<ExtendMenuItem>();

    public ChatExtendMenu(Context context) {
        super(context);
        initView(context, null);
    }

    public ChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ChatExtendMenu(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed on, so this builds the view exactly as the two-argument
        // constructor does.
        this(context,attrs);
    }

    @SuppressLint("NewApi")
    private void initView(Context context,AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.ChatExtendMenu);
        // 列数，默认4列
        int numColumns = a.getInt(0,4);
        // Recycling returns the TypedArray to the system pool, so it has to come after the column
        // count is read.
        a.recycle();
        
        setNumColumns(numColumns);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setGravity(Gravity.CENTER_VERTICAL);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setVerticalSpacing(DensityUtil.dip2px(context, 8));
    }

    public void updateAdapter() {
        // A fresh adapter is set on every call, so entries added since the last call appear only
        // after this runs.
        setAdapter(new ExtendMenuAdapter(this, context, items));
    }

    /**
     * 
     * @param itemName item的文本
     * @param drawableRes item的图片
     * @param itemId
     * @param listener
     */
    public void addItem(String itemName, int drawableRes, int itemId,
            ChatMenuListener listener) {
        ExtendMenuItem item = new ExtendMenuItem(this);
        item.title = itemName;
        item.iconRes = drawableRes;
        // The itemId argument is stored in textRes.
        item.textRes = itemId;
        item.listener = listener;
        items.add(item);
    }
}
