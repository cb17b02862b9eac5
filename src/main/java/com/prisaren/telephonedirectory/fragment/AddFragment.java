/*
 * Shows a form for adding a directory entry and sends it to a server. When the view is created,
 * qualifications and states are fetched and placed in two spinners. Picking a state fetches that
 * state's cities into a third spinner. The apply button checks the fields in a fixed order and
 * posts them as form parameters. The lists, the selected ids and the activity's selectedCity flag
 * are shared between the listeners and the response handlers, and the spinner listeners depend on
 * each list staying aligned with its adapter by position. The back key is handled on the root view
 * and returns to HomeFragment.
 */
package com.prisaren.telephonedirectory.fragment;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prisaren.telephonedirectory.MainActivity;
import com.prisaren.telephonedirectory.R;
import com.prisaren.telephonedirectory.adapter.CityAdapter;
import com.prisaren.telephonedirectory.adapter.QualificationAdapter;
import com.prisaren.telephonedirectory.adapter.StateAdapter;
import com.prisaren.telephonedirectory.model.QualificationModel;
import com.prisaren.telephonedirectory.model.StateCityModel;
import com.prisaren.telephonedirectory.model.StateModel;
import com.google.android.gms.common.AccountPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the form views, the model lists behind the three spinners, and the selection values that
 * the submit request reads from these fields at send time.
 */
@SuppressLint("SetJavaScriptEnabled")
public class AddFragment extends MasterFragment
{
	/**
	 * Cached in onCreateView and used afterwards for toasts, the selectedCity flag,
	 * MasterStateCityModel and fragment replacement, so every later callback depends on the cast
	 * to MainActivity having succeeded.
	 */
	private MainActivity mContext;
	private EditText Fname, Lname, PrimaryNo, OtherNo, Village;
	private Button btn_apply;
	private Spinner spinnerCity, spinnerStudy, spinnerState;
	private EditText editTextMname,editTextDOB,editTextoccupation,editTextpost,editTextAddress;
	private TextView txtgender,txtstatus;
	TextView txttermscondition;
	private ProgressDialog pDialog;
	private EditText edEmail;
	private String TAG = AddFragment.class.getSimpleName();
	/**
	 * Replaced as a whole each time cities are parsed; the city spinner listener indexes it by
	 * position, so it must be the same list the current CityAdapter was built on.
	 */
	private ArrayList<StateCityModel> stateCityModel= new ArrayList<StateCityModel>();
	/**
	 * Index 0 is always the placeholder with id "0" added during parsing, so spinner position n
	 * maps to element n, and server states start at position 1.
	 */
	private ArrayList<StateModel> stateModel = new ArrayList<StateModel>();
	private ArrayList<QualificationModel> qualificationModel = new ArrayList<QualificationModel>();
	CityAdapter cityAdapter;
	/**
	 * Set only by the city spinner's selection callback and null until a city list has loaded;
	 * sent as city_id.
	 */
	private String cityID;
	private RadioGroup radioSexGroup;
	private RadioGroup radioMstatusGroup;
	DialogFragment newFragment;
	/**
	 * Both hold "1" or "2" from the radio groups and stay null until a button is checked;
	 * getParams fills in "1" for whichever is missing.
	 */
	String gender;
	String status;
	Typeface font;
	CheckBox checkBox;
	private Pattern emailPattern = Patterns.EMAIL_ADDRESS;
	private ArrayList<String> possibleEmail = new ArrayList<String>();
	/**
	 * Matched in onActivityResult to recognise the result of the account chooser opened from the
	 * email field.
	 */
	private static final int REQUEST_CODE_EMAIL = 1;
	int selectedId;
	int selectedStatusId;
	/**
	 * Both start at "0", the id given to the placeholder rows, so the validation reads "0" as
	 * nothing chosen until a real row is selected.
	 */
	String studyId = "0";
	String stateId = "0";
	/**
	 * Any touch on the city spinner counts as choosing a city, because it sets the activity flag
	 * the validation checks. It then refreshes the adapter so rows are redrawn after the flag
	 * changes, and returns false so the spinner still handles the touch and opens.
	 */
	private View.OnTouchListener citySpinnerTouchListener = new View.OnTouchListener() {

	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	    	// Dereferences cityAdapter, which exists only after the first city response has been
	    	// parsed.
	    	mContext.selectedCity = true;
	    	cityAdapter.notifyDataSetChanged();
	    	return false;
	    }
	};
	/**
	 * The activity is captured before inflation because every later listener and response handler
	 * reaches the activity through mContext.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState)
	{
		mContext = (MainActivity) getActivity();
		return inflater.inflate(R.layout.activity_add, container, false);
	}

	/**
	 * Wires all views, listeners and the progress dialog, then starts the qualification and state
	 * request. The dialog must exist before that request, because showProgressDialog uses it.
	 */
	@Override
	public void onViewCreated(View v, Bundle savedInstanceState)
	{
		getMasterActivity().setToolbarTitle("ADD");
		getMasterActivity().showToolbar();
		setHasOptionsMenu(true);
		Fname = (EditText) v.findViewById(R.id.editTextFname);
		Lname = (EditText) v.findViewById(R.id.editTextLname);
		PrimaryNo = (EditText) v.findViewById(R.id.editTextPrimaryNo);
		OtherNo = (EditText) v.findViewById(R.id.editTextOtherNo);
		Village = (EditText) v.findViewById(R.id.editTextVillage);
		edEmail = (EditText) v.findViewById(R.id.edEmail);
		editTextMname = (EditText) v.findViewById(R.id.editTextMname);
		editTextDOB = (EditText) v.findViewById(R.id.editTextDOB);
		editTextoccupation = (EditText) v.findViewById(R.id.editTextoccupation);
		editTextpost = (EditText) v.findViewById(R.id.editTextpost);
		editTextAddress = (EditText) v.findViewById(R.id.editTextAddress);
		txtgender = (TextView) v.findViewById(R.id.txtgender);
		txtstatus = (TextView) v.findViewById(R.id.txtstatus);
		txttermscondition = (TextView) v.findViewById(R.id.txttermscondition);
		spinnerCity = (Spinner) v.findViewById(R.id.spinnerCity);
		spinnerStudy = (Spinner) v.findViewById(R.id.spinnerStudy);
		spinnerState = (Spinner) v.findViewById(R.id.spinnerState);
		btn_apply = (Button) v.findViewById(R.id.btn_apply);
		checkBox = (CheckBox) v.findViewById(R.id.checkBox);
		
		// Loads the font from assets and applies it to every input and the button. The two labels
		// also get their text here in code rather than from the layout.
		font = Typeface.createFromAsset(getMasterActivity().getAssets(), "shruti.ttf");  
		Fname.setTypeface(font);
		Lname.setTypeface(font);
		PrimaryNo.setTypeface(font);
		OtherNo.setTypeface(font);
		Village.setTypeface(font);
		edEmail.setTypeface(font);
		editTextMname.setTypeface(font);
		editTextDOB.setTypeface(font);
		editTextoccupation.setTypeface(font);
		editTextpost.setTypeface(font);
		editTextAddress.setTypeface(font);
		btn_apply.setTypeface(font);
	    txtgender.setText("જાતી");
	    txtgender.setTypeface(font);
	    txtstatus.setText("વૈવાહિક સ્થિતિ");
	    txtstatus.setTypeface(font);
	    radioSexGroup = (RadioGroup) v.findViewById(R.id.radioSex);
	    radioMstatusGroup = (RadioGroup) v.findViewById(R.id.radioMstatusGroup);
	    // Maps the two radio buttons to the codes sent as gender; any other id leaves the previous
	    // value untouched.
	    radioSexGroup.setOnCheckedChangeListener( 
	    	        new RadioGroup.OnCheckedChangeListener() {
	    	            @SuppressLint("ShowToast")
	    	            public void onCheckedChanged(RadioGroup group, int checkedId) {
	    	                switch (checkedId) {
	    	                    case R.id.radioMale:
	    	                    	gender="1";
	    	                        break;
	    	                    case R.id.radioFemale:
	    	                    	gender="2";
	    	                        break;
	    	                }
	    	            }
	    	        }
	    	    );
	    // Same mapping for marital status; status stays null until one of the two buttons is
	    // checked.
	    radioMstatusGroup.setOnCheckedChangeListener( 
    	        new RadioGroup.OnCheckedChangeListener() {
    	            @SuppressLint("ShowToast")
    	            public void onCheckedChanged(RadioGroup group, int checkedId) {
    	                switch (checkedId) {
    	                    case R.id.radioM:
    	                    	status="1";
    	                        break;
    	                    case R.id.radioUnm:
    	                    	status="2";
    	                        break;
    	                }
    	            }
    	        }
    	    );
	    
	    // The flag lives on the activity and so outlives this fragment; resetting it makes a fresh
	    // form require a new city touch.
	    mContext.selectedCity = false;
	    
	    // One dialog fragment instance is reused for every tap on the date field.
	    newFragment = new SelectDateFragment();
	    editTextDOB.setOnTouchListener(new View.OnTouchListener() {
	 		public boolean onTouch(View v, MotionEvent event) {
	 			// The picker opens only when the finger lifts, so a single tap shows it once.
	 			// Returning false lets the field handle the touch as well.
	 			if (event.getAction() == MotionEvent.ACTION_UP) {
	 				newFragment.show(getFragmentManager(), "DatePicker");
	 			}
	 			return false;
	 		}
	 	});
	    // The HTML anchor becomes a tappable link only because LinkMovementMethod is installed
	    // below; without it the text would show but not respond.
	    txttermscondition.setText(Html.fromHtml("<a href='http://teldir.example/PrajapatiTelDir/terms&conditions.html'>Terms and conditions</a>"));
	    txttermscondition.setClickable(true);
	    txttermscondition.setMovementMethod(LinkMovementMethod.getInstance());
	    // On these fields a back key press calls onResume, which focuses the root view again and
	    // re-installs its key listener. The next back release then reaches that listener.
	    // Returning true consumes the press here.
	    Fname.setOnKeyListener(new View.OnKeyListener()
	    {
	        public boolean onKey(View v, int keyCode, KeyEvent event)
	        {
	            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
	            {
	                onResume();
	                return true;
	            }
	            return false;
	        }
	    });
	    Lname.setOnKeyListener(new View.OnKeyListener()
	    {
	        public boolean onKey(View v, int keyCode, KeyEvent event)
	        {
	            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
	            {
	                onResume();
	                return true;
	            }
	            return false;
	        }
	    });
	    edEmail.setOnKeyListener(new View.OnKeyListener()
	    {
	        public boolean onKey(View v, int keyCode, KeyEvent event)
	        {
	            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
	            {
	                onResume();
	                return true;
	            }
	            return false;
	        }
	    });
	    PrimaryNo.setOnKeyListener(new View.OnKeyListener()
	    {
	        public boolean onKey(View v, int keyCode, KeyEvent event)
	        {
	            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
	            {
	                onResume();
	                return true;
	            }
	            return false;
	        }
	    });
	    OtherNo.setOnKeyListener(new View.OnKeyListener()
	    {
	        public boolean onKey(View v, int keyCode, KeyEvent event)
	        {
	            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
	            {
	                onResume();
	                return true;
	            }
	            return false;
	        }
	    });
	    Village.setOnKeyListener(new View.OnKeyListener()
	    {
	        public boolean onKey(View v, int keyCode, KeyEvent event)
	        {
	            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
	            {
	                onResume();
	                return true;
	            }
	            return false;
	        }
	    });
		// The checks run in order and stop at the first failure with a toast. Other number,
		// village, occupation, post and address are optional, and email is only checked for being
		// non-empty. The request is sent only when every check passes.
		btn_apply.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (Fname.getText().toString().equalsIgnoreCase(""))
					Toast.makeText(mContext, "Please enter first name",Toast.LENGTH_SHORT).show();
				else if (editTextMname.getText().toString().equalsIgnoreCase(""))
					Toast.makeText(mContext, "Please enter middle name",Toast.LENGTH_SHORT).show();
				else if (Lname.getText().toString().equalsIgnoreCase(""))
					Toast.makeText(mContext, "Please enter last name",Toast.LENGTH_SHORT).show();
				else if (edEmail.getText().toString().equalsIgnoreCase(""))
					Toast.makeText(mContext, "Please enter email",Toast.LENGTH_SHORT).show();
				else if (editTextDOB.getText().toString().equalsIgnoreCase(""))
					Toast.makeText(mContext, "Please enter date of birth",Toast.LENGTH_SHORT).show();
				else if (studyId.equalsIgnoreCase("0"))
					Toast.makeText(mContext, "Please select qualification",Toast.LENGTH_SHORT).show();
				else if (PrimaryNo.getText().toString().equalsIgnoreCase(""))
					Toast.makeText(mContext, "Please enter primary number",Toast.LENGTH_SHORT).show();
				else if (stateId.equalsIgnoreCase("0"))
					Toast.makeText(mContext, "Please select state",Toast.LENGTH_SHORT).show();
				else if (!mContext.selectedCity)
					Toast.makeText(mContext, "Please select city",Toast.LENGTH_SHORT).show();
				else if (!(checkBox.isChecked()))
					Toast.makeText(mContext, "Check terms and condition",Toast.LENGTH_SHORT).show();
				else
					makeAddJsonObjReq();
			}

		});
		// Non-cancelable, so the user cannot dismiss it while a request is running; the three
		// requests share this one dialog.
		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		
		makeQualificationStateReq();
		edEmail.setVisibility(View.VISIBLE);
		// Tapping the email field opens the system account chooser limited to the "com.google"
		// account type. If no activity can handle the intent, the exception is ignored and the
		// field stays editable by hand.
		edEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
	                Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
	                startActivityForResult(intent, REQUEST_CODE_EMAIL);
	            } catch (ActivityNotFoundException e) {

	            }
			}
		});
		
		spinnerCity.setOnTouchListener(citySpinnerTouchListener);
		// Reads the city id by position from stateCityModel. With no placeholder in that list,
		// position 0 is a real city.
		spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
		    {
		    	cityID = stateCityModel.get(position).getCity_id();
		    }
		    public void onNothingSelected(AdapterView<?> parent) 
		    {
		    }
		});
		
		// A Spinner also reports its initial position after an adapter is set. This therefore runs
		// for the placeholder row with stateId "0" and issues a city request for it, besides
		// running on each real state change.
		spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    public void onItemSelected(AdapterView<?> parent, View view,int position, long id){
		        stateId = stateModel.get(position).getState_id();
		        Log.d("stateId", ""+stateId);
		        makeCityJsonObjReq();
		    }
		    public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		// Stores the qualification id; the placeholder at position 0 puts "0" back, which the
		// validation rejects.
		spinnerStudy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
		    {
		    	studyId = qualificationModel.get(position).getQualification_id();
		    }
		    public void onNothingSelected(AdapterView<?> parent) 
		    {
		    }
		});
	}

	/**
	 * Only REQUEST_CODE_EMAIL is handled. A cancelled chooser returns a result other than
	 * RESULT_OK and leaves the email field unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		    case REQUEST_CODE_EMAIL:
		        if (resultCode == mContext.RESULT_OK)
		        {
		            // The account name of the chosen account is written into the email field as
		            // the address.
		            String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
		            edEmail.setText(accountName);
		        }
		    break;
		}
		
	}

	/**
	 * Builds a new Volley queue per call and posts the form. On any response the dialog is hidden,
	 * a success toast shows and MainActivity is started; on a network or HTTP error only a failure
	 * toast shows. The response body is logged but not inspected.
	 */
	private void makeAddJsonObjReq()
	{
		showProgressDialog();
		RequestQueue queue = Volley.newRequestQueue(getActivity());
		StringRequest sr = new StringRequest(Request.Method.POST,"http://teldir.example/PrajapatiTelDir/admin/apis/add_number",new Response.Listener<String>()
			{
	    		   @Override
	    		   public void onResponse(String response) 
	    		   {
	    		     Log.d(TAG + "ADD",response);
						 hideProgressDialog();
						 Toast.makeText(mContext, "Your Request has been submited successfully", Toast.LENGTH_LONG).show();
						 startActivity(new Intent(getActivity(), MainActivity.class));
	    		   }
			},new Response.ErrorListener()
			{
	    		   @Override
	    		   public void onErrorResponse(VolleyError error) 
	    		   {
	    		     hideProgressDialog();
	    		     Toast.makeText(mContext, "Your Request could not be submitted", Toast.LENGTH_LONG).show();
	    		   }
	    		}
		) 
		{
				// Volley calls this when it encodes the body, so the field values are read at send
				// time, not when the button was pressed.
				@Override
	    		protected Map<String, String> getParams()
				{
	    			Map<String, String> params = new HashMap<String, String>();
					params.put("first_name", Fname.getText().toString());
					params.put("last_name", Lname.getText().toString());
					params.put("email", edEmail.getText().toString());
					params.put("mobile_no", PrimaryNo.getText().toString());
					params.put("mobile_no1", OtherNo.getText().toString());
					params.put("vilage_name", Village.getText().toString());
					params.put("city_id", cityID);
					params.put("middle_name", editTextMname.getText().toString());
					params.put("dob", editTextDOB.getText().toString());
					params.put("qualification_id", studyId);
					params.put("post", editTextpost.getText().toString());
					params.put("occupation", editTextoccupation.getText().toString());
					params.put("address", editTextAddress.getText().toString());
					// Missing selections default to "1" and are written back into the fields, so
					// later submissions keep the default. Example: only the female button is
					// checked, giving gender "2" and status null, so the third branch sends gender
					// "2" and marital_status "1".
					if((gender!= null) && (status!=null)){
						params.put("gender", gender);
					    params.put("marital_status", status);
					} else if((status== null) && (gender!=null)){
						status= "1";
						params.put("gender", gender);
					    params.put("marital_status", status);
					} else if((status!= null) && (gender==null)){
						gender= "1";
						params.put("gender", gender);
					    params.put("marital_status", status);
					} else{
						gender= "1";
						status= "1";
						params.put("gender", gender);
					    params.put("marital_status", status);
					}
					Log.d("gender", ""+gender);
					Log.d("status", ""+status);
	    			return params;
	    		  }
	    		  
    		  // Sets the form-encoded content type on the headers sent with the request.
    		  @Override
    		  public Map<String, String> getHeaders() throws AuthFailureError
    		  {
    		      Map<String, String>  params = new HashMap<String, String>();
    		      params.put("Content-Type","application/x-www-form-urlencoded");
    		      return params;
    		  }
    		  
    		};
    			queue.add(sr);
		}
	
	/**
	 * Posts with an empty parameter map. On success it parses the response before hiding the
	 * dialog. On error it only hides the dialog, which leaves both spinners without adapters, so
	 * stateId stays "0" and the validation keeps asking for a state.
	 */
	private void makeQualificationStateReq()
    {
    	showProgressDialog();
    	RequestQueue queue = Volley.newRequestQueue(getActivity());
    	StringRequest sr = new StringRequest(Request.Method.POST,"http://teldir.example/PrajapatiTelDir/admin/apis/get_qualification_state",new Response.Listener<String>() 
    			{
    		   @Override
    		   public void onResponse(String response) 
    		   {
    		     Log.d(TAG + "QUALI_STATE",response);
    		     getQualificationStateData(response);
    		     hideProgressDialog();
    		   }
    		   
    			},new Response.ErrorListener()
    			{
    		   @Override
    		   public void onErrorResponse(VolleyError error) 
    		   {
    		     hideProgressDialog();
    		   }
    		}
    		) {
    		  @Override
    		  protected Map<String, String> getParams() 
    		  {
    		    Map<String, String> params = new HashMap<String, String>();
    		    return params;
    		  };  
    		  
    		  @Override
    		  public Map<String, String> getHeaders() throws AuthFailureError
    		  {
    		      Map<String, String>  params = new HashMap<String, String>();
    		      params.put("Content-Type","application/x-www-form-urlencoded");
    		      return params;
    		  }
    		};
    	
    			queue.add(sr);
    }
	
	/**
	 * Expects a JSON object whose "data" object holds the arrays "qualification" and "sate", each
	 * element carrying string ids and names. A missing key throws into the catch, which shows a
	 * toast and leaves the spinners without new adapters.
	 */
	private void getQualificationStateData(String result){
		try
	    {
	    JSONObject jObject = new JSONObject(result);
	    Log.d("CITY",jObject.toString());
		JSONObject	jsonobj = jObject.getJSONObject("data");
		JSONArray qualification = jsonobj.getJSONArray("qualification");
		JSONArray sate = jsonobj.getJSONArray("sate");
		// New lists are built rather than cleared, so an adapter made from an earlier response
		// keeps its own list.
		stateModel = new ArrayList<StateModel>();
		qualificationModel = new ArrayList<QualificationModel>();
		// Placeholder rows with id "0" go in first. Example: a response with two states gives an
		// adapter of three rows, and position 2 selects the second server state.
		StateModel statem = new StateModel();
		statem.setState_id("0");
		statem.setState_name("રાજ્ય ");
		stateModel.add(statem);
		QualificationModel qualiM = new QualificationModel();
		qualiM.setQualification_id("0");
		qualiM.setQualification_tittle("લાયકાત પસંદ કરો ");
		qualificationModel.add(qualiM);
	    for(int i = 0; i < qualification.length(); i++) 
	    {	
	    	QualificationModel quali = new QualificationModel();
	    	quali.setQualification_id(qualification.getJSONObject(i).getString("qualification_id"));
	    	quali.setQualification_tittle(qualification.getJSONObject(i).getString("qualification_tittle"));
		    qualificationModel.add(quali);
	    }
	    for(int i = 0; i < sate.length(); i++) 
	    {	
	    	StateModel state = new StateModel();
	    	state.setState_id(sate.getJSONObject(i).getString("state_id"));
	    	state.setState_name(sate.getJSONObject(i).getString("state_name"));
		    stateModel.add(state);
	    }
	    // Hands the activity the current city list object. getStateCityData later assigns a new
	    // list to the field, so the activity keeps whichever list object was passed here.
	    mContext.MasterStateCityModel = stateCityModel;
		QualificationAdapter rcAdapter = new QualificationAdapter(mContext,qualificationModel);
	    spinnerStudy.setAdapter(rcAdapter);
	    StateAdapter stateAdapter = new StateAdapter(mContext,stateModel);
	    spinnerState.setAdapter(stateAdapter);
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
	    	Toast.makeText(mContext, "Could not load qualifications and states", Toast.LENGTH_SHORT).show();
	    }
	}
	
	/**
	 * The state id goes in the URL query and the body parameters are empty. Success parses the
	 * cities and then hides the dialog; an error only hides it, leaving any earlier city list in
	 * place.
	 */
	private void makeCityJsonObjReq()
    {
    	showProgressDialog();
    	RequestQueue queue = Volley.newRequestQueue(getActivity());
    	StringRequest sr = new StringRequest(Request.Method.POST,"http://teldir.example/PrajapatiTelDir/admin/apis/get_city_by_state_id?state_id="+stateId,new Response.Listener<String>() 
    			{
    		   @Override
    		   public void onResponse(String response) 
    		   {
    		     Log.d(TAG + "STATE & CITY",response);
    		     getStateCityData(response);
    		     hideProgressDialog();
    		   }
    		   
    			},new Response.ErrorListener()
    			{
    		   @Override
    		   public void onErrorResponse(VolleyError error) 
    		   {
    		     hideProgressDialog();
    		   }
    		}
    		) {
    		  @Override
    		  protected Map<String, String> getParams() 
    		  {
    		    Map<String, String> params = new HashMap<String, String>();
    		    return params;
    		  };  
    		  
    		  @Override
    		  public Map<String, String> getHeaders() throws AuthFailureError
    		  {
    		      Map<String, String>  params = new HashMap<String, String>();
    		      params.put("Content-Type","application/x-www-form-urlencoded");
    		      return params;
    		  }
    		};
    	
    			queue.add(sr);
    }
	
	/**
	 * Expects "data" to be an array of cities, each with city_id, state_id, city_name,
	 * city_created_date and city_status as strings. Any missing field throws into the catch, which
	 * shows a toast.
	 */
	private void getStateCityData(String result){
		try
	    {
	    JSONObject jObject = new JSONObject(result);
	    Log.d("CITY",jObject.toString());
	    JSONArray jsonArray = jObject.getJSONArray("data");
	    // Clearing empties the list object currently shared with the previous adapter before the
	    // field is pointed at a new list.
	    stateCityModel.clear();
	    stateCityModel = new ArrayList<StateCityModel>();
	    for(int i=0; i<jsonArray.length();i++)
	    {	 
	    	StateCityModel stateCity = new StateCityModel();
	    	stateCity.setCity_id(jsonArray.getJSONObject(i).getString("city_id"));
	    	stateCity.setState_id(jsonArray.getJSONObject(i).getString("state_id"));
	    	stateCity.setCity_name(jsonArray.getJSONObject(i).getString("city_name"));
	    	stateCity.setCity_created_date(jsonArray.getJSONObject(i).getString("city_created_date"));
	    	stateCity.setCity_status(jsonArray.getJSONObject(i).getString("city_status"));
		    stateCityModel.add(stateCity);
	    }
	    // A fresh adapter is built for each response, which keeps the spinner's positions aligned
	    // with the new stateCityModel that the city listener reads.
	    spinnerCity.setVisibility(View.VISIBLE);
	    cityAdapter =new CityAdapter(mContext,stateCityModel);
	    spinnerCity.setAdapter(cityAdapter);
	    cityAdapter.notifyDataSetChanged();
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
	    	Toast.makeText(mContext, "Could not load cities", Toast.LENGTH_SHORT).show();
	    }
	}

	/**
	 * The guard keeps overlapping requests from calling show on a dialog that is already showing.
	 */
	private void showProgressDialog()
	{

		if (!pDialog.isShowing())
			pDialog.show();
	}

	/**
	 * hide rather than dismiss keeps the same dialog object ready for the next request to show
	 * again.
	 */
	private void hideProgressDialog()
	{
		if (pDialog.isShowing())
			pDialog.hide();
	}
	/**
	 * Makes the root view focusable in touch mode and gives it focus so it receives key events.
	 * Its listener handles only the back key release, hides the soft keyboard for the focused
	 * window and replaces this screen with HomeFragment, consuming the event.
	 */
	@Override
    public void onResume()
  {
      super.onResume();
      getView().setFocusableInTouchMode(true);
      getView().requestFocus();
      getView().setOnKeyListener(new View.OnKeyListener()
      {
          @Override
          public boolean onKey(View v, int keyCode, KeyEvent event)
          {
              if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
              {
            	  InputMethodManager inputManager = (InputMethodManager)
				  mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 

				inputManager.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(),
													InputMethodManager.HIDE_NOT_ALWAYS);
				mContext.replaceFragment(new HomeFragment());
				return true;
              }
				
              return false;
          }
      });
  }
/**
 * Date picker dialog that starts on today's date and writes the chosen date into the DOB field.
 */
public static class SelectDateFragment extends DialogFragment implements
	DatePickerDialog.OnDateSetListener {
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
         final Calendar calendar = Calendar.getInstance();
         int yy = calendar.get(Calendar.YEAR);
         int mm = calendar.get(Calendar.MONTH);
         int dd = calendar.get(Calendar.DAY_OF_MONTH);
         DatePickerDialog dpDialog=new DatePickerDialog(getActivity(), this, yy, mm, dd);
         // Capping the maximum date one second before now keeps future dates out of the picker.
         dpDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
         return dpDialog;
    }
	/**
	 * The picker's month is zero-based, so it is shifted by one before formatting.
	 */
	public void onDateSet(DatePicker view, int yy, int mm, int dd) {
               populateSetDate(yy, mm+1, dd);
         }
         /**
          * Writes day-month-year with no zero padding, for example 1990, month index 2, day 5
          * becomes "5-3-1990". The static class has no reference to the outer form, so it finds
          * the field through the activity.
          */
         public void populateSetDate(int year, int month, int day) {
        	 ((EditText) getActivity().findViewById(R.id.editTextDOB)).setText(day+"-"+month+"-"+year);
         }
}

/**
 * Spinner adapter that shows account names. It is an inner class because it reads mContext and
 * possibleEmail from the enclosing fragment. The inflater is fetched when an instance is created,
 * so mContext must already be set by then.
 */
public class accountAdapter extends ArrayAdapter<String> {

	LayoutInflater lInflater = (LayoutInflater) mContext
			.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);

		public accountAdapter(Context ctx, int txtViewResourceId,
				ArrayList<String> accountList) {
			super(ctx, txtViewResourceId, accountList);
		}
	
		/**
		 * The closed spinner and its dropdown use the same row layout, built by getCustomView.
		 */
		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			return getCustomView(position, cnvtView, prnt);
		}
		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			return getCustomView(pos, cnvtView, prnt);
		}

		/**
		 * Inflates a new row on every call instead of reusing convertView. The row text comes from
		 * possibleEmail by position, while the row count comes from the list given to the
		 * constructor, so both must hold the same entries in the same order.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			View mySpinner = lInflater.inflate(R.layout.custom_spinner, parent,
					false);
			TextView account_name = (TextView) mySpinner
					.findViewById(R.id.text);
			account_name.setText(possibleEmail.get(position));
			return mySpinner;
		}
		
	}
}
