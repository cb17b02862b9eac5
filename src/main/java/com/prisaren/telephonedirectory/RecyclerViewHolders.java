/*
 * Holds the name text view and photo image view of one recycler row. Both are looked up once in
 * the constructor, so binding code can set them without searching the layout again.
 */
package com.prisaren.telephonedirectory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RecyclerViewHolders extends RecyclerView.ViewHolder
{
    public TextView tutorialName;
    public ImageView tutorialPhoto;

    public RecyclerViewHolders(View itemView)
    {
        super(itemView);
        tutorialName = (TextView) itemView.findViewById(R.id.tutorial_name);
        tutorialPhoto = (ImageView)itemView.findViewById(R.id.tutorial_photo);
    }
}
