/*
 * Lists receive addresses in rows that scroll sideways: the content part is as wide as the row and
 * a button panel half as wide sits beside it. Lifting the finger starts a 5 ms poll of the scroll
 * position, and once it stops the row snaps fully open or shut, with the open row's index kept in
 * DefineData.scrollposition. Modify opens ModifyAddress_Activity with the address fields as
 * extras. Delete sends a request whose reply goes to the handler built in getData, and removes the
 * row from adds at once without waiting for that reply.
 */
package com.bravenia.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenia.cc.ModifyAddress_Activity;
import com.bravenia.cc.entity.ReceiveAddress;
import com.bravenia.cc.http.CreateJson;
import com.image.ImageLoader;
import com.bravenia.cc.http.DefineCode;
import com.bravenia.cc.set.DefineData;
import com.bravenia.cc.ui.MyList;
import com.bravenia.cc.util.MyLog;
import com.obranor.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * addresslist
 *
 */
public class AddressManageAdapter extends BaseAdapter {
	private Context context;
	private List<ReceiveAddress> adds;
	private ImageLoader loader;
	/**
	 * Built by getData from the constructor; it receives the delete replies.
	 */
	private Handler handler;
	/**
	 * closetheitem on this list is called before each row tap and each touch on a row's scroller.
	 */
	private MyList listView;
	public AddressManageAdapter(Context context,List<ReceiveAddress> adds,MyList listView){
		this.context = context;
		this.loader = new ImageLoader(context);
		this.listView = listView;
		this.adds = adds;
		getData();
	}
	@Override
	public int getCount() {
		return adds.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so callers must read entries from adds directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * iPosition is overwritten on every getView call; the final copy itemPosition is what the
	 * row's listeners capture, so each one refers to the index of its own row.
	 */
	private int iPosition;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		iPosition = position;
		final int itemPosition = iPosition;
		ViewHolder viewHolder = new ViewHolder();
		// convertView is ignored and a new row is inflated on every call, so each row gets fresh
		// listeners and no earlier state, such as the default label, is carried over.
		convertView = View.inflate(context,R.layout.address_lv_item, null);
		viewHolder.hs = (HorizontalScrollView) convertView.findViewById(R.id.address_hs);
		viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.address_item_ll);
		viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.address_item_rl);
		viewHolder.btn_modify = (Button) convertView.findViewById(R.id.address_btn_modify);
		viewHolder.btn_delete = (Button) convertView.findViewById(R.id.address_btn_delete);
		viewHolder.tv_name = (TextView) convertView.findViewById(R.id.address_tv_name);
		viewHolder.tv_address = (TextView) convertView.findViewById(R.id.address_tv_address);
		viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.address_tv_phone);
		viewHolder.tv_default = (TextView) convertView.findViewById(R.id.address_tv_default);
		//获取item里的水平滚动控件
		LinearLayout testview = (LinearLayout) viewHolder.hs.getChildAt(0);
		//获取下层的layout，事件绑定在下层上
		RelativeLayout clickview=(RelativeLayout) testview.getChildAt(0);
		clickview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listView.closetheitem();
			}
		});
		
		//Modify address
		viewHolder.btn_modify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent_modify = new Intent(context,ModifyAddress_Activity.class);
				intent_modify.putExtra("title", "修改地址");
				// itemPosition is the index at bind time; it stays correct because a delete calls
				// notifyDataSetChanged, which rebinds every row.
				intent_modify.putExtra("id", adds.get(itemPosition).getId());
				intent_modify.putExtra("name", adds.get(itemPosition).getName());
				intent_modify.putExtra("mobile", adds.get(itemPosition).getMobile());
				intent_modify.putExtra("tel", adds.get(itemPosition).getTel());
				intent_modify.putExtra("email", adds.get(itemPosition).getEmail());
				intent_modify.putExtra("province", adds.get(itemPosition).getProvince());
				intent_modify.putExtra("city", adds.get(itemPosition).getCity());
				intent_modify.putExtra("area", adds.get(itemPosition).getArea());
				intent_modify.putExtra("street", adds.get(itemPosition).getStreet());
				intent_modify.putExtra("is_default", adds.get(itemPosition).getIs_default());
				context.startActivity(intent_modify);
			}
		});
		viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 提交服务器删除，并直接从adds集合中移除

				Map<String ,String> map = new HashMap<String, String>();
				CreateJson createJson = new CreateJson();
				map.put("delivery_id", adds.get(itemPosition).getId());
				map.put("operate", "delete");
				createJson.sendData(map, DefineCode.code_memberreceiveaddress, handler);
				// Removal does not wait for the server. After notifyDataSetChanged, later rows
				// shift down, e.g. deleting index 1 of 3 rebinds the old index 2 as 1.
				adds.remove(itemPosition);
				notifyDataSetChanged();
			}
		});
		//listView的滚动和滑动冲突，两者都对触摸事件、视图绘制产生影响，在滑动的时候交互感应十分差，
		//监听事件的处理决定要在listview上滚动或者在HorizontalScrollView上滚动
		viewHolder.hs.setOnTouchListener(new View.OnTouchListener() {
			private int lastX = 0;
			// The what value that marks scroll-poll messages, so the handler ignores any other
			// message.
			private int touchEventId = -9983761;
			// This handler shadows the adapter's handler field inside the listener; only the
			// polling uses it.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					View scroller = (View) msg.obj;
					//当最后获取的scrollX和开始的lastX不等时，再发送延时消息，直到滚动停止
					if (msg.what == touchEventId) {
						// The scroll counts as stopped when two readings taken 5 ms apart agree;
						// otherwise it polls again and keeps the new reading.
						if (lastX == scroller.getScrollX()) {
							//item 滑动停止
							handleStop(scroller);
						} else {

							handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 5);
							int scrollX = scroller.getScrollX();
							lastX = scrollX;

						}
					}
				}
			};
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listView.closetheitem();
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					// Polling starts only when the finger lifts or the gesture is cancelled;
					// returning false lets the HorizontalScrollView still scroll on its own.
					handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
				}
				return false;
			}
			//滚动停止后，超过一半则展开，否则收起
			private void handleStop(Object view) {
				// With WhoSW 1080 the row is 1060 wide, the panel 530 and the threshold 265: past
				// 265 the row snaps to 530 and shows the whole panel, otherwise it returns to 0.
				if(((View) view).getScrollX()>(DefineData.WhoSW-20)/4){
					((HorizontalScrollView) view).smoothScrollTo((DefineData.WhoSW-20)/2, 0);
					//			表示此条item当前展开
					DefineData.scrollposition=itemPosition;
				}else{
					((HorizontalScrollView) view).smoothScrollTo(0, 0);
					// -1 means no row is open.
					DefineData.scrollposition=-1;
				}

			}
		});

		viewHolder.tv_name.setText(adds.get(itemPosition).getName());
		viewHolder.tv_address.setText(adds.get(itemPosition).getProvince()+adds.get(itemPosition).getCity()+adds.get(itemPosition).getArea()+adds.get(itemPosition).getStreet());
		// The mobile number is shown unless it is exactly the empty string; in that case the
		// landline is shown.
		if(!"".equals(adds.get(itemPosition).getMobile())){
			viewHolder.tv_phone.setText(adds.get(itemPosition).getMobile());
		}else{
			viewHolder.tv_phone.setText(adds.get(itemPosition).getTel());
		}
		if("1".equals(adds.get(itemPosition).getIs_default())){
			viewHolder.tv_default.setText("默认地址");
		}

		//设置ll和rl的宽度，ll占rl的一半
		LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams((DefineData.WhoSW-20)/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams rlparams = new LinearLayout.LayoutParams(DefineData.WhoSW-20, LinearLayout.LayoutParams.WRAP_CONTENT);
		viewHolder.ll.setLayoutParams(llparams);
		viewHolder.rl.setLayoutParams(rlparams);
		return convertView;
	}
	//进行ui 数据的绑定
	class ViewHolder{
		public HorizontalScrollView hs;
		public LinearLayout ll;
		public RelativeLayout rl;
		public Button btn_modify;
		public Button btn_delete;
		public TextView tv_name;
		public TextView tv_address;
		public TextView tv_phone;
		public TextView tv_default;
	}
	public void getData() {
		handler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 3:
					try {
						
						String jsonStr = (String) msg.obj;
						MyLog.outPutLog("返回报文" + jsonStr);
						// json解析
						
						JSONTokener jsonParser = new JSONTokener(jsonStr);
						JSONObject person = (JSONObject) jsonParser.nextValue();
						// recode "1" means success; both branches toast remsg, and only success
						// also refreshes the list.
						if(person.getString("recode").equals("1")){
							//通知数据源发生变化更新adapter
							AddressManageAdapter.this.notifyDataSetChanged();
							Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(context, person.getString("remsg"), Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
						
						e.printStackTrace();
					}
					break;
				case 4:
					Toast.makeText(context, "访问网络失败", Toast.LENGTH_LONG).show();
					break;

				}
			};
		};
	}
}
