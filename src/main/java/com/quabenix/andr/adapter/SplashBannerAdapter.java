/*
 * Shows banner adverts like SplashAdapter but sizes each image to the full window width with a
 * fixed aspect ratio. Rows are inflated from item_splash_cx and recycled through a ViewHolder tag.
 * Tapping an image sends its target URL to goIntent. goIntent picks a screen from the first
 * matching path keyword in a fixed order and from whether the URL ends in a digit. For detail
 * screens it passes either the API address or an id taken from the last path segment. The "/login"
 * route first asks isLogin(context) and sends users for whom it returns false to Login.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenix.andr.ArticleDescUpdateNew;
import com.quabenix.andr.Article_MainAct;
import com.quabenix.andr.KB_MainAct;
import com.quabenix.andr.Login;
import com.quabenix.andr.MainTabUpdate;
import com.quabenix.andr.Message;
import com.quabenix.andr.ProductDateilAct;
import com.quabenix.andr.R;
import com.quabenix.andr.Register;
import com.quabenix.andr.SearchAct;
import com.quabenix.andr.TopicDetailAct;
import com.quabenix.andr.TryDateil;
import com.quabenix.andr.Try_MainActivity;
import com.quabenix.andr.WordOfMouthDetails;
import com.quabenix.andr.bean.AdvBean;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.ImageLoaderHelper;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.Utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplashBannerAdapter extends UIAdapter<AdvBean> {

    public SplashBannerAdapter(List<AdvBean> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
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
            // Height is 42% of the window width. For example, width 1080 gives (int) 453.6 = 453.
            int width = Utils.getWindowWidth(context);
            int height = (int) (width * 0.42);
            Logs.v("width>>>>" + width + ",height>>>>>" + height);
            // The params type must match the image's parent in item_splash_cx, because the parent
            // interprets them during layout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            viewHolder.imgView.setLayoutParams(params);
            ImageLoaderHelper.getInstance(context).displayImage(bean.getPicUrl(), viewHolder.imgView);
        }
        // A new listener replaces any previous one on a recycled row. It reads data at click time
        // rather than using bean.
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
     * tagUrl must be non-null. Keywords are checked with contains in this order, so the first one
     * found wins. A URL matching none starts nothing.
     */
    public void goIntent(String tagUrl) {
        //判断跳转各项
        if (tagUrl.contains("/articles")) {
            // Only the last character decides between detail and list. A trailing slash, as in
            // "/articles/25/", therefore opens the list.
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
                Intent intent = new Intent(context, WordOfMouthDetails.class);
                // The id is the text after the last slash. "/woms/123" splits into "", "woms",
                // "123", so "123" is sent as a String extra.
                String[] smallStr = tagUrl.split("/");
                intent.putExtra("womsId", smallStr[smallStr.length - 1]);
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
            String spilt = tagUrl.substring(tagUrl.length() - 1);
            // The login check applies only to this route. If isLogin returns false, Login opens
            // whatever the URL's last character is.
            if (isLogin(context)) {
                if (isNumeric(spilt)) {
                    Intent intent = new Intent(context, Register.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, Message.class);
                    context.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(context, Login.class);
                context.startActivity(intent);
            }
        } else if (tagUrl.contains("/products")) {
            String spilt = tagUrl.substring(tagUrl.length() - 1);
            if (isNumeric(spilt)) {
                Intent intent = new Intent(context, ProductDateilAct.class);
                String[] smallStr = tagUrl.split("/");
                // Same last-segment rule as womsId. "/products/88" passes "88" as productId.
                intent.putExtra("productId", smallStr[smallStr.length - 1]);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, SearchAct.class);
                context.startActivity(intent);
            }
        } else if (tagUrl.contains("/threads")) {
            String spilt = tagUrl.substring(tagUrl.length() - 1);
            if (isNumeric(spilt)) {
                Intent intent = new Intent(context, TopicDetailAct.class);
                String[] smallStr = tagUrl.split("/");
                // "/threads/7" passes "7" as topicId. A "/groups" URL is tested earlier, so one
                // containing both opens TopicDetailAct without an id.
                intent.putExtra("topicId", smallStr[smallStr.length - 1]);
                context.startActivity(intent);
            } else {
                // TopicZoneFrag is a tab of MainTabUpdate, so the home opens on that tab.
                Intent intent = new Intent(context, MainTabUpdate.class);
                // The tab index is passed as an int extra named "tab".
                intent.putExtra("tab", 1);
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
        // Whole-string match, so for one character it is true only for a digit. The pattern is
        // compiled again on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
