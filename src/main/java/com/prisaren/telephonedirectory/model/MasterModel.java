/*
 * Common Serializable base type that the model classes extend; holds no fields.
 */
package com.prisaren.telephonedirectory.model;

import java.io.Serializable;

public class MasterModel implements Serializable{

	private static final long serialVersionUID = 6608693830502035009L;

}
