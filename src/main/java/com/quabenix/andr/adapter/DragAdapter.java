/*
 * Backs a picture grid whose cells show chosen pictures with a delete button. While fewer than
 * Constant.PIC_NUM pictures are chosen, one trailing dashed cell opens PhotoAct to pick more.
 * exchange reorders the list after a drag and marks the drop position through holdPosition and
 * isChanged, which the next getView consumes. setRemove and remove split deletion into recording a
 * position and then dropping it, and isListChanged tells callers whether the list was replaced,
 * reordered or shrunk.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenix.andr.PhotoAct;
import com.quabenix.andr.R;
import com.quabenix.andr.ShowPics;
import com.quabenix.andr.UIActivity;
import com.quabenix.andr.UIApplication;
import com.quabenix.andr.bean.DragPicBean;
import com.quabenix.andr.bean.PhotoAibum;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.utils.Logs;

import java.util.List;

/**
 * 拖动变换位置Adapter
 * 
 */
public class DragAdapter extends BaseAdapter {

	private LayoutInflater listContainer; // 视图容器
	private Context context;
	private boolean shape;
	/**
	 * Holds -1 when no deletion is pending; remove() relies on setRemove having stored a real
	 * index first.
	 */
	public int remove_position = -1; // 要删除的position

	public class ViewHolder { // 自定义控件集合
		public ImageView image;
		public Button bt;
	}

	/**
	 * 可以拖动的图片列表
	 */
	private List<DragPicBean> dragPicBeanList;

	/** 是否显示拖放中的ITEM */
	private boolean isItemShow = false;

	private static final String TAG = "DragAdapter";
	private PhotoAibum mPhotoAlbum;

	/**
	 * 当前选中的位置
	 */
	private int selectedPosition = -1;

	/** 控制是否可见 */
	boolean isVisible = true;

	private TextView tipsView;

	/**
	 * 是否改变
	 */
	private boolean isChanged = false;

	/**
	 * 列表是否改变
	 */
	private boolean isListChanged = false;
	/** 用户选择的item的Imageview */
	private ImageView item_Image;

	/** 静止后显示的位置 */
	private int holdPosition;

	public DragAdapter(Context context, List<DragPicBean> dragPicBeanList,
			PhotoAibum photoAibum, TextView tips) {

		this.listContainer = LayoutInflater.from(context);
		this.context = context;
		this.dragPicBeanList = dragPicBeanList;
		this.mPhotoAlbum = photoAibum;
		this.tipsView = tips;
	}

	/**
	 * For example, if PIC_NUM exceeds 4, four pictures give five cells, the last being the add
	 * cell; a full list gives exactly PIC_NUM cells.
	 */
	@Override
	public int getCount() {
		// 不足9张时多出一个添加图片的格子
		return dragPicBeanList.size() < Constant.PIC_NUM ? dragPicBeanList.size() + 1
				: dragPicBeanList.size();
	}

	@Override
	public DragPicBean getItem(int position) {
		Logs.e("getItem=" + position);
		// Returns null for an empty or null list and for the add cell, so callers must handle a
		// null item.
		if (dragPicBeanList == null || dragPicBeanList.size() == 0) {
			return null;
		}

		int count = this.getCount();
		// With 9 pictures, positions map directly to the list. Otherwise only positions before
		// the last cell return an item, at the same index. For example, with 4
		// pictures, positions 0..3 give indices 0..3.
		if (dragPicBeanList.size() == Constant.PIC_NUM) {
			return dragPicBeanList.get(position);
		}
		if (position < (count - 1) && position >= 0) {
			return dragPicBeanList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		final int sign = position;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = listContainer.inflate(
					R.layout.item_published_grida_update_nine, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image_nine);
			holder.bt = (Button) convertView.findViewById(R.id.item_grida_bt);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// After an exchange, the cell at the drop position is marked selected and enabled once,
		// unless the dragged item is still shown; clearing isChanged stops later binds from
		// repeating it.
		if (isChanged) {
			if (position == holdPosition && !isItemShow) {
				holder.image.setSelected(true);
				holder.image.setEnabled(true);
				isChanged = false;
			}
		}

		// While the visible flag is off, the last picture cell is drawn selected and enabled.
		if (!isVisible && (position == (dragPicBeanList.size() - 1))) {
			holder.image.setSelected(true);
			holder.image.setEnabled(true);
		}

		// A position equal to the list size is the extra add cell, which hides the delete button.
		if (position == dragPicBeanList.size()) {

			holder.image.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(),
					R.drawable.edit_pic_dashed_box_nine));
			holder.bt.setVisibility(View.GONE);
			if (position == Constant.PIC_NUM) {
				holder.image.setVisibility(View.GONE);
			} else {
				holder.image.setVisibility(View.VISIBLE);
				holder.image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PhotoAct.class);
						intent.putExtra("aibum", mPhotoAlbum);
						// The application is told how many more pictures may be picked, PIC_NUM
						// minus the current count, before PhotoAct starts with request code 10;
						// context must be a UIActivity for the cast to succeed.
						UIApplication app = ((UIApplication) context
								.getApplicationContext());
						app.setmPicNum(Constant.PIC_NUM - dragPicBeanList.size());
						((UIActivity) context).startActivityForResult(intent,
								10);
					}
				});
			}
		} else {

			holder.image.setImageBitmap(dragPicBeanList.get(position).getBitMap());
			// Picture cells drop any click listener that a recycled add cell carried.
			holder.image.setOnClickListener(null);
			holder.image.setClickable(false);

			holder.bt.setVisibility(View.VISIBLE);

			holder.bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// sign is the final copy of position captured when the row was bound, used as
					// the index into ShowPics.bitmap and for setRemove.
					ShowPics.bitmap.remove(sign);
					setRemove(sign);
					int picNum = dragPicBeanList.size();
					// The tip shows the chosen count and how many remain out of PIC_NUM, or asks
					// for a picture when none are counted.
					if (picNum >= 1) {
						tipsView.setText("已选" + picNum + "张,还有"+(Constant.PIC_NUM - picNum)+"张可选");
					} else {
						tipsView.setText("请选择图片");
					}
				}

			});
		}

		return convertView;
	}

	public boolean isShape() {
		return shape;
	}

	public void setShape(boolean b) {
		this.shape = b;
	}

	// 设置选中的position
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/** 添加项 */
	public List<DragPicBean> addItem(List<DragPicBean> dPicBeanList) {
		// Replaces the list reference rather than appending, then refreshes the grid.
		dragPicBeanList = dPicBeanList;
		isListChanged = true;
		notifyDataSetChanged();
		return dragPicBeanList;
	}

	/**
	 * 拖动变更图片排序
	 */
	public List<DragPicBean> exchange(int startPostion, int endPosition) {

		holdPosition = endPosition;
		DragPicBean dragItem = getItem(startPostion);
		Logs.d("startPostion=" + startPostion + ";endPosition=" + endPosition);
		// Inserting before removing shifts indices. Moving forward from 0 to 2 in [A,B,C,D]
		// inserts at 3 to give [A,B,C,A,D], then removes index 0, giving [B,C,A,D]. Moving back
		// from 3 to 1 inserts at 1 to give [A,D,B,C,D], then removes index 4, giving [A,D,B,C].
		// startPostion must be a picture cell so that getItem is not null.
		if (startPostion < endPosition) {
			dragPicBeanList.add(endPosition + 1, dragItem);
			dragPicBeanList.remove(startPostion);
		} else {
			dragPicBeanList.add(endPosition, dragItem);
			dragPicBeanList.remove(startPostion + 1);

		}
		isChanged = true;
		isListChanged = true;
		notifyDataSetChanged();
		return dragPicBeanList;
	}

	public List<DragPicBean> getChannnelLst() {
		return dragPicBeanList;
	}

	/**
	 * 设置删除的position
	 */
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();

	}

	/**
	 * 删除列表中的数据
	 */
	public List<DragPicBean> remove() {
		dragPicBeanList.remove(remove_position);
		remove_position = -1;
		isListChanged = true;
		notifyDataSetChanged();
		return dragPicBeanList;
	}

	/** 设置列表数据 */
	public void setListDate(List<DragPicBean> list) {
		// Unlike addItem, this neither sets isListChanged nor calls notifyDataSetChanged, so
		// callers refresh the grid themselves.
		dragPicBeanList = list;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public boolean isListChanged() {
		return isListChanged;
	}

	public void setVisible(boolean visible) {
		this.isVisible = visible;
	}

	public void setShowDropItem(boolean show) {
		isItemShow = show;
	}

}
