/*
 * Adapter that turns a Vector of ClientsData into ClientRowView rows and reuses a recycled row
 * when the list passes one in. setData must be called before the list asks for the count, because
 * getCount reads the vector directly.
 */
package com.alteto.lib.couponview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alteto.lib.api.ClientsData;
import com.alteto.lib.util.ReLog;

import java.util.Vector;

/**
 * Generates and manages the client list rows (views)
 */
public class ClientsListAdapter extends BaseAdapter {
	
	private static String TAG="ClientsListAdapter";
	
	Context context;
	
	Vector clients;
	
	public ClientsListAdapter(Context context){
		this.context = context;
	}
	@Override
	public int getCount() {
		// Throws until setData has supplied a vector.
		return clients.size();
	}

	@Override
	public ClientsData getItem(int position) {
		return (ClientsData)clients.elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item gets id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ReLog.d( TAG,"getView :"+position);
		ClientsData client = (ClientsData)clients.elementAt(position);
		ClientRowView cri  = null;
		
		if (convertView == null) {
			cri=new ClientRowView(context);
		}else {
			// The cast holds because this adapter only ever returns ClientRowView rows.
			cri=(ClientRowView) convertView;
		}
		
		
		cri.setClientsData(client);
		// The image is set on every call, so a recycled row shows the new client's image.
		cri.displayImage(client.url);
		return cri;
	}
	public void setData(Vector vec)
	{
		clients=vec;
	}

}
