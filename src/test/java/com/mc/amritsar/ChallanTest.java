/*
 * Checks the challan search and status screens against the seeded service: searching by manual or
 * automatic number, the detail fields shown, the not-found alert, and how the challan image reacts
 * to touches. search drives the home menu and search screen up to the search click. shown then
 * waits for the status screen to open and its image to load, so the tests call them in that order.
 */
package com.mc.amritsar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;

public class ChallanTest extends AppTest {

	static FindChallanActivity search(int type, String number) throws InterruptedException {
		HomeActivity home = open(HomeActivity.class, null);
		shadowOf(home).clickMenuItem(R.id.FindChallan);
		FindChallanActivity search = open(FindChallanActivity.class, started(home, FindChallanActivity.class));
		search.radioType.check(type);
		search.txtKeyword.setText(number);
		click(search, R.string.search);
		return search;
	}

	static ChallanStatusActivity shown(FindChallanActivity search) throws InterruptedException {
		ChallanStatusActivity challan = open(ChallanStatusActivity.class, started(search, ChallanStatusActivity.class));
		// The fields are read only once the image view holds a drawable.
		waitFor(() -> challan.img.getDrawable() != null);
		return challan;
	}

	static String text(TextView view) {
		return view.getText().toString();
	}

	@Test
	public void challanIsFoundByEachNumberAndShown() throws Exception {
		ChallanStatusActivity challan = shown(search(R.id.rdoManual, "M-1021"));
		assertEquals(Arrays.asList("5001", "M-1021", "12/03/2026", "North", "B-4", "Hall Bazar", "Near Town Hall",
				"Balwinder Singh", "Karnail Singh", "2000", "Encroachment on the footpath", "Unpaid"),
				Arrays.asList(text(challan.txtChallanId), text(challan.txtChallanNo), text(challan.txtDate), text(challan.txtZone),
						text(challan.txtBlock), text(challan.txtColony), text(challan.txtProperty), text(challan.txtOwnerName),
						text(challan.txtFatherName), text(challan.txtAmt), text(challan.txtRmks), text(challan.txtStatus)));

		challan = shown(search(R.id.rdoAuto, "5002"));
		assertEquals("M-1022", text(challan.txtChallanNo));
		assertEquals("Sunita Rani", text(challan.txtOwnerName));
	}

	@Test
	public void unknownChallanIsNotFound() throws Exception {
		// An automatic search with a manual challan number finds nothing, so the number has to
		// match the chosen type.
		search(R.id.rdoAuto, "M-1021");
		shows("Challan not found.");
	}

	@Test
	public void challanImageMovesWithOneFingerAndZoomsWithTwo() throws Exception {
		// Loads the challan from the service straight into MyApp and opens the status screen with
		// no intent, skipping the search screens.
		MyApp.SetChallanDetail(new WebserviceCall().GetChallan("Auto Challan No", "5001"));
		ChallanStatusActivity challan = open(ChallanStatusActivity.class, null);
		waitFor(() -> challan.img.getDrawable() != null);
		Matrix before = new Matrix(challan.img.getImageMatrix());

		challan.img.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		challan.img.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
		challan.img.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
		Matrix moved = new Matrix(before);
		// A finger down at 10,10 that moves to 40,30 gives an offset of 30,20 on top of the
		// starting matrix.
		moved.postTranslate(30, 20);
		assertEquals(moved, challan.img.getImageMatrix());

		challan.img.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// Pointer index 1 goes down: the two fingers are 100 px apart, with their midpoint at
		// 150,100.
		challan.img.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
		challan.img.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
		Matrix zoomed = new Matrix(moved);
		// Moving the fingers to x 50 and x 250 puts them 200 px apart, so the scale is 200 / 100 =
		// 2 about the saved midpoint, applied on top of the dragged matrix.
		zoomed.postScale(2, 2, 150, 100);
		assertEquals(zoomed, challan.img.getImageMatrix());
	}

	/** A touch with a pointer at each x, y pair. */
	static MotionEvent touch(int action, float... xy) {
		// Pointers get ids 0, 1 and so on in order; a trailing odd value is dropped by the integer
		// division.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Times and meta state are 0, and the x and y precision are 1.
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
