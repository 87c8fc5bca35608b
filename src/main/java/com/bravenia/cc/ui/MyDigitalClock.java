/*
 * Uses the DigitalClock widget as a countdown to endTime instead of a wall clock. When the view is
 * attached, a Runnable redraws the text once per second, aligned to whole seconds of uptime. It
 * computes the remaining seconds, formats them with dealTime, and calls the ClockListener once at
 * five minutes left and once when the time ends. setEndTime sets the target and re-arms the
 * five-minute callback. A settings observer keeps mFormat in line with the system's 12- or 24-hour
 * setting.
 */
package com.bravenia.cc.ui;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import java.util.Calendar;

public class MyDigitalClock extends DigitalClock 
{

    Calendar mCalendar;
    private static final String m12 = "h:mm aa";
    private static final String m24 = "k:mm";
    private FormatChangeObserver mFormatChangeObserver;
    
    private Runnable mTicker;
    private Handler mHandler;
    
    private boolean mTickerStopped = false;
    private String mFormat;
    
    private long endTime;
    /**
     * This field is static, so it holds the remaining seconds last computed by any instance.
     */
    public static long distanceTime;
    private static boolean isFirst;
    private ClockListener mClockListener;
    /**
     * Keeps remainFiveMinutes to one call per end time. Only setEndTime clears it.
     */
    private boolean mFiveMinutesFired;
    
    public MyDigitalClock(Context context)
    {
        super(context);
        initClock(context);
    }
    
    public MyDigitalClock(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        initClock(context);
    }

    private void initClock(Context context) 
    {
        if (mCalendar == null) 
        {
            mCalendar = Calendar.getInstance();
        }
        
        mFormatChangeObserver = new FormatChangeObserver();
        
        setFormat();
    }

    @Override
    protected void onAttachedToWindow() 
    {
        mTickerStopped = false;
        super.onAttachedToWindow();
        mHandler = new Handler();
        // Watches Settings.System and its descendants. onDetachedFromWindow unregisters the
        // observer.
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, mFormatChangeObserver);

        mTicker = new Runnable() 
        {
            public void run() 
            {
                if (mTickerStopped) return;
                long currentTime = System.currentTimeMillis();
                // This fires once, on the first tick within five minutes of the end.
                if(!mFiveMinutesFired && currentTime/1000>=endTime/1000-5*60 && currentTime<endTime)
                {
                	mFiveMinutesFired = true;
                	if(mClockListener != null) mClockListener.remainFiveMinutes();
                }
                distanceTime = endTime-currentTime;
                // The milliseconds are truncated toward zero to get seconds, so any remainder from
                // -999 to 999 ms gives 0. For example, 1500 gives 1 and -500 gives 0, so timeEnd
                // fires within one second on either side of endTime.
                distanceTime = distanceTime/1000;
                if(distanceTime==0)
                {
                	setText("00:00:00");
                	// Calling onDetachedFromWindow here sets the stop flag and unregisters the
                	// observer, so the next tick returns.
                	MyDigitalClock.this.onDetachedFromWindow();
                	if(mClockListener != null) mClockListener.timeEnd();
                }
                else if(distanceTime<0)
                {
                	setText("00:00:00");
                	MyDigitalClock.this.onDetachedFromWindow();
                }
                else
                {
                	setText(dealTime(distanceTime));
                }
                invalidate();
                
                long now = SystemClock.uptimeMillis();
                // This rounds up to the next whole second. For example, 12345 gives 13000, and
                // 13000 gives 14000.
                long next = now + (1000 - now % 1000);
                mHandler.postAtTime(mTicker, next);
            }
        };
        
        // The first call draws at once; each run then schedules the next.
        mTicker.run();
    }
    
    @SuppressWarnings("deprecation")
	public static Spanned dealTime(long time){
        StringBuffer returnString=new StringBuffer();
        // Splits a number of seconds into days, hours, minutes and seconds. For example, 90061
        // becomes 1, 1, 1 and 1 and is shown as 1天01小时01分钟01秒.
        long day=time/((long)60*60*24);
        long hour=(time%((long)60*60*24))/3600;
        long minute=time%((long)60*60*24)%3600/60;
        long second=time%((long)60*60*24)%3600%60;
        String dayStr=String.valueOf(day);
        String hourStr=timeStrFormat(String.valueOf(hour));
        String minuteStr=timeStrFormat(String.valueOf(minute));
        String secondStr=timeStrFormat(String.valueOf(second));
        
        // 单位文字使用较小字号
        returnString.append(dayStr).append("天").append(hourStr).append("小时").append(minuteStr)
        		.append("分钟").append(secondStr).append("秒");
        Spanned str = Html.fromHtml(returnString.toString());
        // The span ranges cover the unit characters at their positions in the string. With a
        // one-digit day, 天 is at 1, 小时 at 4–5, 分钟 at 8–9 and 秒 at 12. A two-digit day moves each
        // range one place to the right. AbsoluteSizeSpan(16) sets the size in pixels.
        if(day>=10)
        {
        	((Spannable)str).setSpan(new AbsoluteSizeSpan(16), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((Spannable)str).setSpan(new AbsoluteSizeSpan(16), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((Spannable)str).setSpan(new AbsoluteSizeSpan(16), 9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((Spannable)str).setSpan(new AbsoluteSizeSpan(16), 13, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else
        {
        	((Spannable)str).setSpan(new AbsoluteSizeSpan(16), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((Spannable)str).setSpan(new AbsoluteSizeSpan(16), 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((Spannable)str).setSpan(new AbsoluteSizeSpan(16), 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((Spannable)str).setSpan(new AbsoluteSizeSpan(16), 12, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      return str;
    }
    private static String timeStrFormat(String timeStr){   
        // Pads a single digit with a leading zero, so "5" becomes "05", while "12" is returned as
        // it is.
        switch(timeStr.length()){   
            case 1:    
                timeStr="0"+timeStr;    
            break;
        }
        return timeStr;
    }
    
    @Override
    protected void onDetachedFromWindow() 
    {
        super.onDetachedFromWindow();
        // The running ticker reads this flag and stops rescheduling itself.
        mTickerStopped = true;
        getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
    }

    public void setEndTime(long endTime) {
		this.endTime = endTime;
		mFiveMinutesFired = false;
	}

	/**
     * Pulls 12/24 mode from system settings
     */
    private boolean get24HourMode() {
        return android.text.format.DateFormat.is24HourFormat(getContext());
    }

    private void setFormat() {
            if (get24HourMode()) {
                mFormat = m24;
            } else {
                mFormat = m12;
            }
    }

    private class FormatChangeObserver extends ContentObserver 
    {
        public FormatChangeObserver() 
        {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) 
        {
            setFormat();
        }
    }
    
    public void setClockListener(ClockListener clockListener)
    {
    	mClockListener = clockListener;
    }
    
    public interface ClockListener
    {
    	public void timeEnd();
    	public void remainFiveMinutes();
    }
    
}
