/*
 * Makes SOAP 1.1 calls to the web services through ksoap2, with one public method per remote
 * operation. Each method sets SOAP_ACTION and builds request with its parameters, then calls
 * SetEnvelope, which wraps that request in a .NET-style envelope with a new transport for the
 * current url; finally it calls the transport and parses the reply. Because request, envelope,
 * transport and url are instance fields, one instance must not run two calls at once. Errors
 * raised inside the calls are caught and turned into default results such as 0, empty lists or
 * objects with a zero id.
 */
package com.mc.amritsar;

import android.util.Log;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class WebserviceCall {

	/**
	 * Used both as the request element's namespace and, with the method name appended, as the
	 * SOAPAction value.
	 */
	String namespace = "http://propertytax.municipal.example/";
	/**
	 * GetBalance replaces this value, and because SetEnvelope reads this field, every later call
	 * on the same instance then goes to that other endpoint.
	 */
	private String url = "http://propertytax.municipal.example/WebServices/IconSecureAccess.asmx";
	SoapObject request = null;
	SoapObject objMessages = null;

	SoapSerializationEnvelope envelope;
	AndroidHttpTransport androidHttpTransport;

	String SOAP_ACTION;

	WebserviceCall() {
	}

	/**
	 * Must run after request is assigned, since it puts the current request into a new envelope.
	 * Setting dotNet makes ksoap2 write parameters the way ASP.NET services expect. A failure here
	 * is only logged, and envelope and transport keep their earlier values.
	 */
	protected void SetEnvelope() {
		try {
			envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			androidHttpTransport = new AndroidHttpTransport(url);
			// With debug on, the transport keeps dumps of the raw request and response.
			androidHttpTransport.debug = true;

		} catch (Exception ex) {
			Log.d("SetEnvelope error:", ex.getMessage());
		}
	}

	/**
	 * Returns the integer the service sends back, or 0 when the call or parsing fails; for
	 * example, a non-numeric reply makes parseInt throw, and the method returns 0.
	 */
	public int Login(String Username, String Password) {

		int _result = 0;

		try {
			String MethodName = "Login";
			SOAP_ACTION = namespace + MethodName;
			request = new SoapObject(namespace, MethodName);
			request.addProperty("Username", Username);
			request.addProperty("Password", Password);

			SetEnvelope();

			try {

				androidHttpTransport.call(SOAP_ACTION, envelope);
				// getResponse gives the first value in the reply body, and its text must be a
				// plain integer.
				_result = Integer.parseInt(envelope.getResponse().toString());

			} catch (Exception ex) {
				Log.d("web service error1:", ex.getMessage());
				_result = 0;
			}
		} catch (Exception ex) {
			Log.d("web service error2:", ex.getMessage());
			_result = 0;
		}
		return _result;
	}

	/**
	 * Follows the same pattern as Login, except that the inner catch returns 0 without logging.
	 */
	public int UpdateEmail(int UserInfoId, String email) {
		int _result = 0;
		try {
			String MethodName = "UpdateEmail";
			SOAP_ACTION = namespace + MethodName;
			request = new SoapObject(namespace, MethodName);
			request.addProperty("pkUserInfoId", UserInfoId);
			request.addProperty("_email", email);
			SetEnvelope();
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				_result = Integer.parseInt(envelope.getResponse().toString());
			} catch (Exception ex) {
				_result = 0;
			}
		} catch (Exception ex) {
			Log.d("web service error2:", ex.getMessage());
			_result = 0;
		}
		return _result;
	}

	/**
	 * The endpoint switch happens before the try block and stays in effect for this instance.
	 */
	public clsWsDetails GetBalance(int AccNo) {

		// Define URL
		url = "http://wspayment.municipal.example/WebServices/IconSecureAccess.asmx";

		// Method Name
		String MethodName = "GetBillDetails";

		// Create Result Object
		clsWsDetails _result = new clsWsDetails();

		try {
			SOAP_ACTION = namespace + MethodName;
			request = new SoapObject(namespace, MethodName);
			request.addProperty("AccountNo", AccNo);

			SetEnvelope();

			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// bodyIn is the response body, and property 0 is the returned record. Its named
				// fields are copied one by one, so a missing or malformed field throws and stops
				// the copying partway.
				SoapObject tt = (SoapObject) ((SoapObject) envelope.bodyIn)
						.getProperty(0);
				_result.IdNo = Integer
						.parseInt(tt.getProperty("IdNo").toString());
				_result.Name = tt.getProperty("Name").toString();
				_result.PropertyNo = tt.getProperty("PropertyNo").toString();
				_result.Mobile = tt.getProperty("Mobile").toString();
				_result.Block = tt.getProperty("Block").toString();
				_result.BillPeriod = tt.getProperty("BillPeriod").toString();
				_result.Balance = Float.parseFloat(tt.getProperty("Balance")
						.toString());

			} catch (Exception ex) {
				Log.d("web service error1:", ex.getMessage());
				// An IdNo of 0 marks failure; fields copied before the error keep their values.
				_result.IdNo = 0;
			}
		} catch (Exception ex) {
			Log.d("web service error2:", ex.getMessage());
			_result.IdNo = 0;
		}
		return _result;
	}

	/**
	 * Returns the user record from the SecureAccess operation; a pkUserInfoId of 0 marks a failed
	 * login or a failed call.
	 */
	public clsResult Login2(String Username, String Password) {

		String MethodName = "SecureAccess";
		clsResult _result = new clsResult();

		try {
			SOAP_ACTION = namespace + MethodName;
			request = new SoapObject(namespace, MethodName);
			request.addProperty("Username", Username);
			request.addProperty("Password", Password);

			SetEnvelope();

			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				SoapObject tt = (SoapObject) ((SoapObject) envelope.bodyIn)
						.getProperty(0);

				_result.SetUserInfoId(Integer.parseInt(tt
						.getProperty("pkUserInfoId").toString()));
				_result.SetName(tt.getProperty("Name").toString());
				// Email and Mobile are set only when their values are non-null, while Name is
				// always copied.
				Object email = tt.getProperty("Email");
				if (email != null) {
					_result.SetEmail(email.toString());
				}
				Object Mobile = tt.getProperty("Mobile");
				if (Mobile != null) {
					_result.SetMobile(Mobile.toString());
				}
			} catch (Exception ex) {
				Log.d("web service error1:", ex.getMessage());
				_result.SetUserInfoId(0);
			}
		} catch (Exception ex) {
			Log.d("web service error2:", ex.getMessage());
			_result.SetUserInfoId(0);
		}
		return _result;
	}

	public int GetImageSizeFromServer() {
		String MethodName = "GetImageSize";
		// The method returns 400 whenever the call or parsing fails, because the catch below is
		// empty.
		int size = 400;

		try {
			SOAP_ACTION = namespace + MethodName;
			request = new SoapObject(namespace, MethodName);

			SetEnvelope();

			androidHttpTransport.call(SOAP_ACTION, envelope);
			size = Integer.parseInt(envelope.getResponse().toString());

		} catch (Exception ex) {
		}
		return size;
	}

	/**
	 * Calls GetCategoryList and collects each item's ComplaintCategoryName. It returns an empty
	 * list when setup fails, and only the items added so far when the call or parsing fails
	 * partway.
	 */
	public ArrayList<String> GetWardList() {
		ArrayList<String> _wardList = new ArrayList<String>();
		try {

			String MethodName = "GetCategoryList";
			SOAP_ACTION = namespace + MethodName;
			request = new SoapObject(namespace, MethodName);

			SetEnvelope();
		} catch (Exception ex) {
			return _wardList;
		}

		try {

			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject result = (SoapObject) envelope.getResponse();
			Integer _count = result.getPropertyCount();

			// Runs from index 0 to count minus 1, so a count of 0 adds nothing.
			for (int i = 0; i <= _count - 1; i++) {
				_wardList.add(((SoapObject) result.getProperty(i))
						.getProperty("ComplaintCategoryName").toString());
			}
			return _wardList;
		} catch (Exception ex) {
		}
		return _wardList;
	}

	/**
	 * Builds id and name pairs from the GetWardList reply, reading pkWardId and WardName from each
	 * item, with the same partial-list behavior on errors.
	 */
	public ArrayList<clsHelperDataList> GetObjectWardList() {
		ArrayList<clsHelperDataList> _wardList = new ArrayList<clsHelperDataList>();
		try {

			String MethodName = "GetWardList";
			SOAP_ACTION = namespace + MethodName;
			request = new SoapObject(namespace, MethodName);

			SetEnvelope();
		} catch (Exception ex) {
			return _wardList;
		}

		try {

			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject result = (SoapObject) envelope.getResponse();
			Integer _count = result.getPropertyCount();

			for (int i = 0; i <= _count - 1; i++) {
				SoapObject tt = (SoapObject) result.getProperty(i);

				clsHelperDataList _data = new clsHelperDataList();
				_data.SetId(Integer.parseInt(tt
						.getProperty("pkWardId").toString()));
				_data.SetValue(tt.getProperty("WardName")
						.toString());
				_wardList.add(_data);
			}
			return _wardList;
		} catch (Exception ex) {
		}
		return _wardList;
	}

	/**
	 * Scans the GetWardList reply for the first item whose WardName equals ward exactly and
	 * returns its pkWardId. A trailing space or a difference in case gives no match and returns 0,
	 * and so does any error.
	 */
	public int GetWardIdFromWardName(String ward) {

		try {

			String MethodName = "GetWardList";
			SOAP_ACTION = namespace + MethodName;
			request = new SoapObject(namespace, MethodName);
			SetEnvelope();

			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				SoapObject result = (SoapObject) envelope.getResponse();
				Integer _count = result.getPropertyCount();

				for (int i = 0; i <= _count - 1; i++) {
					SoapObject tt = (SoapObject) result.getProperty(i);
					Log.d("test", tt.getProperty("WardName").toString());
					if (ward.equals(tt.getProperty("WardName").toString())) {
						return Integer.parseInt(tt.getProperty("pkWardId")
								.toString());
					}
				}
			} catch (Exception ex) {
				return 0;
			}

			return 0;
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Sends the ward id as a string property. Errors are logged, and the method returns an empty
	 * list or the names added before the error.
	 */
	public ArrayList<String> GetWorkListByWard(String pkWardId) {

		ArrayList<String> _works = new ArrayList<String>();

		try {
			Log.d("Soap Obj param", pkWardId);
			String MethodName = "GetWorkListByWard";
			SOAP_ACTION = namespace + MethodName;
			request = new SoapObject(namespace, MethodName);
			request.addProperty("pkWardId", pkWardId);

			SetEnvelope();
			try {

				androidHttpTransport.call(SOAP_ACTION, envelope);
				SoapObject result = (SoapObject) envelope.getResponse();
				Integer _count = result.getPropertyCount();

				for (int i = 0; i <= _count - 1; i++) {
					_works.add(((SoapObject) result.getProperty(i)).getProperty(
							"WorkName").toString());
				}
			} catch (Exception ex) {
				Log.d("web service error1:", ex.toString());
			}

		} catch (Exception ex) {
			Log.d("web service error2:", ex.toString());
		}
		return _works;

	}

	/**
	 * Sends a report with every field as a string, including _Image, and returns the server's Id
	 * and Message. On failure the id is 0 and the message holds the exception text, prefixed with
	 * App Error 1 for the call stage or App Error 2 for the setup stage.
	 */
	public clsResult UploadImage(String _categoryName, String _description,
			String _pkUserInfoId, String _Latitude, String _Longitude,
			String _Image, String _IMEI, String _simSrNo, String _appPhoneNo,
			String _localIP) {

		clsResult _result = new clsResult();
		try {

			String MethodName = "UploadImage";
			SOAP_ACTION = namespace + MethodName;
			request = new SoapObject(namespace, MethodName);
			request.addProperty("_categoryName", _categoryName);
			request.addProperty("_description", _description);
			request.addProperty("_pkUserInfoId", _pkUserInfoId);
			request.addProperty("_Latitude", _Latitude);
			request.addProperty("_Longitude", _Longitude);
			request.addProperty("_Image", _Image);
			request.addProperty("_IMEI", _IMEI);
			request.addProperty("_simSrNo", _simSrNo);
			request.addProperty("_appPhoneNo", _appPhoneNo);
			request.addProperty("_localIP", _localIP);

			SetEnvelope();
			try {

				androidHttpTransport.call(SOAP_ACTION, envelope);
				SoapObject tt = (SoapObject) ((SoapObject) envelope.bodyIn)
						.getProperty(0);
				// Id is parsed as a long, so a non-numeric Id ends in the catch below with id 0.
				_result.SetChallanId(Long.parseLong(tt.getProperty("Id")
						.toString()));
				_result.SetMsg(tt.getProperty("Message").toString());

			} catch (Exception ex) {
				_result.SetChallanId(0);
				_result.SetMsg("App Error 1 : " + ex.toString());
			}

		} catch (Exception ex) {
			_result.SetChallanId(0);
			_result.SetMsg("App Error 2 : " + ex.toString());
		}
		return _result;
	}

	/**
	 * Looks up one record by _type and Keyword. Each field is copied as text except the two
	 * numeric ids, and a pkChallanId of 0 signals any failure, including a missing field.
	 */
	public clsChallanDetail GetChallan(String _type, String Keyword) {

		clsChallanDetail _detail = new clsChallanDetail();
		try {

			String MethodName = "GetChallan";
			SOAP_ACTION = namespace + MethodName;
			request = new SoapObject(namespace, MethodName);
			request.addProperty("_type", _type);
			request.addProperty("Keyword", Keyword);

			SetEnvelope();
			try {

				androidHttpTransport.call(SOAP_ACTION, envelope);
				SoapObject tt = (SoapObject) ((SoapObject) envelope.bodyIn)
						.getProperty(0);

				_detail.SetpkChallanId(Long.parseLong(tt
						.getProperty("pkChallanId").toString()));
				_detail.SetManual_Challan_No(tt.getProperty("Manual_Challan_No")
						.toString());
				_detail.SetAuto_Challan_No(Long.parseLong(tt
						.getProperty("Auto_Challan_No").toString()));
				_detail.SetChallan_Date(tt.getProperty("Challan_Date")
						.toString());
				_detail.SetZone(tt.getProperty("Zone").toString());
				_detail.SetBlock(tt.getProperty("Block").toString());
				_detail.SetColony(tt.getProperty("Colony").toString());
				_detail.SetLandMark(tt.getProperty("LandMark").toString());
				_detail.SetOwner(tt.getProperty("Owner").toString());
				_detail.SetFatherName(tt.getProperty("FatherName").toString());
				_detail.SetAmount(tt.getProperty("Amount").toString());
				_detail.SetRemarks(tt.getProperty("Remarks").toString());
				_detail.SetChallanStatus(tt.getProperty("ChallanStatus")
						.toString());
				_detail.SetImageData(tt.getProperty("ImageData").toString());
				_detail.SetLatitude(tt.getProperty("Latitude")
						.toString());
				_detail.SetLongitude(tt.getProperty("Longitude").toString());

			} catch (Exception ex) {
				_detail.SetpkChallanId(0);
			}

		} catch (Exception ex) {
			_detail.SetpkChallanId(0);
		}
		return _detail;
	}

}
