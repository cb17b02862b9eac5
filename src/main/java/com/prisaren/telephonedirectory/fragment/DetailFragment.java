/*
 * Shows the entries of one city. onViewCreated reads the city id and name from the arguments,
 * titles the toolbar, wires the search box, then sends one POST carrying the city id. The reply's
 * "data" array becomes a list of DetailModel objects, which a new DetailAdapter shows. From then
 * on, each change in the search box goes through that adapter's filter; until the reply arrives
 * detailAdapter is null, so typing does nothing.
 */
package com.prisaren.telephonedirectory.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prisaren.telephonedirectory.MainActivity;
import com.prisaren.telephonedirectory.R;
import com.prisaren.telephonedirectory.adapter.DetailAdapter;
import com.prisaren.telephonedirectory.model.DetailModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One city's entries (arguments "city_id" and "city_name"), searchable by first name.
 */
public class DetailFragment extends MasterFragment
{
	private MainActivity mContext;
	private ListView listView;
	private DetailAdapter detailAdapter;
	private String cityID, cityName;
	private String TAG = DetailFragment.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mContext = (MainActivity) getActivity();
		return inflater.inflate(R.layout.fragment_detail, container, false);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState)
	{
		// The id arrives as a Serializable and is cast, so callers must put a String under
		// "city_id" or this throws ClassCastException. A fragment created without arguments throws
		// NullPointerException here.
		cityID = (String) getArguments().getSerializable("city_id");
		cityName = getArguments().getString("city_name");
		getMasterActivity().setToolbarTitle(cityName);
		getMasterActivity().showToolbar();
		listView = (ListView) v.findViewById(R.id.listView);
		EditText editTextSearch = (EditText) v.findViewById(R.id.editTextSearch);
		editTextSearch.addTextChangedListener(new TextWatcher()
		{
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Text typed before the reply has built the adapter is ignored. Filtering only
				// starts with the next change after the list exists.
				if (detailAdapter != null)
					detailAdapter.getFilter().filter(s);
			}

			public void afterTextChanged(Editable s) {}
		});
		makeNumberJsonObjReq();
	}

	private void makeNumberJsonObjReq()
	{
		// A new Volley queue is built for every call. Volley runs the request on its own threads
		// and delivers onResponse or onErrorResponse on the main thread.
		RequestQueue queue = Volley.newRequestQueue(getActivity());
		// The city id travels as a query parameter of the URL. The POST sends no body parameters.
		StringRequest sr = new StringRequest(Request.Method.POST, "http://teldir.example/PrajapatiTelDir/admin/apis/get_number_by_city_id?city_id=" + cityID, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				Log.d(TAG + "NUMBER", response);
				getNumberData(response);
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				// Failures are only logged, so the list stays empty and search stays inert.
				Log.e(TAG, "" + error);
			}
		});
		queue.add(sr);
	}

	private void getNumberData(String result)
	{
		try
		{
			// Expects an object whose "data" key holds an array. A missing key or non-JSON reply
			// throws, is caught below, and leaves the screen with no adapter.
			JSONArray jsonArray = new JSONObject(result).getJSONArray("data");
			ArrayList<DetailModel> detailModel = new ArrayList<DetailModel>();
			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject o = jsonArray.getJSONObject(i);
				// getString throws if any of these fourteen keys is absent, so one incomplete
				// entry drops the whole list, not just that entry. Arguments must follow the
				// DetailModel constructor's order; all are Strings, so a swapped pair still
				// compiles.
				detailModel.add(new DetailModel(o.getString("first_name"), o.getString("middle_name"),
						o.getString("last_name"), o.getString("address"), o.getString("marital_status"),
						o.getString("dob"), o.getString("vilage_name"), o.getString("mobile_no"),
						o.getString("mobile_no1"), o.getString("post"), o.getString("occupation"),
						o.getString("city_name"), o.getString("qualification_tittle"), o.getString("state_name")));
			}
			// The adapter is set only once the whole list is built. It also gets the city name
			// from the arguments, not from each entry.
			detailAdapter = new DetailAdapter(mContext, R.layout.contact_detail_list_item, detailModel, cityName);
			listView.setAdapter(detailAdapter);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
