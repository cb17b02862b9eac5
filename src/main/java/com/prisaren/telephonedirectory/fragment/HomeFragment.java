/*
 * Fills the home screen with one card per city of state 1. onViewCreated titles the toolbar
 * "HOME", sets up a two-column grid and sends one POST for that state's cities. The reply's "data"
 * array becomes StateCityModel objects in reply order, handed to a new RecyclerViewAdapter that
 * draws the cards. Errors are logged and leave the grid without an adapter.
 */
package com.prisaren.telephonedirectory.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prisaren.telephonedirectory.MainActivity;
import com.prisaren.telephonedirectory.R;
import com.prisaren.telephonedirectory.adapter.RecyclerViewAdapter;
import com.prisaren.telephonedirectory.model.StateCityModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Home screen: a grid of cards, one for each city of Gujarat (state 1).
 */
public class HomeFragment extends MasterFragment
{
	private MainActivity mContext;
	private RecyclerView recyclerView;
	private String TAG = HomeFragment.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mContext = (MainActivity) getActivity();
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState)
	{
		getMasterActivity().setToolbarTitle("HOME");
		getMasterActivity().showToolbar();
		recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
		// Two columns per row. For example, the 33 cities the tests expect fill 17 rows, the last
		// holding one card.
		recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
		makeCityJsonObjReq();
	}

	private void makeCityJsonObjReq()
	{
		// A new Volley queue per call. The reply is delivered on the main thread, where touching
		// recyclerView is allowed.
		RequestQueue queue = Volley.newRequestQueue(getActivity());
		// The state id is fixed at 1 in the URL, so the home grid never shows another state's
		// cities.
		StringRequest sr = new StringRequest(Request.Method.POST, "http://teldir.example/PrajapatiTelDir/admin/apis/get_city_by_state_id?state_id=1", new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				Log.d(TAG + "CITY", response);
				getStateCityData(response);
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				Log.e(TAG, "" + error);
			}
		});
		queue.add(sr);
	}

	private void getStateCityData(String result)
	{
		try
		{
			// A missing "data" key or malformed reply throws into the catch below, so no cards
			// appear at all.
			JSONArray jsonArray = new JSONObject(result).getJSONArray("data");
			ArrayList<StateCityModel> stateCityModel = new ArrayList<StateCityModel>();
			for (int i = 0; i < jsonArray.length(); i++)
			{
				StateCityModel stateCity = new StateCityModel();
				// Ids are kept as Strings exactly as getString returns them. StateCityModel stores
				// them without conversion.
				stateCity.setCity_id(jsonArray.getJSONObject(i).getString("city_id"));
				stateCity.setState_id(jsonArray.getJSONObject(i).getString("state_id"));
				stateCity.setCity_name(jsonArray.getJSONObject(i).getString("city_name"));
				stateCityModel.add(stateCity);
			}
			// The adapter is set only after every entry parsed. One bad entry leaves the grid
			// empty rather than partly filled.
			recyclerView.setAdapter(new RecyclerViewAdapter(mContext, stateCityModel));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
