/*
 * Fills an article comment row: avatar, author, time, content, praise count and praise state, plus
 * an optional quoted parent comment. bindData stores whether the comment is praised in the
 * package-visible praised field, and CommentPraiseListener reads and flips that same field on
 * click. setListeners attaches the praise listener to the praise container and the reply listener
 * to the avatar, and relies on createView having filled those fields.
 */
package com.brariro.adapter3;

import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseItemHolder;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.bean.CommunityArticleCommentInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommentHolder extends BaseItemHolder<CommunityArticleCommentInfoBean> {
    private CircleImageView avatar;
    private TextView contentText;
    private TextView nameText;
    private RelativeLayout replyLayout;
    private TextView replyText;
    private LinearLayout replyContainer;
    private TextView praiseCountText;
    private ImageView praiseIcon;
    private TextView timeText;
    /**
     * Shared with CommentPraiseListener: set from data.isPraise on each bind and flipped by each
     * praise click.
     */
    boolean praised;

    protected View createView() {
        this.rootView = View.inflate(AndroidUtils.getAppContext(),  R.layout.item_article_comment_info, null);
        this.avatar = (CircleImageView)this.rootView.findViewById(R.id.civ_avatar);
        this.nameText = (TextView)this.rootView.findViewById(R.id.tv_comment_name);
        this.timeText = (TextView)this.rootView.findViewById(R.id.tv_comment_time);
        this.contentText = (TextView)this.rootView.findViewById(R.id.tv_comment_content);
        this.replyText = (TextView)this.rootView.findViewById(R.id.tv_reply);
        this.praiseCountText = (TextView)this.rootView.findViewById(R.id.tv_praise_count);
        // Holds the ll_praise container, which is the view that receives the praise click
        // listener.
        this.replyContainer = (LinearLayout)this.rootView.findViewById(R.id.ll_praise);
        this.replyLayout = (RelativeLayout)this.rootView.findViewById(R.id.rl_reply_content);
        this.praiseIcon = (ImageView)this.rootView.findViewById(R.id.iv_praise_small);
        return this.rootView;
    }

    public void bindData(CommunityArticleCommentInfoBean data) {
        String picUrl = "http://203.0.113.10:8282/app/resource/" + PresenterFactory.formatPicturePath(data.headPicture);
        String pathCache = ImageCacheUtils.getCachedPath(picUrl);
        if (pathCache == null) {
            ImageLoader.getInstance().displayImage(picUrl,  this.avatar);
        } else {
            ImageLoader.getInstance().displayImage("file://" + pathCache,  this. avatar);
        }

        this.contentText.setText(data.content);
        this.praiseCountText.setText(data.praiseCount);
        // Only the value 1 counts as praised; 0 or any other value shows the unpraised icon.
        this.praised = 1 == data.isPraise;
        if(this.praised) {
            this.praiseIcon.setImageResource(R.drawable.blue_praise2);
        } else {
            this.praiseIcon.setImageResource(R.drawable.blue_praise);
        }

        this.timeText.setText(data.time);
        this.nameText.setText(data.name);
        String quotedAuthor;
        String quotedContent;
        // A pid of -1 means there is no parent comment: the quote block is hidden and the content
        // gets 10 dp of bottom padding instead. The else branch clears that padding so a recycled
        // row does not keep it.
        if(data.pid == -1) {
            this.replyLayout.setVisibility(View.GONE);
            this.contentText.setPadding(0, 0, 0, AndroidUtils.dipToPx(10.0F));
        } else {
            this.contentText.setPadding(0, 0, 0, 0);
            this.replyLayout.setVisibility(View.VISIBLE);
            this.replyText.setText("");
            // The quote reads author, colon, two spaces, then content. For example, pName "Ann"
            // and pContent "Hi" give "Ann:  Hi", and the span below covers indices 0 to 4, which
            // is the name and colon.
            quotedAuthor = data.pName + ":";
            quotedContent = "  " + data.pContent;
            SpannableString text = new SpannableString(quotedAuthor + quotedContent);
            // bold the quoted author's name
            text.setSpan(new StyleSpan(1), 0, quotedAuthor.length(), 33);
            this.replyText.setText(text);
        }
    }

    /**
     * Both listeners capture the position passed here, so the callback learns which row was
     * clicked.
     */
    public void setListeners(FragmentLifecycleHook callback, int position) {
        this.replyContainer.setOnClickListener(new CommentPraiseListener(this, callback, position));
        this.avatar.setOnClickListener(new CommentReplyListener(this, callback, position));
    }
}
