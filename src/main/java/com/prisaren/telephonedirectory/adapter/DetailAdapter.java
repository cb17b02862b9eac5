/*
 * Shows contact detail rows in a list and filters them by first name. The constructor stores the
 * caller's list twice: temp holds the rows currently shown and mStringFilterList holds the full
 * set that searches run against. getView builds each row from temp, adding an expand/collapse
 * toggle and dial buttons for one or two numbers. Filtering runs in ValueFilter. Its results
 * replace temp, and notifyDataSetChanged redraws the list, so getCount and every later getView
 * follow the filtered rows. An empty search puts the full list back.
 */
package com.prisaren.telephonedirectory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisaren.telephonedirectory.MainActivity;
import com.prisaren.telephonedirectory.R;
import com.prisaren.telephonedirectory.model.DetailModel;
import com.prisaren.telephonedirectory.util.CircularImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class DetailAdapter extends ArrayAdapter<DetailModel> implements Filterable
{

    /**
     * Rows currently on screen. It starts as the same list object as the full list and is swapped
     * out by publishResults.
     */
    ArrayList<DetailModel> temp = new ArrayList<DetailModel>();
    MainActivity mContext;
    LayoutInflater lInflater;
    private String city_name;
    private Typeface font;
    /**
     * Created lazily by getFilter and then reused for every search.
     */
    ValueFilter valueFilter;
    List<DetailModel> mCustomers;
    private ArrayList<DetailModel> mStringFilterList;

    public DetailAdapter(MainActivity ctx, int textViewResourceId, ArrayList<DetailModel> mItem, String city_name)
    {
        super(ctx, textViewResourceId, mItem);
        mContext = ctx;
        temp = mItem;
        // full list that the filter searches in
        mStringFilterList = mItem;
        this.city_name = city_name;
        lInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        font = Typeface.createFromAsset(mContext.getAssets(), "shruti.ttf");

    }

    /**
     * One filter instance is kept, so every search goes through the same ValueFilter.
     */
    @Override
    public Filter getFilter() {
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }


    /**
     * Counts temp rather than the list given to the superclass, so the count shrinks and grows
     * with each filter result.
     */
    public int getCount()
    {
        return temp.size();
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Inflates a fresh row each call and fills it from temp at this position. The click listeners
     * capture the position and read temp again only when clicked.
     */
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        final View view = lInflater.inflate(R.layout.contact_detail_list_item, null, true);
        CircularImageView circularImage = (CircularImageView) view.findViewById(R.id.image_care);

        TextView txtName = (TextView) view.findViewById(R.id.txtName);
        TextView txtCity = (TextView) view.findViewById(R.id.txtCity);
        TextView txtCall1 = (TextView) view.findViewById(R.id.txtCall1);
        TextView txtCall2 = (TextView) view.findViewById(R.id.txtCall2);
        TextView txtOccupation = (TextView) view.findViewById(R.id.txtOccupation);

        ImageButton ib_call1 = (ImageButton) view.findViewById(R.id.ib_call1);
        ImageButton ib_call2 = (ImageButton) view.findViewById(R.id.ib_call2);
        final ImageButton arrow = (ImageButton) view.findViewById(R.id.arrow);

        LinearLayout layout_call2 = (LinearLayout) view.findViewById(R.id.layout_call2);
        final LinearLayout bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        LinearLayout layout_Occupation = (LinearLayout) view.findViewById(R.id.layout_Occupation);


        TextView lable_address = (TextView) view.findViewById(R.id.lable_address);
        TextView txt_address = (TextView) view.findViewById(R.id.txt_address);
        TextView lable_village = (TextView) view.findViewById(R.id.lable_village);
        TextView txt_village = (TextView) view.findViewById(R.id.txt_village);
        TextView lable_state = (TextView) view.findViewById(R.id.lable_state);
        TextView txt_state = (TextView) view.findViewById(R.id.txt_state);
        TextView lable_qualification = (TextView) view.findViewById(R.id.lable_qualification);
        TextView txt_qualification = (TextView) view.findViewById(R.id.txt_qualification);
        TextView lable_post = (TextView) view.findViewById(R.id.lable_post);
        TextView txt_post = (TextView) view.findViewById(R.id.txt_post);
        TextView lable_dob = (TextView) view.findViewById(R.id.lable_dob);
        TextView txt_dob = (TextView) view.findViewById(R.id.txt_dob);
        TextView lable_mstatus = (TextView) view.findViewById(R.id.lable_mstatus);
        TextView txt_mstatus = (TextView) view.findViewById(R.id.txt_mstatus);
        TextView lable_Occupation = (TextView) view.findViewById(R.id.lable_Occupation);


        // All labels and values use the asset font, except txtOccupation, which keeps the layout's
        // own typeface.
        txtName.setTypeface(font);
        txtCity.setTypeface(font);
        txtCall1.setTypeface(font);
        txtCall2.setTypeface(font);
        lable_address.setTypeface(font);
        txt_address.setTypeface(font);
        lable_village.setTypeface(font);
        txt_village.setTypeface(font);
        lable_state.setTypeface(font);
        txt_state.setTypeface(font);
        lable_qualification.setTypeface(font);
        txt_qualification.setTypeface(font);
        lable_post.setTypeface(font);
        txt_post.setTypeface(font);
        lable_dob.setTypeface(font);
        txt_dob.setTypeface(font);
        lable_mstatus.setTypeface(font);
        txt_mstatus.setTypeface(font);
        lable_Occupation.setTypeface(font);

        // Joins first, middle and last name with single spaces. For example, "Ravi", "K", "Shah"
        // gives "Ravi K Shah".
        txtName.setText(temp.get(position).getFirst_name() + " " + temp.get(position).getMiddle_name() + " " + temp.get(position).getLast_name());
        // City and both mobile numbers are trimmed before display. The same trimmed numbers are
        // used when dialing.
        txtCity.setText(temp.get(position).city_name.trim());
        txtCall1.setText(temp.get(position).getMobile_no().trim());
        txtCall2.setText(temp.get(position).getMobile_no1().trim());
        txtOccupation.setText(temp.get(position).getOccupation());
        txt_address.setText(temp.get(position).getAddress());
        txt_village.setText(temp.get(position).getVilage_name());
        txt_state.setText(temp.get(position).getState_name());
        txt_post.setText(temp.get(position).getPost());
        txt_dob.setText(temp.get(position).getDob());
        // The qualification is set only when it is not the text "null" in any letter case. For
        // example, "NULL" leaves the view with whatever text the layout gives it.
        if(!temp.get(position).getQualification_tittle().equalsIgnoreCase("null"))
            txt_qualification.setText(temp.get(position).getQualification_tittle());
        // Only the exact value "1" (equalsIgnoreCase makes no difference for a digit) shows
        // Married. Any other value, such as "0" or an empty string, shows Unmarried.
        if (temp.get(position).getMarital_status().equalsIgnoreCase("1"))
        {
            txt_mstatus.setText("Married");
        }
        else
        {
            txt_mstatus.setText("Unmarried");
        }

        // The second-number row is hidden only for an exactly empty string. A value made only of
        // spaces keeps the row visible, and it then displays as blank after trimming.
        if (temp.get(position).getMobile_no1().equalsIgnoreCase(""))
        {
            layout_call2.setVisibility(View.GONE);
        }

        // The occupation row is hidden the same way, only when the occupation is an empty string.
        if (temp.get(position).getOccupation().equalsIgnoreCase(""))
        {
            layout_Occupation.setVisibility(View.GONE);
        }

        // Toggles the detail panel. If the panel is visible, it is hidden and the arrow shows the
        // down icon. In any other state, it is shown and the arrow shows the up icon. The panel's
        // starting visibility comes from the layout.
        arrow.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (bottom_layout.getVisibility() == View.VISIBLE)
                {
                    arrow.setBackgroundResource(R.drawable.ic_action_down);
                    bottom_layout.setVisibility(View.GONE);
                }
                else
                {
                    arrow.setBackgroundResource(R.drawable.ic_action_up);
                    bottom_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        // ACTION_DIAL opens the dialer with the number filled in and does not place the call. Any
        // exception from startActivity, such as no app to handle the intent, is printed and
        // otherwise ignored.
        txtCall1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                try
                {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ temp.get(position).getMobile_no().trim()));

                    mContext.startActivity(callIntent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        // The first call button dials the same first number as tapping its text.
        ib_call1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                try
                {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ temp.get(position).getMobile_no().trim()));
                    mContext.startActivity(callIntent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });


        // Tapping the second number's text dials the second mobile number.
        txtCall2.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                try
                {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ temp.get(position).getMobile_no1().trim()));

                    mContext.startActivity(callIntent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });


        // The second call button dials the same second number as tapping its text.
        ib_call2.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                try
                {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ temp.get(position).getMobile_no1().trim()));

                    mContext.startActivity(callIntent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });
        return view;
    }
    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty search returns the full list object itself, not a copy. Publishing
            // it restores every row.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<DetailModel> filterList = new ArrayList<>();
                // Matches are case-insensitive substrings of the first name only. For example,
                // "ra" matches both "Ravi" and "Kiran". Middle and last names are not searched.
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    if ((mStringFilterList.get(i).getFirst_name().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {

                        // Each match is added to the result as a new DetailModel built from the
                        // original's fields, not as the original object.
                        DetailModel data = new DetailModel(mStringFilterList.get(i).getFirst_name(),
                                mStringFilterList.get(i).getMiddle_name(),
                                mStringFilterList.get(i).getLast_name(),
                                mStringFilterList.get(i).getAddress(),
                                mStringFilterList.get(i).getMarital_status(),
                                mStringFilterList.get(i).getDob(),
                                mStringFilterList.get(i).getVilage_name(),
                                mStringFilterList.get(i).getMobile_no(),
                                mStringFilterList.get(i).getMobile_no1(),
                                mStringFilterList.get(i).getPost(),
                                mStringFilterList.get(i).getOccupation(),
                                mStringFilterList.get(i).getCity_name(),
                                mStringFilterList.get(i).getQualification_tittle(),
                                mStringFilterList.get(i).getState_name());
                        filterList.add(data);
                    }
                }
                // The result keeps the full list's order.
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;

        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the result. notifyDataSetChanged then makes the view
            // call getCount and getView again against the new temp.
            temp = (ArrayList<DetailModel>) results.values;
            notifyDataSetChanged();
        }
    }
}
