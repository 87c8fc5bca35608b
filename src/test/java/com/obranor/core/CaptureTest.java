/*
 * Tests the QR scanner screen that the category tab's scan icon opens. frame() draws a QR code
 * into a synthetic NV21 camera frame, and scanner() fires the preview's surface callbacks so the
 * screen opens its camera; the test then feeds the frame to that camera's preview callback. The
 * first part expects a result dialog holding the decoded text. The second checks that a read still
 * pending when the user taps back shows no dialog.
 */
package com.obranor.core;

import static com.obranor.activity_category.CategoryTest.build;
import static com.obranor.activity_category.CategoryTest.categoryTab;
import static com.obranor.activity_category.CategoryTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obranor.AppTest;
import com.obranor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

public class CaptureTest extends AppTest {
	/** A camera frame (NV21, width x height) showing the QR code of the text, black on white. */
	static byte[] frame(String text, int width, int height) throws Exception {
		// The code is drawn as a height x height square, so it fits the frame's shorter side.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
		// NV21 holds width*height luma bytes and then half as many chroma bytes; at 320 x 240 that
		// is 76800 + 38400 = 115200 bytes. The chroma half stays zero because only luma is
		// written.
		byte[] frame = new byte[width * height * 3 / 2];
		// Centres the square horizontally: (320 - 240) / 2 = 40, so the code fills columns 40 to
		// 279 and the columns on either side stay white.
		int left = (width - height) / 2;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				boolean black = x >= left && x < left + height && code.get(x - left, y);
				// Luma 0 is black and 255 is white.
				frame[y * width + x] = (byte) (black ? 0 : 255);
			}
		}
		return frame;
	}

	/** Starts the scan screen's preview at 320 x 240, as its surface appearing does, and gives its camera. */
	private static Camera scanner(CaptureActivity capture) {
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		SurfaceHolder holder = preview.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// The screen keeps its camera in a private field named "camera", read here by reflection.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Parameters parameters = camera.getParameters();
		// The preview size is set to match the 320 x 240 frames that frame() builds.
		parameters.setPreviewSize(320, 240);
		camera.setParameters(parameters);
		return camera;
	}

	@Test
	public void theScanIconOpensTheScannerThatReadsAQrCodeInThePreview() throws Exception {
		categoryTab().findViewById(R.id.type_icon).performClick();
		CaptureActivity capture = build(CaptureActivity.class, started());
		Camera camera = scanner(capture);
		// The dialog showing before the frame arrives is kept, so the wait below ends only when a
		// different dialog replaces it.
		Dialog loading = ShadowDialog.getLatestDialog();
		shadowOf(camera).invokePreviewCallback(frame("http://localhost/goods/101", 320, 240));
		waitFor(() -> ShadowDialog.getLatestDialog() != loading);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("http://localhost/goods/101", shadowOf(dialog).getMessage().toString());
		assertEquals("二维码扫描成功", shadowOf(dialog).getTitle().toString());
		// A code that is still being read when the screen is left shows nothing on it.
		CaptureActivity left = build(CaptureActivity.class, new Intent(capture, CaptureActivity.class));
		camera = scanner(left);
		// Runs every AsyncTask's background work at once on the calling thread, so the read
		// finishes before back is tapped and only its result's delivery is still queued on the
		// main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		shadowOf(camera).invokePreviewCallback(frame("http://localhost/goods/101", 320, 240));
		left.findViewById(R.id.barcode_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After idling, the latest dialog is still the one from the first screen, so the closed
		// screen showed nothing.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}
}
