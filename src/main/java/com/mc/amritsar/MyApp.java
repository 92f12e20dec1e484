/*
 * Static holder for session state shared by the activities: the logged-in user, credentials, the
 * ward list and image size loaded after login, the captured photo path and a page address. Values
 * last only as long as the process and start as null or zero until some screen sets them. The
 * credentials and display name are also written to a private preferences file so MainActivity can
 * log in again after a restart, and the GetSaved methods read them back as empty strings when
 * absent.
 */
package com.mc.amritsar;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class MyApp {

	public static boolean _ErrorType=false;
	/**
	 * Name of the preferences file; MainActivity also opens it directly to read and clear the same
	 * keys.
	 */
	public static final String PREFS_NAME="MyLDH_Log";
	private  static  String _url;
	private static  String _password;
	private  static  String _username;
	private static boolean _showSplash;
	/**
	 * Target side length in pixels for photo resizing, fetched from the server after login.
	 */
	private static  int _imageSize;
	private static int pkColonyId;
	/**
	 * Filled from the server ward list after login and used as NewChallan's spinner items; null
	 * until then.
	 */
	private static  ArrayList<String> _Colony;
	private static  ArrayList<String> _workList;
	private static  String _Area;
	private static  ArrayList<clsHelperDataList> _wardListNew;
	private static Bitmap _imageData;
	/**
	 * Login reply; MainActivity sets a placeholder with id 0 after a failed login.
	 */
	private static clsResult UserInfo;
	private static clsChallanDetail _challanDetail;
	private static String _imagePath;
	public static clsWsDetails billInfo;
	/**
	 * Set to the logged-in user id after a successful login; NewChallan sends it with each upload.
	 */
	private static int Id;
	/**
	 * Path of the last captured photo file; NewChallan checks it before saving and decodes the
	 * image from it.
	 */
	private static String ImgName;

	public static String AppName="City Portal";



	public static int getUserId()
	{
		return Id;
	}
	public static void setUserId(int _userId)
	{
		Id=_userId;
	}
	
	/**
	 * Instance field, separate from the static _imagePath, so it is only reachable through a MyApp
	 * object.
	 */
	private String ImgPath;
	public String getImagePath() {
		return ImgPath;
	}
	public void setImagePath(String imagePath) {
		this.ImgPath = imagePath;
	}
	public static String getImageName() {
		return ImgName;
	}
	public static void setImageName(String imageName) {
		ImgName = imageName;
	}

	public static  ArrayList<String> GetColony()
	{
		return _Colony;
	}
	public static  void SetColony(ArrayList<String> _Colonies)
	{
		_Colony=_Colonies;
	}
	
	public static void SetImage(Bitmap _image)
	{
		_imageData=_image;
	}
	
	public static Bitmap GetImage()
	{
		return _imageData;
	}
	
	/**
	 * Returns the text unchanged; callers pass exception strings through it before showing them.
	 */
	public static String GetErrorMsg(String _errorMsg)
	{
		return _errorMsg;
	}

	
	public static void  SetChallanDetail(clsChallanDetail challanDetail)
	{
		_challanDetail=challanDetail;
	}
	
	public static clsChallanDetail GetChallanDetail()
	{
		return _challanDetail;
	}
	
	public static void  SetImagePath(String _path)
	{
		_imagePath=_path;
	}
	
	public static String GetImagePath()
	{
		return _imagePath;
	}
	
	public static void  SetImageSize(int _size)
	{
		_imageSize=_size;
	}
	
	public static int GetImageSize()
	{
		return _imageSize;
	}
	
	public static void  SetArea(String _area)
	{
		_Area=_area;
	}
	
	public static String GetArea()
	{
		return _Area;
	}
	
	public static void  SetColonyId(int _colonyId)
	{
		pkColonyId=_colonyId;
	}
	
	public static int GetColonyId()
	{
		return pkColonyId;
	}
	
	public static  ArrayList<String> GetWorkList()
	{
		return _workList;
	}
	public static  void SetWorkList(ArrayList<String> _works)
	{
		_workList=_works;
	}
	
	//new ward list
	public static  ArrayList<clsHelperDataList> GetWardListNew()
	{
		return _wardListNew;
	}
	public static  void SetWardListNew(ArrayList<clsHelperDataList> _wards)
	{
		_wardListNew=_wards;
	}
	
	
	
	public static  void SetUrl(String url)
	{
		_url=url;
	}
	
	public static  String GetUrl()
	{
		return _url;
	}

	public static void SetUsername(String user)
	{
		_username=user;
	}
	
	public static String GetUsername()
	{
		return _username;
	}
		
	public static void SetPassword(String password)
	{
		_password=password;
	}
	
	public static String GetPassword()
	{
		return _password;
	}
	
	public static void SetShowSplash(Boolean showSplash)
	{
		_showSplash=showSplash;
	}
	
	public static boolean GetShowSplash()
	{
		return _showSplash;
	}
	
	public static void SetUserInfo(clsResult _UserInfo)
	{
		UserInfo=_UserInfo;
	}
	
	public static clsResult GetUserInfo()
	{
		return UserInfo;
	}
	
	/**
	 * commit writes synchronously before returning; passing three empty strings is how callers
	 * clear the stored login.
	 */
	public static void savePreferences(String _user, String _pwd, String _Name, Context _context)
	{
		SharedPreferences settings = _context.getSharedPreferences(MyApp.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("Username", _user);
		editor.putString("Password", _pwd);
		editor.putString("Name", _Name);
		editor.commit();
	}
	/**
	 * Missing keys are turned from null into empty strings, as in the two readers below.
	 */
	public static String GetSavedUsername(Context _context)
	{
		SharedPreferences settings = _context.getSharedPreferences(MyApp.PREFS_NAME, Context.MODE_PRIVATE);
		String _user = settings.getString("Username", null);
		if(_user==null){_user="";}
		return _user;
	}

	public static String GetSavedName(Context _context)
	{
		SharedPreferences settings = _context.getSharedPreferences(MyApp.PREFS_NAME, Context.MODE_PRIVATE);
		String _Name = settings.getString("Name", null);
		if(_Name==null){_Name="";}
		return _Name;
	}
	
	public static String GetSavedPassword(Context _context)
	{
		SharedPreferences settings = _context.getSharedPreferences(MyApp.PREFS_NAME, Context.MODE_PRIVATE);
		String _pwd = settings.getString("Password", null);
		if(_pwd==null){_pwd="";}
		return _pwd;
	}
	
}
