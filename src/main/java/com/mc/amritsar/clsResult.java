/*
 * Holds the values of a login or server reply: a message, challan id, name, user id, email and
 * mobile. Every field is static, so all instances share one set of values, and any setter
 * overwrites what every other instance returns.
 */
package com.mc.amritsar;

public class clsResult {

	private static String Msg;
	private static long ChallanId;
	private static String Name;
	private static int pkUserInfoId;
	private static String _Email;
	private static String Mobile;



	public void SetChallanId(long _challanId) {
		ChallanId = _challanId; }
	public long GetChallanId() { return ChallanId; }


	public void SetMsg(String _msg) {
		Msg = _msg; }
	public String GetMsg() { return Msg; }


	public void SetName(String _name) {
		Name = _name; }
	public String GetName() { return Name; }



	public void SetEmail(String _email) {
		_Email = _email; }
	public String GetEmail() { return _Email; }


	public void SetUserInfoId(int _pkUserInfoId) {
		pkUserInfoId = _pkUserInfoId; }
	public int GetUserInfoId() { return pkUserInfoId; }

	public void SetMobile(String _Mobile) {
		Mobile = _Mobile; }
	public String GetMobile() { return Mobile; }



}
