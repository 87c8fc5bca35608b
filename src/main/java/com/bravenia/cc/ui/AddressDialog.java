/*
 * Shows a dialog with three linked spinners for choosing a province, a city and a district, each
 * filled from a local SQLite database through DBManager. onCreate binds the views and loads the
 * provinces. Choosing a province calls initCity with that row's code, and choosing a city calls
 * initArea the same way, so each level lists only the children of the level above. The three
 * chosen names are kept in fields. The confirm button joins them with single spaces and passes the
 * text to the AddressListener. Each load opens its own database connection and closes it when
 * done.
 */
package com.bravenia.cc.ui;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.bravenia.cc.adapter.CityAdapter;
import com.bravenia.cc.entity.AddressListener;
import com.bravenia.cc.entity.City;
import com.bravenia.cc.util.DBManager;
import com.obranor.R;

import java.util.ArrayList;
import java.util.List;

public class AddressDialog extends Dialog implements AdapterView.OnItemSelectedListener{

	private Context context;
	/**
	 * Receives the joined address on confirm; it is set only by the three-argument constructor.
	 */
	private AddressListener listener;
	private Spinner spinner_province;//省
	private Spinner spinner_city;//市
	private Spinner spinner_area;//区
	private CityAdapter adapter_province;
	private CityAdapter adapter_city;
	private CityAdapter adapter_area;	
	private Button btn_cancle;
	private Button btn_enter;
	private DBManager dbManager; //数据库封装类,包装最基本的增删改李的操作
	private SQLiteDatabase db; //数据库内部操作类,使用增删改李,execSql--query等,比较接近原生数据库来操作的类
	/**
	 * The most recently selected names at each level, written by onItemSelected and read when
	 * confirm is pressed.
	 */
	private String province;
	private String city;
	private String area;
	
	public AddressDialog(Context context) 
	{
		super(context);
		this.context = context;
	}
	public AddressDialog(Context context, int theme) 
	{
		super(context, theme);
		this.context = context;
	}
	public AddressDialog(Context context,AddressListener listener,int theme) 
	{
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_address);
		
		init();
		// The views must be bound first, because initProvince attaches its adapter to
		// spinner_province.
		initProvince();
	}
	
	public void init()
	{
		spinner_province = (Spinner)findViewById(R.id.add_sp_province);
		spinner_city = (Spinner)findViewById(R.id.add_sp_city);
		spinner_area = (Spinner)findViewById(R.id.add_sp_area);
		btn_enter = (Button)findViewById(R.id.add_btn_enter);
		btn_enter.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// For example, the names A, B and C become "A B C".
				listener.refreshActivity(province+" "+city+" "+area);
				dismiss();
			}
		});
		btn_cancle = (Button)findViewById(R.id.add_btn_cancle);
		btn_cancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{

				dismiss();
			}
		});
	}
	
	public void initProvince()
	{
		dbManager = new DBManager(context);
		dbManager.openDatabase();
		db = dbManager.getDatabase();
		List<City> lists = new ArrayList<City>();
		// A blank first entry; choosing it passes an empty code to the next level's query.
		City city0 = new City("","");
		lists.add(city0);
		String sql;
		Cursor cursor = null;
		try 
		{
			sql = "select * from province";
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			// The isLast test ends the loop before the final row is read, so the block after the
			// loop adds that row. With three rows, the loop adds rows one and two and the block
			// after it adds row three.
			while(!cursor.isLast())
			{
				String code = cursor.getString(cursor.getColumnIndex("code"));
				// The name is read from column index 2 as raw bytes and decoded as GBK. The code,
				// by contrast, is looked up by column name.
				byte[] buffer = cursor.getBlob(2);
				String name = new String(buffer,"gbk");
				City city = new City();
				city.setName(name.toString().trim());
				// The row's own code is stored as pcode; onItemSelected later passes it as the
				// parent code for the next level's query.
				city.setPcode(code);
				lists.add(city);
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor.getColumnIndex("code"));
			byte[] buffer = cursor.getBlob(2);
			String name = new String(buffer,"gbk");
			City city = new City();
			city.setName(name.toString().trim());
			city.setPcode(code);
			lists.add(city);
		} catch (Exception e) 
		{
			// If the query yields no rows or a read throws, the error is only printed. The list
			// keeps the rows already added, which always includes the blank entry.
			e.printStackTrace();
		} finally
		{
			if (cursor != null) cursor.close();
		}

		dbManager.closeDatabase();
		db.close();
		adapter_province = new CityAdapter(context,lists);
		spinner_province.setAdapter(adapter_province);
		// Setting a new adapter and this listener is what drives the cascade into initCity.
		spinner_province.setOnItemSelectedListener(this);
	}
	
	public void initCity(String pcode)
	{
		dbManager = new DBManager(context);
		dbManager.openDatabase();
		db = dbManager.getDatabase();
		List<City> lists = new ArrayList<City>();
		City city0 = new City("","");
		lists.add(city0);
		String sql;
		Cursor cursor = null;
		try 
		{
			// Matches the cities whose pcode equals the code of the chosen province.
			sql = "select * from city where pcode=?";
			cursor = db.rawQuery(sql, new String[]{pcode});
			cursor.moveToFirst();
			while(!cursor.isLast())
			{
				String code = cursor.getString(cursor.getColumnIndex("code"));
				byte[] buffer = cursor.getBlob(2);
				String name = new String(buffer,"gbk");
				City city = new City();
				city.setName(name.toString().trim());
				city.setPcode(code);
				lists.add(city);
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor.getColumnIndex("code"));
			byte[] buffer = cursor.getBlob(2);
			String name = new String(buffer,"gbk");
			City city = new City();
			city.setName(name.toString().trim());
			city.setPcode(code);
			lists.add(city);
		} catch (Exception e) 
		{
			e.printStackTrace();
		} finally
		{
			if (cursor != null) cursor.close();
		}

		dbManager.closeDatabase();
		db.close();
		adapter_city = new CityAdapter(context,lists);
		spinner_city.setAdapter(adapter_city);
		// Each call replaces the city adapter, so any earlier city choice is dropped from the
		// list.
		spinner_city.setOnItemSelectedListener(this);
	}

	public void initArea(String pcode)
	{
		dbManager = new DBManager(context);
		dbManager.openDatabase();
		db = dbManager.getDatabase();
		List<City> lists = new ArrayList<City>();
		City city0 = new City("","");
		lists.add(city0);
		String sql;
		Cursor cursor = null;
		try 
		{
			// Matches the districts whose pcode equals the code of the chosen city.
			sql = "select * from district where pcode=?";
			cursor = db.rawQuery(sql, new String[]{pcode});
			cursor.moveToFirst();
			while(!cursor.isLast())
			{
				String code = cursor.getString(cursor.getColumnIndex("code"));
				byte[] buffer = cursor.getBlob(2);
				String name = new String(buffer,"gbk");
				City city = new City();
				city.setName(name.toString().trim());
				city.setPcode(code);
				lists.add(city);
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor.getColumnIndex("code"));
			byte[] buffer = cursor.getBlob(2);
			String name = new String(buffer,"gbk");
			City city = new City();
			city.setName(name.toString().trim());
			city.setPcode(code);
			lists.add(city);
		} catch (Exception e) 
		{
			e.printStackTrace();
		} finally
		{
			if (cursor != null) cursor.close();
		}

		dbManager.closeDatabase();
		db.close();
		adapter_area = new CityAdapter(context,lists);
		spinner_area.setAdapter(adapter_area);
		spinner_area.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) 
	{
		// The spinners share one listener and are told apart by their view id. Each selection
		// stores the name for its level. Province and city selections also reload the level below.
		switch(parent.getId())
		{
		case R.id.add_sp_province:
			{
			 province = ((City)parent.getItemAtPosition(position)).getName();
			String pcode = ((City)parent.getItemAtPosition(position)).getPcode();
			initCity(pcode);
			break;
			}
		case R.id.add_sp_city:
			{
			 city = ((City)parent.getItemAtPosition(position)).getName();
			String pcode = ((City)parent.getItemAtPosition(position)).getPcode();
			initArea(pcode);
			break;
			}
		case R.id.add_sp_area:
			 area = ((City)parent.getItemAtPosition(position)).getName();
			break;
		}

	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
	
	
	
}
