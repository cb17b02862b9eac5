/*
 * Holds a qualification's id and title as strings through plain getters and setters; both fields
 * stay null until set.
 */
package com.prisaren.telephonedirectory.model;

public class QualificationModel extends MasterModel{

	/**
	 * Package-private, so same-package classes can also read these fields directly.
	 */
	String qualification_id,qualification_tittle;

	public String getQualification_id() {
		return qualification_id;
	}

	public void setQualification_id(String qualification_id) {
		this.qualification_id = qualification_id;
	}

	public String getQualification_tittle() {
		return qualification_tittle;
	}

	public void setQualification_tittle(String qualification_tittle) {
		this.qualification_tittle = qualification_tittle;
	}
	
	
}
