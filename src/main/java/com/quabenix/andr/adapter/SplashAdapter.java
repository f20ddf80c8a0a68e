/*
 * Shows advert items, each an image with a line of text, in rows inflated from item_splash_cx and
 * recycled through a ViewHolder tag. data, inflater and context come from UIAdapter. Tapping the
 * image passes the item's target URL to goIntent. goIntent picks a screen by the first path
 * keyword found in a fixed order. It then checks whether the URL's last character is a digit: a
 * digit opens a detail screen, anything else opens a list or entry screen. Article and trial
 * details also receive the full API address of the item.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenix.andr.ArticleDescUpdateNew;
import com.quabenix.andr.Article_MainAct;
import com.quabenix.andr.KB_MainAct;
import com.quabenix.andr.Message;
import com.quabenix.andr.R;
import com.quabenix.andr.Register;
import com.quabenix.andr.TopicDetailAct;
import com.quabenix.andr.TryDateil;
import com.quabenix.andr.Try_MainActivity;
import com.quabenix.andr.WordOfMouthDetails;
import com.quabenix.andr.bean.AdvBean;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.ImageLoaderHelper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplashAdapter extends UIAdapter<AdvBean> {

    public SplashAdapter(List<AdvBean> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // position is final so the click listener below can capture it.
        final AdvBean bean = data.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_splash_cx, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (bean != null) {
            ImageLoaderHelper.getInstance(context).displayImage(bean.getPicUrl(), viewHolder.imgView);
        }
        // Each bind sets a new listener, replacing the one on a recycled row. It reads data at
        // click time, so it uses whatever item sits at that position then.
        viewHolder.imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转
                    goIntent(data.get(position).getTargetUrl());
                }
            });
        viewHolder.textView.setText(bean.getContent());
        return convertView;
    }

    class ViewHolder {
        ImageView imgView;
        TextView textView;
    }

    /**
     * tagUrl must be non-null. Keywords are tested with contains in this order, so a URL holding
     * both "/articles" and "/trials" is routed as an article. A URL matching none of them starts
     * nothing.
     */
    public void goIntent(String tagUrl) {
        //判断跳转各项
        if (tagUrl.contains("/articles")) {
            // Only the last character is tested. "/articles/25" ends in "5" and opens the detail
            // screen, while "/articles" ends in "s" and opens the article list.
            String spilt = tagUrl.substring(tagUrl.length() - 1);
            if (isNumeric(spilt)) {
                Intent intent = new Intent(context, ArticleDescUpdateNew.class);
                intent.putExtra("type", "secord");
                // For "/articles/25" the extra is Constant.initUrl + "api/articles/25".
                intent.putExtra("url", Constant.initUrl + "api" + tagUrl);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, Article_MainAct.class);
                context.startActivity(intent);
            }
        } else if (tagUrl.contains("/trials")) {
            String spilt = tagUrl.substring(tagUrl.length() - 1);
            if (isNumeric(spilt)) {
                Intent intent = new Intent(context, TryDateil.class);
                intent.putExtra("type", "secord");
                intent.putExtra("url", Constant.initUrl + "api" + tagUrl);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, Try_MainActivity.class);
                context.startActivity(intent);
            }
        } else if (tagUrl.contains("/woms")) {
            String spilt = tagUrl.substring(tagUrl.length() - 1);
            if (isNumeric(spilt)) {
                // The detail screen here gets no id extra, only the bare intent.
                Intent intent = new Intent(context, WordOfMouthDetails.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, KB_MainAct.class);
                context.startActivity(intent);
            }
        } else if (tagUrl.contains("/groups")) {
            String spilt = tagUrl.substring(tagUrl.length() - 1);
            if (isNumeric(spilt)) {
                Intent intent = new Intent(context, TopicDetailAct.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, Message.class);
                context.startActivity(intent);
            }
        } else if (tagUrl.contains("/login")) {
            // A trailing digit opens Register, and anything else opens Message.
            String spilt = tagUrl.substring(tagUrl.length() - 1);
            if (isNumeric(spilt)) {
                Intent intent = new Intent(context, Register.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, Message.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 利用正则表达式判断字符串是否是数字
     * @param str
     * @return
     */
    public boolean isNumeric(String str) {
        // "[0-9]*" with matches() checks the whole string. For the one-character inputs used here
        // it is true exactly for a digit 0–9.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
