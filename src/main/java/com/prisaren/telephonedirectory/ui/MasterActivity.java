/*
 * Base activity whose helpers show, hide or retitle the toolbar and its title view, looked up by
 * id in the current layout. Each helper calls findViewById on every use, so a subclass must first
 * set a content view containing R.id.toolbar and R.id.toolbar_title, or the cast result is null
 * and the call fails.
 */
package com.prisaren.telephonedirectory.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.prisaren.telephonedirectory.R;

@SuppressLint({ "NewApi", "WorldReadableFiles" })
public class MasterActivity extends AppCompatActivity  {

    // Declared for subclasses; nothing here assigns it.
    ProgressDialog mProgressDialog;

    Context mContext;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {


        super.onStart();

    }



    public void showToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
    }

    public void hideToolbar(){

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // GONE also removes the toolbar's space from the layout.
        toolbar.setVisibility(View.GONE);
    }

    public void showToolbarTitle(){
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setVisibility(View.VISIBLE);
    }

    public void hideToolbarTitle(){
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setVisibility(View.GONE);
    }

    // Only the text changes; a hidden title stays hidden.
    public void setToolbarTitle(String title){
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
    }



}
