/*
 * Checks the city screen against three entries stored once for the class: two with city_id 3 and
 * one with city_id 4. Opening the Amreli card must list only the two city-3 entries, in stored
 * order. The tests cover row contents, the expanding details, dial intents, search by first name,
 * and the rules for marital status, empty fields and an unknown qualification.
 */
package com.prisaren.telephonedirectory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;

public class CityTest extends AppTestBase {

    @BeforeClass
    public static void storeEntries() throws Exception {
        // The first entry fills every field. The second leaves mobile_no1, occupation, address,
        // village and post empty and uses qualification_id 99. The third belongs to another city
        // and must not appear.
        store("first_name=Ramesh&middle_name=Kumar&last_name=Patel&mobile_no=9876543210&mobile_no1=9123456780"
                + "&city_id=3&qualification_id=3&marital_status=1&occupation=Farmer&address=12+Station+Road"
                + "&vilage_name=Lathi&post=Lathi&dob=5-1-1980&gender=1&email=r%40example.com");
        store("first_name=Sita&middle_name=Ram&last_name=Joshi&mobile_no=9000000001&mobile_no1="
                + "&city_id=3&qualification_id=99&marital_status=2&occupation=&address=&vilage_name=&post="
                + "&dob=1-2-1990&gender=2&email=s%40example.com");
        store("first_name=Anil&middle_name=B&last_name=Shah&mobile_no=9000000002&mobile_no1=&city_id=4"
                + "&qualification_id=1&marital_status=1&occupation=&address=&vilage_name=&post=&dob=&gender=1&email=");
    }

    private static View row(ListView list, int position) {
        // Each call builds a new row view, so clicks on one returned row never show on another.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void openingACityListsOnlyItsOwnEntries() throws Exception {
        ListView list = openCity("Amreli");
        // The toolbar title comes from the city name passed to the screen.
        assertEquals("Amreli", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ramesh Kumar Patel", text(row(list, 0), R.id.txtName));
        assertEquals("Amreli", text(row(list, 0), R.id.txtCity));
        assertEquals("9876543210", text(row(list, 0), R.id.txtCall1));
        assertEquals("Farmer", text(row(list, 0), R.id.txtOccupation));
        assertEquals("Sita Ram Joshi", text(row(list, 1), R.id.txtName));
    }

    @Test
    public void arrowOpensAndClosesTheDetails() throws Exception {
        View row = row(openCity("Amreli"), 0);
        View details = row.findViewById(R.id.bottom_layout);
        // Details start hidden; one arrow click shows them and a second hides them again.
        assertEquals(View.GONE, details.getVisibility());
        row.findViewById(R.id.arrow).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("12 Station Road", text(row, R.id.txt_address));
        assertEquals("Lathi", text(row, R.id.txt_village));
        assertEquals("Lathi", text(row, R.id.txt_post));
        assertEquals("5-1-1980", text(row, R.id.txt_dob));
        row.findViewById(R.id.arrow).performClick();
        assertEquals(View.GONE, details.getVisibility());
    }

    @Test
    public void numbersAndCallButtonsOpenTheDialer() throws Exception {
        View row = row(openCity("Amreli"), 0);
        // The two arrays pair by index. For example, index 2 taps txtCall2 and expects
        // tel:9123456780, the entry's mobile_no1; both the number text and its button must dial.
        int[] taps = {R.id.txtCall1, R.id.ib_call1, R.id.txtCall2, R.id.ib_call2};
        String[] numbers = {"9876543210", "9876543210", "9123456780", "9123456780"};
        for (int i = 0; i < taps.length; i++) {
            row.findViewById(taps[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each round reads the one
            // its own tap started.
            Intent dial = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + numbers[i], dial.getDataString());
        }
    }

    @Test
    public void searchFiltersByAnyPartOfTheFirstNameAndClearingShowsAll() throws Exception {
        final ListView list = openCity("Amreli");
        EditText search = (EditText) activity.findViewById(R.id.editTextSearch);
        search.setText("MES");
        // "MES" matches the middle of one first name in a different case, so the filter is a
        // case-insensitive substring match. Filtering finishes asynchronously, hence the wait.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Ramesh Kumar Patel", text(row(list, 0), R.id.txtName));
        search.setText("");
        idleUntil(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void rowRulesForMaritalStatusEmptyFieldsAndMissingQualification() throws Exception {
        ListView list = openCity("Amreli");
        View full = row(list, 0);
        View sparse = row(list, 1);
        // marital_status 1 shows Married and 2 shows Unmarried.
        assertEquals("Married", text(full, R.id.txt_mstatus));
        assertEquals("Unmarried", text(sparse, R.id.txt_mstatus));
        assertEquals(View.VISIBLE, full.findViewById(R.id.layout_call2).getVisibility());
        assertEquals(View.VISIBLE, full.findViewById(R.id.layout_Occupation).getVisibility());
        // An empty mobile_no1 or occupation hides its whole layout rather than showing a blank
        // line.
        assertEquals(View.GONE, sparse.findViewById(R.id.layout_call2).getVisibility());
        assertEquals(View.GONE, sparse.findViewById(R.id.layout_Occupation).getVisibility());
        assertEquals("Graduate", text(full, R.id.txt_qualification));
        // qualification_id 99 shows empty text, while 3 shows Graduate.
        assertEquals("", text(sparse, R.id.txt_qualification));
        assertEquals("Gujarat", text(full, R.id.txt_state));
    }
}
