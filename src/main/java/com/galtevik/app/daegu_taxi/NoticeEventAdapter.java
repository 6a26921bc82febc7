/*
 * Binds NoticeEventContent entries to rows that show only the title, in bold when the entry is
 * unread. The adapter keeps the caller's list, so getItem returns the very objects the activities
 * built.
 */
package com.galtevik.app.daegu_taxi;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class NoticeEventAdapter extends BaseAdapter
{
	ArrayList<NoticeEventContent> m_arrNC;
	
	public NoticeEventAdapter(ArrayList<NoticeEventContent> arrNC) 
	{
		super();
		// Stores the caller's list itself, so the count and the items follow that list.
		m_arrNC = arrNC;
    }

	public int getCount()
	{
		return m_arrNC.size();
	}
	
	public Object getItem(int position)
	{
		return m_arrNC.get(position);
	}
	
	public long getItemId(int position)
	{
		// Ids are simply the positions.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A recycled row is reused as it is; a new row is inflated only when none is given.
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			if(inflater != null)
			{
				// xml을 inflate 함
				convertView = inflater.inflate(R.layout.noticelist, parent, false);
			}
		}
		
		if(convertView != null)
		{
			boolean bRead = m_arrNC.get(position).isRead();
			TextView tvNCTitle = (TextView) convertView.findViewById(R.id.tvNCTitle);
			
			if(false == bRead)
			{       
				Spannable spannableTitle = new SpannableString(m_arrNC.get(position).getTitle());
				// The bold style covers the whole title, from 0 to its length.
				spannableTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, m_arrNC.get(position).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            tvNCTitle.setText(spannableTitle);
			}
			else
			{
	            tvNCTitle.setText(m_arrNC.get(position).getTitle());
            }
		}
		
		return convertView;
	}
}
