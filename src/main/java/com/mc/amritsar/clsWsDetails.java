/*
 * Package-private fields with no accessors, read directly by same-package code.
 */
package com.mc.amritsar;

public class clsWsDetails {


	int IdNo;
	String PropertyNo;
	String Name;
	String Mobile;
	String Block;
	String BillPeriod;
	/**
	 * Balance is a boxed Float and may be null.
	 */
	Float Balance;

}
