/*
 * Scans a barcode from the live camera preview. When the preview surface appears, the camera is
 * opened and streams frames to onPreviewFrame, which hands one frame at a time to a background
 * DecodeTask. The preview callback and the task share the decoding flag: it stays set while a
 * frame is decoded, is cleared when a frame yields nothing, and stays set after a hit, so the
 * result dialog appears once. Destroying the surface stops the preview and releases the camera.
 */
package com.obranor.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.obranor.R;
import com.obranor.camera.DefaultOpenCameraInterface;
import com.obranor.executor.AsyncTaskExecManager;
import com.obranor.executor.ResultHandler;
import com.obranor.util.LogUtil;

/**
 * 扫一扫：相机预览的每一帧交给 zxing 识别，识别出二维码或条码后显示其内容。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private static final String TAG = "CaptureActivity";
	private Camera camera;
	private boolean decoding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.barcode_capture);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
		findViewById(R.id.barcode_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = new DefaultOpenCameraInterface().open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			LogUtil.e(TAG, "", e);
			Toast.makeText(this, R.string.barcode_msg_fail, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// The callback is cleared before release, so no frame reaches this activity once the
			// camera is gone. Nulling the field makes a second call do nothing.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames that arrive while one is being decoded are dropped, so at most one DecodeTask
		// runs at a time.
		if (decoding) {
			return;
		}
		decoding = true;
		// The preview size is read for each frame so that the decoder gets the frame's true width
		// and height.
		Camera.Size size = camera.getParameters().getPreviewSize();
		new AsyncTaskExecManager().build().execute(new DecodeTask(size.width, size.height), data);
	}

	/** 在后台识别一帧（NV21 的前 width*height 字节即亮度）；识别不出就等下一帧。 */
	private class DecodeTask extends AsyncTask<byte[], Void, Result> {
		private final int width;
		private final int height;

		DecodeTask(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		protected Result doInBackground(byte[]... data) {
			// The crop covers the whole frame, from offset 0,0 at full width and height, with no
			// horizontal flip.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data[0], width, height, 0, 0, width,
					height, false);
			try {
				return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Result result) {
			// Returns with decoding still set, so no more frames are decoded once the activity is
			// closing.
			if (isFinishing()) {
				return;
			}
			if (result == null) {
				decoding = false;
				return;
			}
			ResultHandler handler = new ResultHandler(ResultParser.parseResult(result));
			BarcodeFormat format = result.getBarcodeFormat();
			// QR, Data Matrix, Aztec and PDF417 pick the two-dimensional title; any other format
			// gets the one-dimensional one.
			boolean twoDimen = format == BarcodeFormat.QR_CODE || format == BarcodeFormat.DATA_MATRIX
					|| format == BarcodeFormat.AZTEC || format == BarcodeFormat.PDF_417;
			new AlertDialog.Builder(CaptureActivity.this)
					.setTitle(twoDimen ? R.string.barcode_tow_dimen_success : R.string.barcode_one_dimen_success)
					.setMessage(handler.getDisplayContents())
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
		}
	}
}
