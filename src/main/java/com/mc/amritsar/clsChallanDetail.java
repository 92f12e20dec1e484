/*
 * A plain holder for one challan record, with its identifiers, date, location, owner details,
 * amount, remarks, status, image data and coordinates. Callers fill it through the setters and
 * read it back through the getters. Nothing here validates, converts or links one field to
 * another. Amounts, dates and coordinates are kept as text, so callers do any parsing or
 * formatting.
 */
package com.mc.amritsar;

public class clsChallanDetail {


	/**
	 * The two long ids are primitives, so they read as 0 until set. Every String field reads as
	 * null until its setter is called.
	 */
	private long pkChallanId;
	private String Manual_Challan_No;
	private long Auto_Challan_No;
	private String Challan_Date;
	private String Zone;
	private String Block;
	private String Colony;
	private String LandMark;
	private String Owner;
	private String FatherName;
	/**
	 * The amount is stored as a String, so a non-numeric value is accepted without complaint.
	 */
	private String Amount;
	private String Remarks;
	private String ChallanStatus;

	/**
	 * The image travels as a String, so it sits in this object with the other text fields.
	 */
	private String ImageData;
	/**
	 * Latitude and Longitude are Strings, and nothing here checks their range or format.
	 */
	private String Latitude;
	private String Longitude;


	public long GetpkChallanId() { return pkChallanId;}
	public void SetpkChallanId(long _pkChallanId) { pkChallanId = _pkChallanId; }

	public String GetManual_Challan_No() { return Manual_Challan_No;}
	public void SetManual_Challan_No(String _Manual_Challan_No) { Manual_Challan_No = _Manual_Challan_No; }

	public long GetAuto_Challan_No() { return Auto_Challan_No;}
	public void SetAuto_Challan_No(long _Auto_Challan_No) { Auto_Challan_No = _Auto_Challan_No; }

	public String GetChallan_Date() { return Challan_Date;}
	public void SetChallan_Date(String _Challan_Date) { Challan_Date = _Challan_Date; }

	public String GetZone() { return Zone;}
	public void SetZone(String _Zone) { Zone = _Zone; }

	public String GetBlock() { return Block;}
	public void SetBlock(String _Block) { Block = _Block; }

	public String GetColony() { return Colony;}
	public void SetColony(String _Colony) { Colony = _Colony; }

	public String GetLandMark() { return LandMark;}
	public void SetLandMark(String landMark) { this.LandMark = landMark; }

	public String GetOwner() { return Owner;}
	public void SetOwner(String owner) { this.Owner = owner; }

	public String GetFatherName() { return FatherName;}
	public void SetFatherName(String fatherName) { this.FatherName = fatherName; }

	public String GetAmount() { return Amount;}
	public void SetAmount(String amount) { this.Amount = amount; }

	public String GetRemarks() { return Remarks;}
	public void SetRemarks(String remarks) { this.Remarks = remarks; }

	public String GetChallanStatus() { return ChallanStatus;}
	public void SetChallanStatus(String challanStatus) { this.ChallanStatus = challanStatus; }

	public String GetImageData() { return ImageData;}
	public void SetImageData(String imageData) { this. ImageData = imageData; }

	public String GetLatitude() { return Latitude;}
	public void SetLatitude(String latitude) { this. Latitude = latitude; }

	public String GetLongitude() { return Longitude;}
	public void SetLongitude(String longitude) {this. Longitude = longitude; }




}
