/*
 * Main screen that lists call-taxi services and holds a side drawer leading to the guide, event
 * and notice screens. Each taxi row has an optional launch-app button and a dial button. A button
 * press in TaxiAdapter posts a message to mainHandler that encodes the row and the button, and
 * handleMessage decodes it to either launch the app or dial. startPackage uses isPackage to launch
 * an installed app, or otherwise opens its store page. A back press closes an open drawer first;
 * otherwise a second press within 1.5 s is needed to exit.
 */
package com.galtevik.app.daegu_taxi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	
	private ListView lvTaxi;
	private TaxiAdapter taxiAdapter;
	private Button btnTaxiInfo;
	private TextView tvBrand;
	private TextView tvVersion;
	
	private final String[] strMenuItems = {"이용안내", "이벤트", "공지사항"};
	private ListView lvMenu;
	private DrawerLayout dlMain;
	private LinearLayout llMenu;
	
	/**
	 * Time of the last back press that showed the exit toast. Because it starts at 0, the first
	 * press always lands in the toast branch.
	 */
	private long lLastBackTime = 0;
	@Override
	public void onBackPressed() {
		if(true == dlMain.isDrawerOpen(llMenu)) 
		{
			dlMain.closeDrawer(llMenu);
		}
		else
		{
			// Example: a press at 10,000 ms stores that time. A press at 11,200 ms (difference
			// 1,200) exits, while one at 11,600 ms shows the toast again and restarts the window.
			if((System.currentTimeMillis()-lLastBackTime)<1500)
			{
				moveTaskToBack(true);
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			else
			{
				Toast.makeText(this,"'뒤로' 버튼을 한번 더 누르면 종료됩니다.",Toast.LENGTH_SHORT).show();
				lLastBackTime = System.currentTimeMillis();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		lvTaxi = (ListView) findViewById(R.id.lvTaxi);
		
		btnTaxiInfo = (Button) findViewById(R.id.btnTaxiInfo);
		tvBrand = (TextView) findViewById(R.id.tvBrand);
		tvVersion = (TextView) findViewById(R.id.tvVersion);
		
		try {
			// If the package lookup throws, the brand and version views keep their layout text.
			String strVersionName = getPackageManager().getPackageInfo(getPackageName(), 0 ).versionName;
			tvBrand.setText("대구시 안심귀가택시 v");
			tvVersion.setText(strVersionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Entries with an empty package name get no app button in TaxiAdapter, and mainHandler
		// ignores their app messages.
		final ArrayList<TaxiContent> allTaxi = new ArrayList<TaxiContent>();
		
		allTaxi.add(new TaxiContent(R.drawable.taxi_hmc, "한마음콜", "1800-2255", "com.galtevik.android.hmcall"));
		allTaxi.add(new TaxiContent(R.drawable.taxi_ubc, "운불련콜", "053-766-7777", "com.enp.unbullyun.c.deaguunb"));
		allTaxi.add(new TaxiContent(R.drawable.taxi_croba, "크로바 호출", "053-657-0081", ""));
		allTaxi.add(new TaxiContent(R.drawable.taxi_1004, "천사·아리랑호출", "053-635-0505", ""));
		allTaxi.add(new TaxiContent(R.drawable.taxi_jeongbeob, "정법호출", "053-780-0000", ""));
		allTaxi.add(new TaxiContent(R.drawable.taxi_miso, "미소친절콜", "053-555-5555", ""));
		allTaxi.add(new TaxiContent(R.drawable.taxi_nadri, "나드리콜(교통약자)", "1577-6776", ""));

		// mainHandler is a field initializer, so it already exists when onCreate passes it to the
		// adapter here.
		taxiAdapter = new TaxiAdapter(allTaxi, mainHandler);
		lvTaxi.setAdapter(taxiAdapter);

		String strTaxiInfo = "택시 정보";
		Spannable spannableTaxiInfo = new SpannableString(strTaxiInfo);
		// The span runs from 0 to the full length of "택시 정보", so only that middle part of the
		// button text turns orange.
		spannableTaxiInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.navicallorange)), 0, strTaxiInfo.length(), 0);
		btnTaxiInfo.setText("안심귀가 ");
		btnTaxiInfo.append(spannableTaxiInfo);
		btnTaxiInfo.append(" 조회");
		
		lvMenu = (ListView) findViewById(R.id.lvMenu);
		dlMain = (DrawerLayout) findViewById(R.id.dlMain);
		lvMenu.setAdapter(new ArrayAdapter<String>(this, R.layout.cn_list_item_1, strMenuItems));
		lvMenu.setOnItemClickListener(new DrawerItemClickListener());
		llMenu = (LinearLayout) findViewById(R.id.llMenu);
		// Setting a click listener makes the drawer panel clickable, so taps on its empty area are
		// consumed rather than reaching the views beneath it.
		llMenu.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){}
		});
	}
	
	private class DrawerItemClickListener implements ListView.OnItemClickListener{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			Intent intent = null;
			
			// Positions follow the order of strMenuItems: 0 guide, 1 event, 2 notice.
			switch(position)
			{
				case 0:
					intent = new Intent(MainActivity.this, UserGuideActivity.class);
					startActivity(intent);
				break;
				case 1:
					intent = new Intent(MainActivity.this, EventActivity.class);
					startActivity(intent);
				break;
				case 2:
					intent = new Intent(MainActivity.this, NoticeActivity.class);
					startActivity(intent);
				break;
			}
		}
	}
	
	public void onClick(View v){
		Intent intent = null;
		switch(v.getId()){
			case R.id.btnMenu:
				if(!dlMain.isDrawerOpen(llMenu)) {
					dlMain.openDrawer(llMenu);
				}
			break;
			case R.id.btnTaxiInfo:
				intent = new Intent(MainActivity.this, TaxiInfoActivity.class);
				startActivity(intent);
			break;
		}
	}

	// msg.what = position * 2 + button (0: app, 1: call)
	private Handler mainHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Example: what=7 gives position 3 and button 1, so the fourth entry's number is
			// dialed.
			int position = msg.what/2;
			int btn = msg.what%2;
			
			TaxiContent taxiContent = (TaxiContent) taxiAdapter.getItem(position);
			
			// An app press on an entry without a package name does nothing.
			if(0 == btn && taxiContent.getPackageName().length()>0)
			{
				startPackage(taxiContent.getPackageName());
			}
			else if( 1 == btn ) 
			{
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+taxiContent.getNumber())));
			}
		}
	};
	
	/**
	 * Scans every launcher activity for one whose package matches the argument. Any exception
	 * during the scan yields false.
	 */
	public boolean isPackage(String strPackageName) {
		final PackageManager pkgMgr = getPackageManager();
	    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    List<ResolveInfo> mApps = pkgMgr.queryIntentActivities(mainIntent, 0);
	    boolean isExist = false;
	    
	    try
    	{
    		for (int i = 0; i < mApps.size(); i++) {
    			if(mApps.get(i).activityInfo.packageName.equals(strPackageName)){
    				isExist = true;
    				break;
    			}
    		}	
    	}
    	catch(Exception e) {
    		isExist = false;
    	}
		
		return isExist;
	}
	
	public void startPackage(String strPackageName) {
		if( true == isPackage(strPackageName))
		{
			// The package was found among launcher activities, so a launch intent is expected to
			// exist here.
			Intent intent = getPackageManager().getLaunchIntentForPackage(strPackageName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		else
		{
			// The app is not installed, so this opens the store details page for that package id.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+strPackageName)));
		}
	}
}
