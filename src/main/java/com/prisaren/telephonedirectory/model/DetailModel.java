/*
 * Holds one directory entry as fourteen Strings taken straight from the JSON reply. Fields are
 * public and also have getters; nothing is checked, parsed or converted.
 */
package com.prisaren.telephonedirectory.model;

/**
 * One directory entry as get_number_by_city_id lists it, with its city, state and qualification
 * names joined in.
 */
public class DetailModel extends MasterModel {

	/**
	 * Every value is kept as the text received, including dob and both phone numbers. The names
	 * match the JSON keys DetailFragment reads, spellings such as vilage_name and
	 * qualification_tittle included.
	 */
	public String first_name, middle_name, last_name, address, marital_status, dob, vilage_name, mobile_no, mobile_no1, post, occupation, city_name, qualification_tittle, state_name;

	/**
	 * The fourteen parameters are in the same order as the fields. Callers must keep that order,
	 * because all are Strings and a swapped pair still compiles.
	 */
	public DetailModel(String first_name, String middle_name, String last_name, String address, String marital_status, String dob, String vilage_name, String mobile_no, String mobile_no1, String post, String occupation, String city_name, String qualification_tittle, String state_name) {
		this.first_name = first_name;
		this.middle_name = middle_name;
		this.last_name = last_name;
		this.address = address;
		this.marital_status = marital_status;
		this.dob = dob;
		this.vilage_name = vilage_name;
		this.mobile_no = mobile_no;
		this.mobile_no1 = mobile_no1;
		this.post = post;
		this.occupation = occupation;
		this.city_name = city_name;
		this.qualification_tittle = qualification_tittle;
		this.state_name = state_name;
	}

	public String getFirst_name() {
		return first_name;
	}

	public String getMiddle_name() {
		return middle_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public String getAddress() {
		return address;
	}

	public String getMarital_status() {
		return marital_status;
	}

	public String getDob() {
		return dob;
	}

	public String getVilage_name() {
		return vilage_name;
	}

	public String getMobile_no() {
		return mobile_no;
	}

	public String getMobile_no1() {
		return mobile_no1;
	}

	public String getPost() {
		return post;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getQualification_tittle() {
		return qualification_tittle;
	}

	public String getState_name() {
		return state_name;
	}
}
