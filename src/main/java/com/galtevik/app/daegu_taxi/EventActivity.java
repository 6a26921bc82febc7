/*
 * Shows a fixed list of event entries and opens the one tapped. Entries with an image resource go
 * to ImageActivity, entries with text go to TextActivity, and entries with a link go to the system
 * viewer. The list is built in onCreate and handed to NoticeEventAdapter, and the same objects
 * come back through getItemAtPosition when a row is clicked.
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

public class EventActivity extends Activity {
	private ListView lvEvent;
	private NoticeEventAdapter noticeEventAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);
		
		lvEvent = (ListView) findViewById(R.id.lvEvent);

		// Each entry is created already marked read, so the adapter shows no bold titles. The
		// first entry carries only an image and the second only a link, which decides which branch
		// of the click handler below runs.
		final ArrayList<NoticeEventContent> allEvent = new ArrayList<NoticeEventContent>();
		
		allEvent.add(new NoticeEventContent("친절택시", "", R.drawable.event2, "", "", true));
		allEvent.add(new NoticeEventContent("제1기 친절택시 선정명단(100명)", "", 0, "http://www.callcenter.example/upload/app/daegutaxi/event/event01.pdf", "", true));
		
		noticeEventAdapter = new NoticeEventAdapter(allEvent);
		lvEvent.setAdapter(noticeEventAdapter);
		
		lvEvent.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				NoticeEventContent noticeEventContent = (NoticeEventContent)l.getItemAtPosition(position);

				// Checks run in order image, text, link, and an entry with none of them does
				// nothing on click.
				if(true == noticeEventContent.isImage())
				{
					Intent intent = new Intent(EventActivity.this, ImageActivity.class);
					intent.putExtra("title", noticeEventContent.getTitle());
					intent.putExtra("image", noticeEventContent.getImage());
					startActivity(intent);
				}
				else if(true == noticeEventContent.isText())
				{
					Intent intent = new Intent(EventActivity.this, TextActivity.class);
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
	 * Finishes the screen when the clicked view has id ivEClose; other ids do nothing.
	 */
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.ivEClose:
				finish();
			break;
		}
	}
}
