/*
 * Shows a single app-wide loading dialog with a custom layout, an animated image, a message and a
 * cancel button, all held in static fields. Each show rebuilds the dialog through init and cancels
 * one still showing. For the query-in-progress message it also starts a 35-second timer that shows
 * a failure toast and closes the dialog. cancel closes the dialog, stops that timer, then runs the
 * registered CancleEvent; the button and the timer close the dialog without running that callback.
 */
package com.bravenia.cc.set;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obranor.R;

public class ProgressDialogTool {
	private static ProgressDialog progressDialog;
	private static View progressView;
	private static TextView msgTv;
	private static ImageView planeView;
	private static Animation progressAnimation;
	private static ImageButton imageButton;
	static boolean flag;
	private static CancleEvent mCancleEvent;
	/**
	 * Bound to the looper of the thread that first loads this class; the timeout runnable runs on
	 * that thread.
	 */
	static Handler handler = new Handler();
	private static Context contexts;
	private static void init(Context context) {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.cancel();
		progressDialog = new ProgressDialog(context);
		progressView = LayoutInflater.from(context).inflate(
				R.layout.layout_loading, null);
		
		imageButton = (ImageButton) progressView.findViewById(R.id.progress_cancle);
		planeView = (ImageView) progressView.findViewById(R.id.progress_plane);
		msgTv = (TextView) progressView.findViewById(R.id.loading_message);
		progressAnimation = AnimationUtils.loadAnimation(context,
				R.anim.progress_anim);
		flag = true;
	}

	/**
	 * Uses the context from the most recent show call for the failure toast.
	 */
	static Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(contexts, "查询失败，请重试",
						Toast.LENGTH_LONG).show();
				progressDialog.cancel();
				handler.removeCallbacks(this);
			}
		};
		
		
	public static void show(Context context, String message) {
		contexts = context;
		init(context);
		Log.i("info", "Loading显示");
		msgTv.setText(message);
		progressDialog.setCancelable(false);//点击返回键和Dialog外面都无效
		progressDialog.show();
		Window window2 = progressDialog.getWindow();
		// Set after show so that it replaces the content ProgressDialog puts in its window when it
		// is first shown.
		window2.setContentView(progressView);
        planeView.startAnimation(progressAnimation);
        
		
		
		// The timeout applies only when message equals this exact text; cancel compares the
		// displayed text the same way before it removes the timer.
		if(message.equals("正在查询,请稍候....")){
			handler.postDelayed(runnable, 35000);
			imageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					handler.removeCallbacks(runnable);
					progressDialog.cancel();
				}
			});
		}else{
			imageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					progressDialog.cancel();
				}
			});
		}

        
	}
	
	
	public static void cancel() {
		if(msgTv != null && msgTv.getText().equals("正在查询,请稍候....")){
			handler.removeCallbacks(runnable);
		}
		Log.i("info", "Loading消失");
		if (progressDialog != null)
			progressDialog.cancel();
		flag = false;
		if (mCancleEvent != null)
			mCancleEvent.doWithCancle();
	}

	/**
	 * Only one callback is kept; a new one replaces the old, and it stays registered through later
	 * show and cancel cycles.
	 */
	public static void setCancleEvent(CancleEvent cancleEvent) {
		mCancleEvent = cancleEvent;
	}

	/**
	 * Callback run at the end of cancel().
	 */
	public interface CancleEvent {
		public void doWithCancle();
	}
	

	
}
