/*
 * Carries one city record together with its state's record as strings, with a getter and setter
 * for each field and no logic beyond storing values.
 */
package com.prisaren.telephonedirectory.model;

public class StateCityModel extends MasterModel {

	/**
	 * A fixed version id means serialization does not rely on a computed class hash.
	 */
	private static final long serialVersionUID = 6104048947898684570L;

	/**
	 * Every field is public and starts as an empty string, so a getter returns "" rather than null
	 * until a value is set; callers may also write the fields directly.
	 */
	public  String 	city_id="",

    		state_id1="",
    		city_name="",
    		city_created_date="",

    		city_status="",
    		
    		
    		
    		
    		 state_id="",
     		
     		state_name="",
     		state_created_date="",
     		state_status="";


    public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	/**
	 * state_id1 is stored separately from state_id, and nothing here keeps the two equal.
	 */
	public String getState_id1() {
		return state_id1;
	}

	public void setState_id1(String state_id1) {
		this.state_id1 = state_id1;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCity_created_date() {
		return city_created_date;
	}

	public void setCity_created_date(String city_created_date) {
		this.city_created_date = city_created_date;
	}

	public String getCity_status() {
		return city_status;
	}

	public void setCity_status(String city_status) {
		this.city_status = city_status;
	}

	public String getState_id() {
		return state_id;
	}

	public void setState_id(String state_id) {
		this.state_id = state_id;
	}

	public String getState_name() {
		return state_name;
	}

	public void setState_name(String state_name) {
		this.state_name = state_name;
	}

	public String getState_created_date() {
		return state_created_date;
	}

	public void setState_created_date(String state_created_date) {
		this.state_created_date = state_created_date;
	}

	public String getState_status() {
		return state_status;
	}

	public void setState_status(String state_status) {
		this.state_status = state_status;
	}
}
