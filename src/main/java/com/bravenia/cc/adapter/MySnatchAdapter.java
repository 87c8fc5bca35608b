/*
 * Shows the user's auction entries as rows with a title, the user's own bid, the highest bid and
 * its bidder, a live countdown and a corner badge. While an auction runs, each bind starts a
 * CountDownTimer that writes the remaining time into the row. The timer is kept in the row's
 * ViewHolder, so a recycled row cancels it before rebinding. The badge is a new bitmap on each
 * bind: a green band across the top-right corner, with the status text drawn at 45 degrees by
 * drawText. canvas, baseBitmap, paint and timer are fields overwritten on every bind.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravenia.cc.entity.SnatchInfo;
import com.image.ImageLoader;
import com.bravenia.cc.set.DefineData;
import com.obranor.R;

import java.util.List;

public class MySnatchAdapter extends BaseAdapter {
	private Context context;
	private List<SnatchInfo> snatchs;
	private ImageLoader loader;
	/**
	 * DefineData.WhoSW less 30. Rows and badge bitmaps are this wide, and the height y is a fifth
	 * of DefineData.WhoSH.
	 */
	private int x = DefineData.WhoSW - 30;//图标宽
	private int y = DefineData.WhoSH/5;//图标高
	private CountDownTimer timer; 
	private Canvas canvas;
	private Bitmap baseBitmap;
	private Paint paint;

	public MySnatchAdapter(Context context, List<SnatchInfo> snatchs) {
		this.context = context;
		this.snatchs = snatchs;
		loader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return snatchs.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Rotates the canvas about an anchor point, then draws the text at that same point, so the
	 * text runs along the rotated line. For a 1050 by 384 canvas and text 90 wide: 384/4 = 96,
	 * 90/2 = 45 and 45/1.414 ≈ 31.8, giving the anchor (922, 64). The rotation stays on the
	 * canvas, and getView creates a new canvas on each bind.
	 */
	void drawText(Canvas canvas, String text, int canvasWidth, int canvasHeight, Paint paint, float degrees) {
        int textWidth = (int) paint.measureText(text);  //文字宽度
        canvas.rotate(degrees, (int)(canvasWidth-canvasHeight/4-textWidth/2/1.414), (int)((canvasHeight/4-textWidth/2/1.414))); //旋转画布
        canvas.drawText(text, (int)(canvasWidth-canvasHeight/4-textWidth/2/1.414), (int)((canvasHeight/4-textWidth/2/1.414)), paint);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_mysnatch, null);
			viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			viewHolder.image_layout = (LinearLayout) convertView.findViewById(R.id.image_layout);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.my_price = (TextView) convertView.findViewById(R.id.my_price);
			viewHolder.max_price = (TextView) convertView.findViewById(R.id.max_price);
			viewHolder.end_time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final String title = snatchs.get(position).getTitle().trim();
		final String myprice = "我的出价：" + snatchs.get(position).getMyprice() +"云币";
		// The highest bid is marked red in HTML and rendered by Html.fromHtml below, followed by
		// the top bidder's name in brackets.
		final String maxprice = "最高出价：<font color='red'>" + snatchs.get(position).getMaxprice() + "云币</font>（" + snatchs.get(position).getMaxuser() + "）";
		final String status = snatchs.get(position).getStatus();
		// Both sides are in seconds, so getEnd_time is compared as a time in seconds.
		long now = System.currentTimeMillis()/1000;
		long end = snatchs.get(position).getEnd_time();
		final String status_str;
		viewHolder.title.setText(title);
		viewHolder.my_price.setText(myprice);
		viewHolder.max_price.setText(Html.fromHtml(maxprice));
		// Cancelled before a branch is chosen, so a row recycled onto an ended auction also stops
		// its earlier countdown.
		if(viewHolder.timer != null){
			viewHolder.timer.cancel();
			viewHolder.timer = null;
		}
		if(now < end){//还没结束
			status_str = "进行中";
			final ViewHolder holder = viewHolder;
			// A new timer is started on each bind and the field keeps only the newest one. The
			// row's earlier timer is cancelled first, so only one timer writes into its TextView.
			timer = new CountDownTimer((end-now)*1000,1000){

				@Override
				public void onTick(long millisUntilFinished) {
					// Fires about once a second with the time left, formatted by getStandardDate.
					String times = getStandardDate(millisUntilFinished);
						holder.end_time.setText(Html.fromHtml(times));
				}

				@Override
				public void onFinish() {
					holder.end_time.setText("拍卖已结束");
				}
				
			};
			timer.start();
			holder.timer = timer;
		}else{//已结束
			viewHolder.end_time.setText("");
			// Among ended auctions, status "2" shows as 中标. status must be non-null here.
			if(status.equals("2")){
				status_str = "中标！";
			}else{
				status_str = "已结束";
			}
		}
		// The row is fixed at x by y. The picture column is 20 shorter than the row and a fifth of
		// its width.
		viewHolder.layout.getLayoutParams().height = y;
		viewHolder.layout.getLayoutParams().width = x;
		viewHolder.image_layout.getLayoutParams().height = y - 20;
		viewHolder.image_layout.getLayoutParams().width = x/5;

		baseBitmap = null;
		paint = new Paint();
		paint.setStrokeWidth(5);  //设置线宽
		paint.setColor(Color.GREEN);   //背景颜色为绿色
		// A new x by y ARGB_8888 bitmap is allocated on each bind.
		baseBitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(baseBitmap);
		Path path1 = new Path();//绘制角标
		// The path forms a band across the top-right corner. With y = 384 its points are (x, 202),
		// (x, 96), (x - 96, 0) and (x - 202, 0).
		path1.moveTo(x, y/2+10);
		path1.lineTo(x, y/4);
		path1.lineTo(x - y/4,0);
		path1.lineTo(x - y/2 - 10,0);
		path1.close();
		canvas.drawPath(path1, paint);
		paint.setColor(Color.RED);
		paint.setTextSize(30);   //设置文字大小
		// Drawn in red at size 30 and rotated 45 degrees, so it lies along the green band.
		drawText(canvas, status_str, x ,y, paint, 45);  //绘制状态文字
		viewHolder.imageview.setImageBitmap(baseBitmap);   //在ImageView里显示绘制的图片
		loader.DisplayImages(snatchs.get(position).getImage(), context, viewHolder.image);
		return convertView;
	}

	class ViewHolder {
		public RelativeLayout layout;
		public ImageView image;
		public LinearLayout image_layout;
		public ImageView imageview;
		public TextView title;
		public TextView my_price;
		public TextView max_price;
		public TextView end_time;
		public CountDownTimer timer;
	}
	
	//传入毫秒数，返回带HTML颜色标记的时、分、秒文本
	public static String getStandardDate(long timemillis){
	        // 3725000 ms gives m = 3725: that is 1 hour, leaving 125, then 2 minutes, leaving 5,
	        // then 5 seconds. The 截止日期 prefix appears only when at least one hour remains.
	        StringBuffer sb = new StringBuffer();
			long m = timemillis/1000;
			if(m/3600>0){
				sb.append("截止日期：<font color='red'>"+m/3600+ "</font>小时");
				m = m-(m/3600)*3600;
			}else{
				sb.append("<font color='red'>0</font>小时");
			}
			if(m/60>0){
	            sb.append("<font color='red'>"+m/60+"</font>分钟");
	            m = m-(m/60)*60;
			}else{
	            sb.append("<font color='red'>0</font>分钟");
			}
            sb.append("<font color='red'>"+ m +"</font>秒");

	        return sb.toString();
	}

}
