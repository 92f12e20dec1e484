/*
 * Checks WebserviceCall's answers: a login gives the user's id, or 0 for a wrong password; the
 * ward list keeps each ward's id and name in order; and when the service can't be reached, each
 * call gives its empty or default value.
 */
package com.mc.amritsar;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class WebserviceCallTest extends AppTest {

	@Test
	public void loginAnswersTheUsersId() {
		assertEquals(1, new WebserviceCall().Login("harpreet", "Secret#1"));
		assertEquals(0, new WebserviceCall().Login("harpreet", "Secret#2"));
	}

	@Test
	public void wardListKeepsEachWardsIdAndName() {
		ArrayList<clsHelperDataList> wards = new WebserviceCall().GetObjectWardList();
		assertEquals(3, wards.size());
		assertEquals(1, wards.get(0).GetId());
		assertEquals("Hall Bazar", wards.get(0).GetValue());
		assertEquals(2, wards.get(1).GetId());
		assertEquals("Ranjit Avenue", wards.get(1).GetValue());
	}

	@Test
	public void unreachableServiceGivesNoUserNoBillNoWorksAndTheDefaultImageSize() {
		// With the JVM's HTTP proxy port set to 1, where nothing is expected to listen, each
		// request fails, so the asserts below check only the fallback values; the property stays
		// set for the rest of the JVM run.
		System.setProperty("http.proxyPort", "1");
		WebserviceCall com = new WebserviceCall();
		assertEquals(0, com.Login2("harpreet", "Secret#1").GetUserInfoId());
		assertEquals(0, com.GetBalance(1001).IdNo);
		assertEquals(400, com.GetImageSizeFromServer());
		assertEquals(0, com.GetWorkListByWard("1").size());
	}
}
