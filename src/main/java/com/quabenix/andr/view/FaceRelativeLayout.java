/*
 * Builds a seven-column grid of emoji drawables at construction and, on a tap, inserts that
 * emoji's text code at the cursor of the bound EditText. initGridView looks up resources emoji_1
 * to emoji_224 by name and skips missing ones, so grid positions follow only the drawables
 * present. onItemClick turns the tapped resource id back into its entry name, wraps it in square
 * brackets and passes it through FaceConversionUtil before inserting. setEditText must be called
 * before the first tap, because the click handler uses the field directly.
 */
package com.quabenix.andr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quabenix.andr.face.FaceConversionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板，绑定要输入表情的输入框。网格里放 emoji_1 … emoji_224 中应用有的表情图片，
 * 点击后在输入框的光标处插入表情的代码，显示为它的图片。
 */
public class FaceRelativeLayout extends RelativeLayout implements OnItemClickListener {

	private EditText et_sendmessage;

	public FaceRelativeLayout(Context context) {
		super(context);
		initGridView(context);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGridView(context);
	}

	public void setEditText(EditText editText) {
		this.et_sendmessage = editText;
	}

	private void initGridView(Context context) {
		List<Integer> faceIds = new ArrayList<Integer>();
		for (int i = 1; i <= 224; i++) {
			// getIdentifier returns 0 for a name the app lacks, which is why zero ids are left
			// out.
			int resId = getResources().getIdentifier("emoji_" + i, "drawable", context.getPackageName());
			if (resId != 0) {
				faceIds.add(resId);
			}
		}
		GridView gridView = new GridView(context);
		gridView.setNumColumns(7);
		gridView.setAdapter(new ArrayAdapter<Integer>(context, 0, faceIds) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the recycled cell when the grid offers one, otherwise creates a new
				// ImageView.
				ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
				imageView.setImageResource(getItem(position));
				return imageView;
			}
		});
		gridView.setOnItemClickListener(this);
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: tapping the cell for emoji_12 builds the code [emoji_12].
		String code = "[" + getResources().getResourceEntryName((Integer) parent.getItemAtPosition(position)) + "]";
		et_sendmessage.getText().insert(et_sendmessage.getSelectionStart(),
				FaceConversionUtil.getInstace().getExpressionString(getContext(), code));
	}
}
