/*
 * Lays out rows in which each row holds a group of products, drawing the products at indexes 0, 1
 * and 2 of the group into three slots of one inflated row. Each slot gets an image loaded from
 * Constant.productPicHeadUrl joined with the product's picture path, a name that falls back to the
 * English name, and a brand name. Tapping any of the three images opens ProductDateilAct with that
 * product's id under "productId". Every group must hold at least three products, or the get calls
 * throw.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.ProductDateilAct;
import com.quabenix.andr.R;
import com.quabenix.andr.bean.Product;
import com.quabenix.andr.comm.Constant;

import java.util.List;

public class ProductAdapter extends UIAdapter<List<Product>> {
	
	public ProductAdapter(List<List<Product>> data, Context context) {
		super(data, context);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.customer_firstpage_products, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The first product's picture is requested whether or not its path is empty; the other two
		// slots check the path first.
		final Product product =data.get(position).get(0);
		bitmapUtils.display(viewHolder.imgproduct1, Constant.productPicHeadUrl+product.getPicUrl());
		// TextUtils.isEmpty treats null and "" alike, so the English name is shown in either case.
		if(TextUtils.isEmpty(product.getName())){
		    viewHolder.tvwproduct_content.setText(product.getEnName());
		}else {
		    viewHolder.tvwproduct_content.setText(product.getName());
        }
		
		viewHolder.tvwproduct1.setText(product.getBrandName());
		final Product mProduct=data.get(position).get(2);
		// With no picture path the third image view is left as it was, so a recycled row keeps the
		// previous row's picture there.
		if (!TextUtils.isEmpty(mProduct.getPicUrl())) {
			bitmapUtils.display(viewHolder.threeProduct, Constant.productPicHeadUrl+mProduct.getPicUrl());
		}
		
		// The view named threeProductBrand receives the product's name, or its English name when
		// that is empty. threeProductName receives the brand name, and the second slot uses the
		// same pairing.
		if(TextUtils.isEmpty(data.get(position).get(2).getName())){
		    viewHolder.threeProductBrand.setText(data.get(position).get(2).getEnName());
		}else {
		    viewHolder.threeProductBrand.setText(data.get(position).get(2).getName());
        } 
		viewHolder.threeProductName.setText(data.get(position).get(2).getBrandName());
		
		final Product sencodeProduct =data.get(position).get(1);
		if (!TextUtils.isEmpty(sencodeProduct.getPicUrl())) {
			bitmapUtils.display(viewHolder.sencodeProduct, Constant.productPicHeadUrl+sencodeProduct.getPicUrl());
		} else{
			// When the second product has no picture path, a placeholder drawable is set as the
			// view's background instead of loading an image.
			viewHolder.sencodeProduct.setBackgroundResource(R.drawable.icon_zwt_1);
		}
		
		
		if(TextUtils.isEmpty(sencodeProduct.getName())){
        viewHolder.sencodeProductBrand.setText(sencodeProduct.getEnName());
        }else {
            viewHolder.sencodeProductBrand.setText(sencodeProduct.getName());
        }
		viewHolder.sencodeProductName.setText(sencodeProduct.getBrandName());
		
		
		// The first two listeners capture the Product objects read during this bind, so a tap
		// sends the id of the product shown at that time.
		View.OnClickListener onClickListener= new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProductDateilAct.class); 
				intent.putExtra("productId", product.getId());
				context.startActivity(intent);
			}
		};
		viewHolder.imgproduct1.setOnClickListener(onClickListener);
		
		
		View.OnClickListener onClickListener2= new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProductDateilAct.class); 
				intent.putExtra("productId", sencodeProduct.getId());
				context.startActivity(intent);
			}
		};
		viewHolder.sencodeProduct.setOnClickListener(onClickListener2);
		
		
		// This listener instead looks up the list by position when tapped, so if the list has
		// changed since binding it sends the id now at that position.
		View.OnClickListener onClickListener3= new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProductDateilAct.class);
				intent.putExtra("productId", data.get(position).get(2).getId());
				context.startActivity(intent);
			}
		};
		viewHolder.threeProduct.setOnClickListener(onClickListener3);
		
		return convertView;
	}
	
	/**
	 * Filled once per inflated row by ViewUtils.inject from each field's ViewInject id, then
	 * reached again through the row's tag.
	 */
	class ViewHolder {
		
		@ViewInject(R.id.imgproduct1)
		private ImageView imgproduct1;
		
		@ViewInject(R.id.sencodeProduct)
		private ImageView sencodeProduct;
		
		@ViewInject(R.id.threeProduct)
		private ImageView threeProduct;
		
		
		@ViewInject(R.id.sencodeProductBrand)
		private TextView sencodeProductBrand;
		@ViewInject(R.id.sencodeProductName)
		private TextView sencodeProductName;
		
		@ViewInject(R.id.threeProductBrand)
		private TextView threeProductBrand;
		@ViewInject(R.id.threeProductName)
		private TextView threeProductName;
		
		
		@ViewInject(R.id.threeLin)
		private LinearLayout threeLin;
		@ViewInject(R.id.secodLin)
		private LinearLayout sencodLin;
		@ViewInject(R.id.productLinearLayout1)
		private  LinearLayout productLinearLayout1;
		@ViewInject(R.id.tvwproduct1)
		private TextView tvwproduct1;
		@ViewInject(R.id.tvwproduct_content)
		private TextView tvwproduct_content;
		
	}
}
