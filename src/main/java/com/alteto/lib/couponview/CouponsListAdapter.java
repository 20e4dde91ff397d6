/*
 * Adapter that turns a Vector of CouponsData into CouponsIconView rows, reusing a recycled row
 * when the list gives one. setData must run before the list asks for the count, because getCount
 * reads the vector directly.
 */
package com.alteto.lib.couponview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alteto.lib.api.CouponsData;
import com.alteto.lib.util.ReLog;

import java.util.Vector;

public class CouponsListAdapter extends BaseAdapter {
	
	String TAG="CouponsListAdapter";
	
	Context context;
	
	Vector coupons;// of CouponsData

	public CouponsListAdapter(Context context){
		this.context = context;
	}
	@Override
	public int getCount() {
		// Throws until setData has set the vector.
		return coupons.size();
	}

	@Override
	public CouponsData getItem(int position) {
		return (CouponsData)coupons.elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item gets id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ReLog.d( TAG,"getView :"+position);
		
		CouponsData coupon = (CouponsData)coupons.elementAt(position);
		CouponsIconView cri  = null;
		
		if (convertView == null) {
			cri=new CouponsIconView(context);
		}else {
			// The cast holds because this adapter only returns CouponsIconView rows.
			cri=(CouponsIconView) convertView;
		}
		
		
		cri.setCouponsData(coupon);
		// The image URL comes from img_url and is applied on every call, so reused rows get the
		// current image.
		cri.displayImage(coupon.img_url);
		return cri;
	}
	public void setData(Vector vec)
	{
		coupons=vec;
	}

}
