/*
 * Holds one search result's agency name, vendor id and display address as strings, each exposed
 * through a getter and setter pair.
 */
package com.prisaren.telephonedirectory.model;

public class SearchModel extends MasterModel{
	
	private String agency_name;
	
	public String getAgency_name() {
		return agency_name;
	}

	public void setAgency_name(String agency_name) {
		this.agency_name = agency_name;
	}

	public String getVendor_id() {
		return vendor_id;
	}

	public void setVendor_id(String vendor_id) {
		this.vendor_id = vendor_id;
	}
	
	
	public String getDisplay_address() {
		return display_address;
	}

	public void setDisplay_address(String display_address) {
		this.display_address = display_address;
	}

	/**
	 * These two fields start null, like agency_name, until their setters run.
	 */
	private String vendor_id;
	private String display_address;

}
