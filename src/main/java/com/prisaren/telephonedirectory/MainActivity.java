/*
 * Hosts every screen in one container. onCreate sets up the toolbar and, on a fresh start only,
 * puts the home grid there. The add menu item swaps in the add form the same way. Fragments reach
 * back to this activity by casting getActivity(), and can read or set its public fields as state
 * shared across screens.
 */
package com.prisaren.telephonedirectory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.prisaren.telephonedirectory.fragment.AddFragment;
import com.prisaren.telephonedirectory.fragment.HomeFragment;
import com.prisaren.telephonedirectory.model.StateCityModel;
import com.prisaren.telephonedirectory.ui.MasterActivity;

import java.util.ArrayList;

/**
 * The app's start: the toolbar over one fragment container, which opens on the home grid.
 */
public class MainActivity extends MasterActivity {

    // Set by the add form: true once the user has touched its city spinner.
    public boolean selectedCity;

    public ArrayList<StateCityModel> MasterStateCityModel = new ArrayList<StateCityModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // A non-null bundle means the system is restoring the activity and its fragment manager
        // brings back the previous screen. Replacing here would discard that screen and reload the
        // home grid.
        if (savedInstanceState == null) {
            replaceFragment(new HomeFragment());
        }
    }

    public void replaceFragment(Fragment fragment) {
        // replace removes whatever fragment holds the container and adds no back-stack entry.
        // commit is asynchronous, so the new fragment's view exists only after the main looper
        // runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true is what makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            replaceFragment(new AddFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
