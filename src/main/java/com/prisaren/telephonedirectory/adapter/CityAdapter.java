/*
 * Feeds a spinner with city names from a list of state/city models, drawn in a font loaded from
 * the app's assets. Each row shows the city name only after the owning activity's selectedCity
 * flag is set. Until then every row shows a fixed hint, so the spinner stays blank-looking until a
 * city has been chosen.
 */
package com.prisaren.telephonedirectory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisaren.telephonedirectory.MainActivity;
import com.prisaren.telephonedirectory.R;
import com.prisaren.telephonedirectory.model.StateCityModel;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CityAdapter extends BaseAdapter
{

    ArrayList<StateCityModel> temp = new ArrayList<StateCityModel>();
    MainActivity mContext;
    LayoutInflater lInflater;
    private Typeface font, fontU;

    public CityAdapter(MainActivity ctx, ArrayList<StateCityModel> mItem)
    {
        mContext = ctx;
        temp = mItem;
        lInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        font = Typeface.createFromAsset(mContext.getAssets(), "shruti.ttf");
    }

    public int getCount()
    {
        return temp.size();
    }

    public Object getItem(int position)
    {
        // Returns the position itself, not the model, so callers must look the item up in their
        // own list.
        return position;
    }

    public long getItemId(int position)
    {

        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        // A new row view is inflated on every call and convertView is never reused.
        final View view = lInflater.inflate(R.layout.custom_spinner, null, true);
        TextView text_name = (TextView) view.findViewById(R.id.text);
        text_name.setTypeface(font);

        // The flag is read from the activity each time a row is drawn, so flipping it and then
        // redrawing switches every row between the hint and the real name.
        if (!mContext.selectedCity)
        {
            Log.d("INSIDE",""+mContext.selectedCity);
            text_name.setHint("શહેર");
        }
        else
        {
            text_name.setText(temp.get(position).getCity_name());
        }
        return view;
    }
}
