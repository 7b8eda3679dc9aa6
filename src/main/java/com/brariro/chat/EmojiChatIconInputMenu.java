/*
 * Builds a paged emoji picker: a ViewPager of grid pages plus a row of dots marking the current
 * page. init inflates the widget, reads the row and column counts, builds the emoji name list,
 * builds the pages and sets the adapter, then adds the dots. The dots must come after setAdapter
 * because their number comes from the adapter's page count. Each page reserves its last cell for a
 * delete key, and a tapped cell's name goes to the inherited listener when one is set.
 */
package com.brariro.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;

import com.brariro.R;
import com.brariro.adapter.ViewListPagerAdapter;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.EmojiTransformUtils;
import com.brariro.view.NestGridView;

import java.util.ArrayList;
import java.util.List;

public class EmojiChatIconInputMenu extends BaseEmojiChatIconInputMenu {

    /**
     * With 3 rows and 7 columns a page has 21 cells, which holds 20 emojis plus the delete key.
     */
    private final int defaultRowCount = 3;

    private final int defaultColumnCount = 7;

    private ViewPager viewPager;

    private int rowCount;

    private int columnCount;

    /**
     * Built before the pages, because getEmojiGridViewChildViews slices pages out of this list.
     */
    private List<String> emojiNames;

    Context context;

    @SuppressLint("NewApi")
    public EmojiChatIconInputMenu(Context context) {
        super(context);
        init(context, null);
    }

    public EmojiChatIconInputMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiChatIconInputMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    
    
    /**
     * Pads the index to three digits after "ic_", so 5 gives "ic_005", 42 gives "ic_042" and 123
     * gives "ic_123". The loop is inclusive, giving emojiSize + 1 names from ic_000, but the pages
     * take only the first emojiSize of them.
     */
    private List<String> buildEmojiNames(int emojiSize) {
        List<String> emojis = new ArrayList<String>();
        for (int i = 0; i <= emojiSize; i++) {
            String tempStr = "";
            if (i < 100) {
                if (i < 10) {
                    tempStr = "ic_00" + i;
                } else {
                    tempStr = "ic_0" + i;
                }
            } else {
                tempStr = "ic_" + i;
            }
            emojis.add(tempStr);
        }
        return emojis;
    }
    LinearLayout indicatorLayout;
    @SuppressWarnings("deprecation")
	private void addIndicatorDots() {
    	// Adds one 8dp dot per page, with the first marked selected. Every later dot gets a 12dp
    	// left margin as its gap.
    	int count = viewPager.getAdapter().getCount();
    	for(int i=0;i<count;i++){
    		View indicator = new View(AndroidUtils.getAppContext());
    		indicator.setBackgroundResource(R.drawable.all_dot_unselected);
    		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
    				AndroidUtils.dipToPxRounded(8),AndroidUtils. dipToPxRounded(8));
    		if(i == 0){
    			indicator.setBackgroundResource(R.drawable.all_dot_selected);
    		}else{
    			linearParams.leftMargin = AndroidUtils.dipToPxRounded(12);
    		}
    		indicatorLayout.addView(indicator, linearParams);
    	}
    }
    
    @SuppressLint("NewApi")
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_emoji, this);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);
        // Index 0 is the row count and index 1 the column count. With null attrs, from the
        // one-argument constructor, the defaults apply. The array is recycled once both values are
        // read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EmojiChatIconMenu);
        rowCount = array.getInt(0, defaultRowCount);
        columnCount = array.getInt(1, defaultColumnCount);
        array.recycle();

        // Initialize Emoji Adapter
        emojiNames = buildEmojiNames(EmojiTransformUtils.getEmojiSize());
        List<View> views = getEmojiGridViewChildViews();
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(views);
        viewPager.setAdapter(adapter);
        addIndicatorDots();
        // On each page change, every dot is reset to unselected and then only the dot at the new
        // position is marked. The scroll callbacks are unused.
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onPageSelected(int position) {
				
				int count = indicatorLayout.getChildCount();
				for(int i=0;i<count;i++){
					View indicator = indicatorLayout.getChildAt(i);
					indicator.setBackgroundResource(R.drawable.all_dot_unselected);
		    		
					if(i == position){
						indicator.setBackgroundResource(R.drawable.all_dot_selected);
					}
		    		
				}
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
    }

    private List<View> getEmojiGridViewChildViews() {
        // One cell per page is held back for the delete key. The page count rounds up: 90 emojis
        // at 20 per page gives 4 full pages plus 1 for the remainder of 10, so 5 pages. A 1x1 grid
        // makes this zero, and the modulo below then throws ArithmeticException. With no emojis
        // there are no pages.
        int pageEmojiSize = rowCount * columnCount - 1;
        int emojiSize = EmojiTransformUtils.getEmojiSize();
        int pageSize = 0;
        if (emojiSize % pageEmojiSize == 0) {
            pageSize = emojiSize / pageEmojiSize;
        } else {
            pageSize = emojiSize / pageEmojiSize + 1;
        }

        List<View> gvList = new ArrayList<View>();
        for (int i = 0; i < pageSize; i++) {
            View mGv = View.inflate(context, R.layout.gridview_emoji, null);
            NestGridView gridView = (NestGridView) mGv.findViewById(R.id.gridview);
            gridView.setNumColumns(columnCount);
            List<String> subList = new ArrayList<String>();
            // Pages before the last take a full slice; the last takes what remains up to
            // emojiSize, which is 80 to 90 in the example above.
            if (i != (pageSize - 1)) {
                subList.addAll(emojiNames.subList(i * pageEmojiSize, (i + 1) * pageEmojiSize));
            } else {
                subList.addAll(emojiNames.subList(i * pageEmojiSize, emojiSize));
            }
            // Appended after the slice, so the delete key is always the final cell of each page.
            subList.add("ic_del_normal");
            final EmojiPageAdapter emojiPageAdapter = new EmojiPageAdapter(this, context, 1, subList);
            gridView.setAdapter(emojiPageAdapter);
            gridView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String itemStr = (String) emojiPageAdapter.getItem(position);
                    // The delete key name "ic_del_normal" is forwarded like any emoji name.
                    // listener is optional.
                    if (itemStr != null) {
                        if (listener != null) {
                            listener.onExpressionClicked(itemStr);
                        }
                    }
                }
            });
            gvList.add(mGv);
        }
        return gvList;
    }

}
