/*
 * Shows a list of tag strings as rows and colours each row's background by a selection flag kept
 * for its position. The flags live in choiceStatus, a list of one-entry maps in which the entry at
 * index i maps key i to its flag. The list-taking constructor fills it with false for every tag.
 * Callers read or replace the list through the getter and setter to change which tags are drawn as
 * chosen.
 */
package com.quabenix.andr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quabenix.andr.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PointTagAdapter extends UIAdapter<String> {

    /**
     * Starts empty, so after the context-only constructor no row can be drawn until flags are
     * supplied.
     */
    private List<HashMap<Integer, Boolean>> choiceStatus = new ArrayList<HashMap<Integer,Boolean>>();
    
    public PointTagAdapter(Context context) {
        super(context);
    }

    public PointTagAdapter(List<String> data, Context context){
        super(data, context);
        initChoiceStatus();
    }

    /**
     * Appends rather than resets: a second call adds another count entries after the existing
     * ones, keyed 0 to count-1 again.
     */
    public void  initChoiceStatus(){
        int count = data.size();

        for (int i = 0; i < count; i++) {
            HashMap<Integer, Boolean> hashMap = new HashMap<Integer, Boolean>();
            hashMap.put(i, false);
            choiceStatus.add(hashMap);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.product_tag_item, null);
            viewHolder = new ViewHolder();
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tagTx.setText(data.get(position));
        // Reads the key equal to position inside the entry at position and unboxes it. A missing
        // entry or key throws instead of counting as unchosen.
        if (choiceStatus.get(position).get(position)) {
            convertView.setBackgroundResource(R.drawable.shape_tag_choice);
        }else {
            convertView.setBackgroundResource(R.drawable.shape_tag);	
        }
        return convertView;
    }
    
    
    class ViewHolder {
        
        @ViewInject(R.id.product_tagTx)
        TextView tagTx;
    }
    
    
    public List<HashMap<Integer, Boolean>> getChoiceStatus() {
        return choiceStatus;
    }

    /**
     * Keeps the passed list itself, so later edits by the caller show up the next time rows are
     * drawn.
     */
    public void setChoiceStatus(List<HashMap<Integer, Boolean>> choiceStatus) {
        this.choiceStatus = choiceStatus;
    }
}
