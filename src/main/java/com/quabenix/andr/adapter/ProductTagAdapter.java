/*
 * Shows tag strings, one per row in product_tag_item, with only their text set. It also keeps
 * choiceStatus, a list of one-entry maps keyed by index that the list-taking constructor sets to
 * false for every tag. getView does not read this list, and callers can fetch or replace it
 * through the getter and setter.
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

public class ProductTagAdapter extends UIAdapter<String> {

    /**
     * Starts empty, and the context-only constructor adds nothing to it.
     */
    private List<HashMap<Integer, Boolean>> choiceStatus = new ArrayList<HashMap<Integer,Boolean>>();
    
    public ProductTagAdapter(Context context) {
        super(context);
    }

    public ProductTagAdapter(List<String> data, Context context){
        super(data, context);
        initChoiceStatus();
    }

    /**
     * Each call appends count entries, so calling it twice leaves 2 × count entries.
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
        // Only the text is set, so the row background is whatever the layout defines.
        viewHolder.tagTx.setText(data.get(position));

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
     * Keeps the passed list itself rather than a copy.
     */
    public void setChoiceStatus(List<HashMap<Integer, Boolean>> choiceStatus) {
        this.choiceStatus = choiceStatus;
    }
}
