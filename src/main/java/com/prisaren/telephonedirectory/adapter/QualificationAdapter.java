/*
 * Feeds a spinner with qualification titles, one row per model in the given list, each drawn in
 * the asset font. The list is held by reference, and the count is read from it each time.
 */
package com.prisaren.telephonedirectory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisaren.telephonedirectory.MainActivity;
import com.prisaren.telephonedirectory.R;
import com.prisaren.telephonedirectory.model.QualificationModel;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class QualificationAdapter extends BaseAdapter {


    ArrayList<QualificationModel> temp = new ArrayList<QualificationModel>();
    MainActivity mContext;
    LayoutInflater lInflater;
    private Typeface font, fontU;


    public QualificationAdapter(MainActivity ctx, ArrayList<QualificationModel> mItem)
    {
        mContext = ctx;
        temp = mItem;
        lInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        font= Typeface.createFromAsset(mContext.getAssets(), "shruti.ttf");


    }


    public int getCount() {
        return temp.size();
    }
    /**
     * Returns the position instead of the model, so callers must index their own list.
     */
    public Object getItem(int position) {

        return position;
    }
    public long getItemId(int position) {

        return position;
    }

    /**
     * Inflates a new row on every call, ignoring convertView, and shows the qualification title
     * for this position.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final View view = lInflater.inflate(R.layout.custom_spinner,null, true);
        TextView text_name=(TextView)view.findViewById(R.id.text);

        text_name.setTypeface(font);
        text_name.setText(temp.get(position).getQualification_tittle());
        return view;
    }
}
