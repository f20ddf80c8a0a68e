/*
 * Lists a product's ingredients as numbered rows showing name, function and a restriction level.
 * The level text and a round marker are coloured according to that level. Each row's view is
 * inflated once, and its holder is found again through the view's tag when the view is reused.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;
import com.quabenix.andr.bean.ProductIngredient;
import com.quabenix.andr.view.CircularImageView;

import java.util.List;

public class ProductElementAdapter extends UIAdapter<ProductIngredient>{

    public ProductElementAdapter(Context context) {
        super(context);
    }

    public ProductElementAdapter(List<ProductIngredient> data, Context context){
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_product_element_item, null);
            viewHolder = new ViewHolder();
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductIngredient eleBean = data.get(position);
        if(eleBean != null){
            viewHolder.nameTx.setText(eleBean.getName());
            viewHolder.resultTx.setText(eleBean.getFunc());
            // The expression is evaluated left to right, so the int addition happens before the
            // concatenation. Position 0 therefore shows "1.", not "01.".
            viewHolder.orderTextView.setText(position+1+".");
            // A missing level is shown as "0". The colour block below runs only for a non-null
            // level, so such a row keeps the colours and marker of whatever row the view showed
            // before.
            if(eleBean.getIsRestricted() != null){
                viewHolder.riskTx.setText(eleBean.getIsRestricted() + "");
            }else{
                viewHolder.riskTx.setText("0");
            }
            
            if(eleBean.getIsRestricted() != null){
                // Levels are compared as strings. "0" to "3" show the marker in
                // ingredient_yy_color, "4" to "6" hide it, and "7" to "9" show it in
                // ingredient_yh_color. "3" is caught by this first test. Any other string, such as
                // "10" or "", changes neither the colour nor the marker.
                if(eleBean.getIsRestricted().equals("0") || eleBean.getIsRestricted().equals("1") || eleBean.getIsRestricted().equals("2") || eleBean.getIsRestricted().equals("3")){
                    viewHolder.ingredientSignal.setVisibility(View.VISIBLE);
                    viewHolder.ingredientSignal.setBackgroundResource(R.color.ingredient_yy_color);
                    viewHolder.riskTx.setTextColor(context.getResources().getColor(R.color.ingredient_yy_color));
                } else if(eleBean.getIsRestricted().equals("3") || eleBean.getIsRestricted().equals("4") || eleBean.getIsRestricted().equals("5") || eleBean.getIsRestricted().equals("6")){
                    viewHolder.ingredientSignal.setVisibility(View.GONE);
                    viewHolder.riskTx.setTextColor(context.getResources().getColor(R.color.ingredient_other_color));
                } else if(eleBean.getIsRestricted().equals("7") || eleBean.getIsRestricted().equals("8") || eleBean.getIsRestricted().equals("9")){
                    viewHolder.ingredientSignal.setVisibility(View.VISIBLE);
                    viewHolder.ingredientSignal.setBackgroundResource(R.color.ingredient_yh_color);
                    viewHolder.riskTx.setTextColor(context.getResources().getColor(R.color.ingredient_yh_color));
                }
            }
        }
        
        return convertView;
    }

    /**
     * Filled once per inflated row by ViewUtils.inject from each field's ViewInject id.
     */
    class ViewHolder {
        @ViewInject(R.id.element_imag)
        ImageView eImag;
        @ViewInject(R.id.element_name_Tx)
        TextView nameTx;
        @ViewInject(R.id.ingredientSingal)
        CircularImageView ingredientSignal;
        @ViewInject(R.id.element_result_Tx)
        TextView resultTx;
        @ViewInject(R.id.element_risk_Tx)
        TextView riskTx;
        @ViewInject(R.id.order)
        TextView orderTextView;
    }
}
