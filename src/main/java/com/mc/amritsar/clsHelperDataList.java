/*
 * Pairs an integer id with a text value, using bare getters and setters that do no checks.
 */
package com.mc.amritsar;

public class clsHelperDataList {

	private int Id;
	private String Value;

	public void SetId(int _Id) {
		Id = _Id; }
	public int GetId() { return Id; }

	public void SetValue(String _Value) {
		Value = _Value; }
	public String GetValue() { return Value; }




}
