/*
 * Renders replies to a topic as one styled line each: nickname, two spaces, skin type, a colon,
 * content, two spaces and a relative time. getView recycles rows through a ViewHolder filled by
 * xUtils ViewUtils.inject and hands each ArticleBean to initView. initView builds the text and
 * passes its parts to StringColor. StringColor colours and sizes each segment using offsets
 * computed from those parts' lengths, so the separators in initView and the arithmetic in
 * StringColor must change together. noticeUpdateData swaps in a new list, refreshes and stacks the
 * list from the bottom.
 */
package com.quabenix.andr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.bean.ArticleBean;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.Utils;
import com.quabenix.andr.view.ListViewForScroll;

import java.util.List;

public class TopicReplyCommetAdapter extends UIAdapter<ArticleBean> {


    private int mPage=-1;

    public TopicReplyCommetAdapter(List<ArticleBean> data, Context context, int page) {
        super(data, context);
        mPage = page;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of an exception, since noticeUpdateData may store
        // whatever list it is given.
        return data != null ? data.size() : 0;
    }

    public void noticeUpdateData(int page, List<ArticleBean> data,
            ListViewForScroll listView) {
        // The caller's list object is kept, not copied, so later changes to it affect the rows.
        this.data = data;
        mPage = page;
        // The refresh happens before the list is repositioned, so the new row count is in place
        // when the list scrolls.
        notifyDataSetChanged();
        listView.setStackFromBottom(true);
        listView.setSelection(listView.getBottom());

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logs.v("getView  position= " + position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.topic_detail_reply_comment_item, null);
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ArticleBean aBean = data.get(position);
        initView(viewHolder, aBean);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.topic_detail_replyComment_Context_Tx)
        private TextView contextTx;
    }

    public void initView(ViewHolder viewHolder, ArticleBean aBean) {
        // Returns without setting text when the bean or its publish time is missing.
        if (aBean == null || aBean.getPublishTime() == null) {
            return;
        }
        String offsetTime = Utils.getTimeOffset(context, aBean.getPublishTime());
        // "暂无" stands in for a null skin type. The same substitute is passed to StringColor below
        // so the lengths agree.
        String comment = aBean.getUserNickName() + "  "
                + (aBean.getUserSkinType() == null ? "暂无"
                        : aBean.getUserSkinType()) + ":" + aBean.getContent() + "  " + offsetTime;
        if (!TextUtils.isEmpty(comment)) {
            // String.valueOf turns a null nickname or content into "null". That is the same text
            // the concatenation above produced, so the offsets still line up with the built
            // string.
            StringColor(comment, viewHolder.contextTx, String.valueOf(aBean.getUserNickName()),
                    (aBean.getUserSkinType() == null ? "暂无" : aBean.getUserSkinType()),
                    String.valueOf(aBean.getContent()), offsetTime);
        }
    }

    /**
     * 评论
     * @param gradeTxt
     *            所有字符串
     * @param gradeTx
     *            TextView控件
     */
    public void StringColor(String gradeTxt, TextView gradeTx, String name, String skinType,
            String content, String time) {
        // Offsets follow the layout from initView. For name "Ann", skin "dry", content "hi" and
        // time "5m", the text "Ann  dry:hi  5m" has length 15. The skin span covers 3–8 ("  dry"),
        // the content span 8–13 (":hi  ") and the time span 13–15.
        int nameLength = name.length();
        int skinLength = skinType.length();
        int contentLength = content.length();
        int gradeLength = gradeTxt.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(gradeTxt);
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(
                context.getResources().getColor(R.color.zone_itemName_color));
        ForegroundColorSpan skinTypeSpan = new ForegroundColorSpan(
                context.getResources().getColor(R.color.zone_itemSkinType_color));
        ForegroundColorSpan contextSpan = new ForegroundColorSpan(
                context.getResources().getColor(R.color.zone_itemName_color));
        ForegroundColorSpan timeSpan = new ForegroundColorSpan(
                context.getResources().getColor(R.color.zone_itemTime_color));
        builder.setSpan(nameSpan, 0, nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This flag only affects text inserted at the span edges later; no text is inserted
        // afterwards, so it renders like the others.
        builder.setSpan(skinTypeSpan, nameLength, nameLength + skinLength + 2,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(contextSpan, nameLength + skinLength + 2,
                nameLength + skinLength + 5 + contentLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(timeSpan, nameLength + skinLength + 5 + contentLength, gradeLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with one argument is in pixels. Name, skin and content use 38 px, and
        // the time uses the smaller 28 px.
        builder.setSpan(new AbsoluteSizeSpan(38), 0, nameLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(38), nameLength, nameLength + skinLength + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(38), nameLength + skinLength + 2,
                nameLength + skinLength + 5 + contentLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(28), nameLength + skinLength + 5 + contentLength,
                gradeLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        gradeTx.setText(builder);
    }


}
