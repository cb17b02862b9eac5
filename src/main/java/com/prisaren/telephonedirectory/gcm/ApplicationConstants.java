package com.prisaren.telephonedirectory.gcm;

/**
 * This is interface for saving Application constants.
 * 
 * 
 */

public interface ApplicationConstants 
{
	/**
	 * Sender ID for GCM; it must match the project that sends messages.
	 */
	String GOOGLE_PROJ_ID = "YOUR_GCM_SENDER_ID";

	// Message key for receiving message from GCM
	String MSG_KEY = "message";

	

}
