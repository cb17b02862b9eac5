/*
 * Drives the add form end to end against DirectoryServer. openForm clicks the add menu item and
 * waits for the state spinner's adapter. fillForm and chooseCity fill every field, and submit
 * presses apply and waits for both a new stored entry and a started activity. The tests cover
 * spinner contents, the date and account pickers, the order of validation toasts, what is stored
 * and then shown in its city, the gender and marital defaults, and the back key. Each test gets a
 * fresh MainActivity, while the static server's entries carry over between tests in the class.
 */
package com.prisaren.telephonedirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.prisaren.telephonedirectory.fragment.AddFragment;
import com.prisaren.telephonedirectory.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class AddTest extends AppTestBase {

    /**
     * The wait is on the state spinner's adapter because the form fills it from a network reply.
     * The returned root view of the container's fragment is what the focus and back-key test uses.
     */
    private View openForm() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_add);
        idleUntil(() -> activity.findViewById(R.id.spinnerState) != null
                && ((Spinner) activity.findViewById(R.id.spinnerState)).getAdapter() != null);
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void touch(View view, int action) {
        // Sends one synthetic touch at (1, 1) with the given action. The tests use ACTION_DOWN on
        // the city spinner and ACTION_UP on the date field, the actions those views react to.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /** Chooses Gujarat, waits for its cities, touches the city spinner and picks a city. */
    private void chooseCity(int position) throws Exception {
        ((Spinner) activity.findViewById(R.id.spinnerState)).setSelection(1);
        final Spinner city = (Spinner) activity.findViewById(R.id.spinnerCity);
        // 33 is the number of state-1 cities, the same count as the home grid's cards. Row 0 is
        // the first city itself, not an extra hint row.
        idleUntil(() -> city.getVisibility() == View.VISIBLE && city.getAdapter().getCount() == 33);
        // The touch must come before choosing. Without it the form treats the city as unchosen and
        // toasts "Please select city", as the validation test shows.
        touch(city, MotionEvent.ACTION_DOWN);
        // In fillForm, position 20 is stored as city_id "21" and the entry then shows under Morbi.
        city.setSelection(position);
    }

    private void fillForm() throws Exception {
        type(R.id.editTextFname, "Mahesh");
        type(R.id.editTextMname, "Ravji");
        type(R.id.editTextLname, "Prajapati");
        type(R.id.edEmail, "mahesh@example.com");
        // The date is typed in the day-month-year form that the picker also writes.
        type(R.id.editTextDOB, "3-4-1985");
        type(R.id.editTextPrimaryNo, "9898989898");
        type(R.id.editTextVillage, "Sihor");
        type(R.id.editTextoccupation, "Teacher");
        type(R.id.editTextpost, "Sihor");
        type(R.id.editTextAddress, "Main Bazar");
        ((Spinner) activity.findViewById(R.id.spinnerStudy)).setSelection(3);
        chooseCity(20);
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
    }

    private Map<String, String> submit() throws Exception {
        // The count is taken before the click, so the new entry is found at that index even when
        // earlier tests in the class left entries behind.
        final int stored = server.entries.size();
        activity.findViewById(R.id.btn_apply).performClick();
        // Both conditions are needed: the stored entry shows the post reached the server, and the
        // started activity is the restart the form asks for after success.
        idleUntil(() -> server.entries.size() > stored && shadowOf(activity).peekNextStartedActivity() != null);
        return server.entries.get(stored);
    }

    @Test
    public void addMenuItemOpensTheForm() throws Exception {
        openForm();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AddFragment);
        assertEquals("ADD", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void spinnersFillFromTheApiAndCityShowsItsHintUntilTouched() throws Exception {
        openForm();
        Spinner study = (Spinner) activity.findViewById(R.id.spinnerStudy);
        Spinner state = (Spinner) activity.findViewById(R.id.spinnerState);
        // The study spinner has 5 rows with Graduate at position 3. The state spinner has 3 rows
        // with Gujarat at position 1, which fillForm relies on.
        assertEquals(5, study.getAdapter().getCount());
        assertEquals("Graduate", spinnerRow(study, 3).getText().toString());
        assertEquals(3, state.getAdapter().getCount());
        assertEquals("Gujarat", spinnerRow(state, 1).getText().toString());
        state.setSelection(1);
        Spinner city = (Spinner) activity.findViewById(R.id.spinnerCity);
        idleUntil(() -> city.getVisibility() == View.VISIBLE && city.getAdapter().getCount() == 33);
        // Before any touch, row 0 shows empty text with the hint. After ACTION_DOWN the same row
        // shows the first city, so the hint depends on the touch, not on the selection.
        assertEquals("", spinnerRow(city, 0).getText().toString());
        assertEquals("શહેર", spinnerRow(city, 0).getHint().toString());
        touch(city, MotionEvent.ACTION_DOWN);
        assertEquals("Bhavnagar", spinnerRow(city, 0).getText().toString());
    }

    private static TextView spinnerRow(Spinner spinner, int position) {
        // Asks the adapter for a fresh row view rather than reading what the spinner currently
        // displays.
        return (TextView) spinner.getAdapter().getView(position, null, spinner).findViewById(R.id.text);
    }

    @Test
    public void dateOfBirthPickerFillsTheFieldAsDayMonthYear() throws Exception {
        openForm();
        // The date field opens its picker on ACTION_UP, not on a click.
        touch(activity.findViewById(R.id.editTextDOB), MotionEvent.ACTION_UP);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1985, 3, 7) is 7 April. The expected "7-4-1985"
        // shows the form writes day first and adds one to the month.
        picker.updateDate(1985, 3, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that is always true runs the main looper once, so the picker's callback has
        // been delivered.
        idleUntil(() -> true);
        assertEquals("7-4-1985", ((EditText) activity.findViewById(R.id.editTextDOB)).getText().toString());
    }

    @Test
    public void emailFieldTakesTheChosenAccount() throws Exception {
        openForm();
        activity.findViewById(R.id.edEmail).performClick();
        // Clicking the email field starts an activity for result. The test answers with an account
        // name under KEY_ACCOUNT_NAME, which the form copies into the field.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "chosen@example.com"));
        assertEquals("chosen@example.com", ((EditText) activity.findViewById(R.id.edEmail)).getText().toString());
    }

    @Test
    public void eachMissingFieldShowsItsToastInOrderAndSendsNothing() throws Exception {
        openForm();
        idleUntil(() -> true);
        // In each pair, the second value names the field filled before the click, and the first is
        // the toast that click must show. So the list fixes the form's check order; for example,
        // after first and middle names are filled, the third click must ask for the last name.
        String[][] steps = {
                {"Please enter first name", null},
                {"Please enter middle name", "Fname"},
                {"Please enter last name", "Mname"},
                {"Please enter email", "Lname"},
                {"Please enter date of birth", "email"},
                {"Please select qualification", "dob"},
                {"Please enter primary number", "study"},
                {"Please select state", "primary"},
                {"Please select city", "state"},
                {"Check terms and condition", "city"},
        };
        for (String[] step : steps) {
            if (step[1] != null) {
                fillField(step[1]);
            }
            activity.findViewById(R.id.btn_apply).performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
        }
        idleUntil(() -> true);
        // None of the failed checks may post an entry or restart the activity.
        assertEquals(0, server.entries.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void applyWithoutTheQualificationListAsksForOne() throws Exception {
        // Stopping the server makes the form's list requests fail. The wait ends once the latest
        // dialog exists and is no longer showing.
        server.stop();
        try {
            shadowOf(activity).clickMenuItem(R.id.action_add);
            idleUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The server is restarted in finally, so later tests in the class still have one even
            // if the wait times out.
            server = stubs.DirectoryServer.start();
        }
        // The fields before qualification are filled but the qualification list never loaded. The
        // form must still report qualification as unchosen.
        for (String field : new String[] {"Fname", "Mname", "Lname", "email", "dob"}) {
            fillField(field);
        }
        activity.findViewById(R.id.btn_apply).performClick();
        assertEquals("Please select qualification", ShadowToast.getTextOfLatestToast());
    }

    private void fillField(String field) throws Exception {
        switch (field) {
            case "Fname": type(R.id.editTextFname, "A"); break;
            case "Mname": type(R.id.editTextMname, "B"); break;
            case "Lname": type(R.id.editTextLname, "C"); break;
            case "email": type(R.id.edEmail, "d@example.com"); break;
            case "dob": type(R.id.editTextDOB, "1-1-1990"); break;
            case "study":
                ((Spinner) activity.findViewById(R.id.spinnerStudy)).setSelection(1);
                idleUntil(() -> true);
                break;
            case "primary": type(R.id.editTextPrimaryNo, "9000000000"); break;
            case "state":
                ((Spinner) activity.findViewById(R.id.spinnerState)).setSelection(1);
                final Spinner city = (Spinner) activity.findViewById(R.id.spinnerCity);
                // Choosing the state loads its 33 cities into the city spinner; the wait makes the
                // "city" step find them there.
                idleUntil(() -> city.getVisibility() == View.VISIBLE && city.getAdapter().getCount() == 33);
                break;
            // Touching alone satisfies the city check, because the spinner already has its first
            // city selected.
            case "city": touch(activity.findViewById(R.id.spinnerCity), MotionEvent.ACTION_DOWN); break;
        }
    }

    @Test
    public void completeFormIsStoredAndShowsInItsCity() throws Exception {
        openForm();
        fillForm();
        Map<String, String> entry = submit();
        assertEquals("Your Request has been submited successfully", ShadowToast.getTextOfLatestToast());
        // city_id "21" comes from city position 20, and qualification_id "3" from study position
        // 3.
        assertEquals("21", entry.get("city_id"));
        assertEquals("3", entry.get("qualification_id"));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The form restarts MainActivity on success. A new activity is built from that intent, and
        // the entry must be the first row of Morbi's list.
        activity = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        View row = openCity("Morbi").getAdapter().getView(0, null, null);
        assertEquals("Mahesh Ravji Prajapati", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        assertEquals("9898989898", ((TextView) row.findViewById(R.id.txtCall1)).getText().toString());
        assertEquals("Graduate", ((TextView) row.findViewById(R.id.txt_qualification)).getText().toString());
    }

    @Test
    public void genderAndMaritalStatusDefaultToOneWhenNotChosen() throws Exception {
        openForm();
        fillForm();
        activity.findViewById(R.id.radioFemale).performClick();
        Map<String, String> female = submit();
        // Choosing female sends gender "2", while the untouched marital group sends "1".
        assertEquals("2", female.get("gender"));
        assertEquals("1", female.get("marital_status"));
        // A fresh activity is built because the first submit restarted the app.
        startApp();
        openForm();
        fillForm();
        activity.findViewById(R.id.radioUnm).performClick();
        Map<String, String> unmarried = submit();
        // This time gender is untouched and sends "1", while unmarried sends marital status "2".
        assertEquals("1", unmarried.get("gender"));
        assertEquals("2", unmarried.get("marital_status"));
    }

    @Test
    public void backKeyOnTheFormReturnsHome() throws Exception {
        View form = openForm();
        // The form's root view holds focus after opening, which the back-key handling needs.
        assertTrue(form.isFocused());
        // Robolectric's activity keeps its own current focus, which the key listener reads.
        shadowOf(activity).setCurrentFocus(form);
        // Both key down and key up are sent. The expected result is the home grid back in the
        // container, with the activity not finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertFalse(activity.isFinishing());
        assertEquals("HOME", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
