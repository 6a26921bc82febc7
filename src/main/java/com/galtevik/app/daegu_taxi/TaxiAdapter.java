/*
 * Builds one row per TaxiContent, showing a logo, a name, an app button and a call button. Neither
 * button acts on its own: each posts an empty message to the handler given at construction, with
 * what = position*2 for the app button and position*2+1 for the call button. MainActivity's
 * handler decodes that value.
 */
package com.galtevik.app.daegu_taxi;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class TaxiAdapter extends BaseAdapter
{
	ArrayList<TaxiContent> m_arrTC;
	/**
	 * Receives the button messages; the owning activity supplies it.
	 */
	Handler m_handler;
	
	public TaxiAdapter(ArrayList<TaxiContent> arrTC, Handler handler) 
	{
		super();
		m_arrTC = arrTC;
		m_handler = handler;
    }

	public int getCount()
	{
		return m_arrTC.size();
	}
	
	public Object getItem(int position)
	{
		return m_arrTC.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			if(inflater != null)
			{
				// xml을 inflate 함
				convertView = inflater.inflate(R.layout.list_taxi_twobtn, parent, false);
			}
		}
		
		if(convertView != null)
		{
			ImageView ivLTImage = (ImageView)convertView.findViewById(R.id.ivLTImage);
    
			// The logo is set only when the entry has a nonzero resource id.
			if(0 != m_arrTC.get(position).getImage())
			{
				ivLTImage.setImageResource(m_arrTC.get(position).getImage());
			}
			
            TextView tvLTText = (TextView)convertView.findViewById(R.id.tvLTText);
            tvLTText.setText(m_arrTC.get(position).getName());
            
            ImageButton btnLTApp = (ImageButton) convertView.findViewById(R.id.btnLTApp);
            // The app button shows only when a package name is set; GONE also removes its space
            // from the row.
            if(m_arrTC.get(position).getPackageName().length()>0)
			{
				btnLTApp.setVisibility(View.VISIBLE);
			}
			else
			{
				btnLTApp.setVisibility(View.GONE);
			}
            
            // Listeners are reattached on every bind so that a recycled row posts its current
            // position. For row 2 the app button sends 4.
            btnLTApp.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v){
					m_handler.sendEmptyMessage(position*2);
				}
			});
            
            ImageButton btnLTSendCall = (ImageButton) convertView.findViewById(R.id.btnLTSendCall);
            btnLTSendCall.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v){
					// For row 2 this sends 5, which decodes to position 2 and the call button.
					m_handler.sendEmptyMessage(position*2+1);
				}
			});
		}
		
		return convertView;
	}
}
