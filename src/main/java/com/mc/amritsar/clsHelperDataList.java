package com.mc.amritsar;

public class clsHelperDataList {

	/**
	 * Both fields are static, so every instance shares one Id and one Value; the last Set call on
	 * any instance wins.
	 */
	private static int Id;
	private static String Value;

	public void SetChallanId(int _Id) {
		Id = _Id; }
	public int GetChallanId() { return Id; }

	public void SetValue(String _Value) {
		Value = _Value; }
	public String GetValue() { return Value; }




}
