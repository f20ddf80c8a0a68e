/*
 * Lists UsingBean entries, each pairing a Product with its ProductStatBean, showing logo, name,
 * avoid and beneficial counts and a rating line. Row fields are filled by xUtils ViewUtils.inject
 * through the ViewInject annotations on ViewHolder. The rating line depends on the current user's
 * stored skin type, read through SPUtils on every bind. context must be a UIActivity, because it
 * is cast to one to get the user id. bitmapUtils and inflater come from UIAdapter.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.UIActivity;
import com.quabenix.andr.bean.Product;
import com.quabenix.andr.bean.ProductStatBean;
import com.quabenix.andr.bean.UsingBean;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.Util;
import com.quabenix.andr.utils.SPUtils;
import com.quabenix.andr.view.CircularImageView;

import java.util.List;

/**
 * 我的化妆包
 */
public class ToiletryAdapter extends UIAdapter<UsingBean> {

    /**
     * 
     * @param data 商品列表
     * @param context
     */
    public ToiletryAdapter(List<UsingBean> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UsingBean uBean = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the layout_* attributes on item_toily's root are
            // not applied.
            convertView = inflater.inflate(R.layout.item_toily, null);
            viewHolder = new ViewHolder();
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Product product = uBean.getProduct();
        ProductStatBean psBean = uBean.getProductStat();
        //图片
        String url = "";
        if (product != null) {
            url = product.getPicUrl();
            // The prefix is added only to a non-null picUrl, so a null picUrl is passed on as
            // null. "a.jpg" becomes Constant.productPicHeadUrl + "a.jpg".
            if (url != null) {
                url = Constant.productPicHeadUrl + product.getPicUrl();
            }
        }
        bitmapUtils.display(viewHolder.imageView, url);
        if (product != null) {
            viewHolder.title_toily.setText(product.getName());
        }
        // Counts and ratings are written only when stats exist.
        if (psBean != null) {
            //避免
            viewHolder.avoidTx.setText(psBean.getAvoidCount() + "");
            //有益
            viewHolder.beneficalTextView.setText(psBean.getBeneficialCount() + "");
            //我的肤质
            String userSkinType = SPUtils.getSkinTypeByUserId(context,
                    ((UIActivity) context).getUserId_2());
            // With a stored skin type the row shows both grades. For skin type X, skintypeGrade 4
            // and grade 3, it reads "X/全部评分：" and "4/3". Without one it shows only the overall
            // grade.
            if (!Util.isStrEmpty(userSkinType)) {
                viewHolder.skintypeHeadTextView
                        .setText(userSkinType + "" + "/全部评分：");
                viewHolder.skintypeTx.setText(psBean.getSkintypeGrade() + "" + "/"
                        + psBean.getGrade());
            } else {
                viewHolder.skintypeHeadTextView.setText("全部评分：");
                viewHolder.skintypeTx.setText(psBean.getGrade() + "");
            }
        }
        return convertView;
    }

    /**
     * Field names must match nothing; ViewUtils binds each field by the id in its ViewInject
     * annotation.
     */
    class ViewHolder {
        @ViewInject(R.id.title_toily)
        private TextView title_toily;
        /**商品logo*/
        @ViewInject(R.id.logo)
        private CircularImageView imageView;
        /**商品避免元素数目*/
        @ViewInject(R.id.result_item_avoidElement_tailTxt)
        private TextView avoidTx;
        /**商品有益元素数目*/
        @ViewInject(R.id.result_item_goodElement_tailTxt)
        private TextView beneficalTextView;
        @ViewInject(R.id.result_item_comment_headTxt)
        private TextView skintypeHeadTextView;
        @ViewInject(R.id.result_item_comment_tailTxt)
        private TextView skintypeTx;
    }
}
