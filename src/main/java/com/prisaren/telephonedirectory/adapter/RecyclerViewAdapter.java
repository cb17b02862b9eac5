/*
 * Shows cities as cards in a RecyclerView, each with its name in the asset font and an image.
 * Tapping a card opens a DetailFragment for that city through the activity's replaceFragment. The
 * name comes from mItem and the image from images, both by the same position, so row i shows image
 * i next to city i.
 */
package com.prisaren.telephonedirectory.adapter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisaren.telephonedirectory.MainActivity;
import com.prisaren.telephonedirectory.R;
import com.prisaren.telephonedirectory.fragment.DetailFragment;
import com.prisaren.telephonedirectory.model.StateCityModel;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.DataObjectHolder> {
    MainActivity mContext;
    private LayoutInflater layoutInflater ;
    ArrayList<StateCityModel> mItem;
    private Typeface font;

    /**
     * Thirty-three drawable ids matched to cities only by index. The city list must be in the same
     * order. A list with more than 33 entries would make onBindViewHolder index past the end of
     * this array.
     */
    int[] images = {R.drawable.bhavnagar, R.drawable.ahmedabad, R.drawable.amreli, R.drawable.anand, R.drawable.aravalli,
            R.drawable.banaskantha, R.drawable.bharuch, R.drawable.botad, R.drawable.chhotaudaipur, R.drawable.dahod,
            R.drawable.dang, R.drawable.devbhoomidwarka, R.drawable.gandhinagar, R.drawable.girsomnath, R.drawable.jamnagar,
            R.drawable.junagadh, R.drawable.kutch, R.drawable.kheda, R.drawable.mahisagar, R.drawable.mehsana, R.drawable.morbi,
            R.drawable.narmada, R.drawable.navasari, R.drawable.panchmahal, R.drawable.patan, R.drawable.porbandar, R.drawable.rajkot,
            R.drawable.sabarkantha, R.drawable.surat, R.drawable.surendranagar, R.drawable.tapi, R.drawable.vadodra, R.drawable.valsad};

    public RecyclerViewAdapter(MainActivity context, ArrayList<StateCityModel> item){
        mContext = context;
        mItem=item;

        font = Typeface.createFromAsset(mContext.getAssets(), "shruti.ttf");
    }


    /**
     * Caches the name, image and clickable container of one card, so binding does not search the
     * layout again.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView  city_name;
        ImageView tutorial_photo;
        RelativeLayout relativeLayout;

        public DataObjectHolder(View itemView) {
            super(itemView);

            city_name = (TextView) itemView.findViewById(R.id.tutorial_name);
            tutorial_photo = (ImageView) itemView.findViewById(R.id.tutorial_photo);
            relativeLayout= (RelativeLayout)itemView.findViewById(R.id.tutorial_core);
        }
    }

    /**
     * Inflates against the parent without attaching. The parent supplies layout params, and the
     * RecyclerView adds the view itself.
     */
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_list_items, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.city_name.setTypeface(font);
        holder.city_name.setText(mItem.get(position).getCity_name());
        holder.tutorial_photo.setBackgroundResource(images[position]);

            // The listener captures the position from bind time. On click it puts city_id (as a
            // Serializable) and city_name into the fragment's arguments, then asks the activity to
            // show the fragment.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putSerializable("city_id", mItem.get(position).getCity_id());
                    b.putString("city_name", mItem.get(position).getCity_name());
                    DetailFragment detailFragment = new DetailFragment();
                    detailFragment.setArguments(b);
                    mContext.replaceFragment(detailFragment);

                }
            });
    }

    /**
     * The card count follows mItem alone, not the length of images.
     */
    @Override
    public int getItemCount() {
        return  mItem.size();
    }
}
