/*
 * Shows a fixed list of notices and opens the one tapped. An image resource goes to ImageActivity,
 * text goes to TextActivity, and a link goes to the system viewer. It shares NoticeEventAdapter
 * and NoticeEventContent with EventActivity, and the clicked entry comes back from the adapter
 * through getItemAtPosition.
 */
package com.galtevik.app.daegu_taxi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class NoticeActivity extends Activity {
	private ListView lvNotice;
	private NoticeEventAdapter noticeEventAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		
		lvNotice = (ListView) findViewById(R.id.lvNotice);
		
		final ArrayList<NoticeEventContent> allNoticeEvent = new ArrayList<NoticeEventContent>();
		// This lost-property notice has text and no image, so a click opens TextActivity with this
		// multi-line body. Every entry here is created already read.
		allNoticeEvent.add(new NoticeEventContent("분실물 찾는방법",
													"1. 택시요금 카드결제 영수증이 있는 경우\n"+
													"    영수증에는 차량번호와 회사전화번호가\n"+
													"    있으므로 해당택시 조회가능.\n\n"+
													"2. 택시요금 카드결제 영수증이 없는 경우\n"+
													"    신용카드나 교통카드로 결제 했을 경우\n"+
													"    카드정산업체인\n"+
													"    DGB유페이 080-427-2342 에서 확인가능\n\n"+
													"3. 콜택시 호출 이용시\n"+
													"    각 콜택시 업체에서 분실물 확인가능.\n\n"+
													"4. 택시요금 현금 결제 후 영수증이 없는 경우\n"+
													"    경찰청 유실물 종합관리 시스템 로스트\n"+
													"    112(www.lost112.go.kr)에서 분실물 등록", 0, "", "", true));
		// Image-only entry, so a click routes it to ImageActivity.
		allNoticeEvent.add(new NoticeEventContent("택시쉼터", "", R.drawable.event1, "", "", true));
		
		noticeEventAdapter = new NoticeEventAdapter(allNoticeEvent);
		lvNotice.setAdapter(noticeEventAdapter);
		
		lvNotice.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				NoticeEventContent noticeEventContent = (NoticeEventContent)l.getItemAtPosition(position);

				// Same test as isImage(). The order is image, then text, then link, and an entry
				// with none of them is ignored.
				if(0 != noticeEventContent.getImage())
				{
					Intent intent = new Intent(NoticeActivity.this, ImageActivity.class);
					intent.putExtra("title", noticeEventContent.getTitle());
					intent.putExtra("image", noticeEventContent.getImage());
					startActivity(intent);
				}
				else if(true == noticeEventContent.isText())
				{
					Intent intent = new Intent(NoticeActivity.this, TextActivity.class);
					intent.putExtra("title", noticeEventContent.getTitle());
					intent.putExtra("text", noticeEventContent.getText());
					startActivity(intent);
				}
				else if(true == noticeEventContent.isLink())
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(noticeEventContent.getLink())));
				}
			}
		});
	}
	
	/**
	 * Finishes only for the view with id ivNClose.
	 */
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.ivNClose:
				finish();
			break;
		}
	}
}
