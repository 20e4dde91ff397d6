/*
 * Hosts a stack of fragments inside one container view and drives navigation through the support
 * FragmentManager. The one-argument push, add and root methods all target mFragmentDisplayViewId,
 * which stays 0 until setFragmentDisplayViewId is called. Push and add record a back stack entry
 * but setRootFragment does not, so an empty back stack marks the root. The back key pops one entry
 * while any remain. At the root it opens an exit confirmation whose buttons either finish the
 * activity or just cancel the dialog.
 */
package com.alteto.lib.verify;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.alteto.lib.util.ReLog;

import java.util.List;

public class VerifyNavigationActivity extends FragmentActivity {

	/**
	 * Container id used by every one-argument navigation method.
	 */
	protected int mFragmentDisplayViewId;
	
	protected void addFragmentOnView(int layoutId, Fragment fragment){
		ReLog.w("VerifyNavigationActivity", "addFragmentOnView ");
		 FragmentManager fragmentManager = getSupportFragmentManager();

	        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	        // add keeps the previous fragment's view in the container underneath the new one. The
	        // back stack entry lets a pop remove the new fragment again.
	        fragmentTransaction.add(layoutId, fragment);
	        fragmentTransaction.addToBackStack(null);
	        fragmentTransaction.commit();
		
	}
    /**
     * 主Activity通过调用这方法将Fragment添加到指定的Id的ViewGroup中
     */
    public void addFragmentOnView(Fragment fragment) {
    	ReLog.w("VerifyNavigationActivity", "addFragmentOnView");
        addFragmentOnView(mFragmentDisplayViewId, fragment);
    }
    

    public Fragment getBackFragment() {
    	ReLog.w("VerifyNavigationActivity", "getBackFragment");
        FragmentManager fm = getSupportFragmentManager();
        // The index is the back stack count minus one into the list of added fragments, so this
        // relies on that list's order. With an empty back stack the index is -1 and get throws.
        return fm.getFragments().get(fm.getBackStackEntryCount() - 1);
    }
    
    public Fragment getTopFragment() {
    	ReLog.w("VerifyNavigationActivity", "getTopFragment");
    	 FragmentManager fm = getSupportFragmentManager();
    	 List<Fragment> fragments = fm.getFragments(); 
    	 //Returns a list of all the Fragments that are currently added to the FragmentManager.
    	 
    	 if(fragments == null)
    		 return null ;
    	 else if(fragments.size() == 1)
    		 return fragments.get(0);
    	// With a root and two pushed entries the count is 2, so this returns fragments.get(2), the
    	// third fragment added. It relies on the list order following the stack.
    	return fragments.get(fm.getBackStackEntryCount()); 
    }


    public boolean isOnRootFragment() {
    	ReLog.w("VerifyNavigationActivity", "isOnRootFragment ");
        FragmentManager fm = getSupportFragmentManager();
        ReLog.w("VerifyNavigationActivity", "getBackStackEntryCount " + fm.getBackStackEntryCount());
        // Only push and add create entries, so a count of 0 means just the fragment from
        // setRootFragment is showing.
        return fm.getBackStackEntryCount() <= 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	ReLog.w("VerifyNavigationActivity", "onKeyDown");
        // 监听到返回请求
        if (KeyEvent.KEYCODE_BACK == keyCode) {
        	
            if (isOnRootFragment()) {
            	
                // Returns without calling super, so the back key does nothing more than show the
                // confirmation.
                showExitDialog();
                return false;
            }
            
            // Pops one fragment; the key is handled, so its key up does not finish the activity.
            popFragment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 弹出一个Fragment，即将之前的回退到堆栈中
     */
    public void popFragment() {
    	ReLog.w("VerifyNavigationActivity", "popFragment");
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            // Closes the soft keyboard before the pop so it does not stay open over the fragment
            // being revealed.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        // popBackStack is asynchronous, so the stack changes after this method returns.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * 弹回到根Fragment，
     */
    public void popToRootFragment() {
    	ReLog.w("VerifyNavigationActivity", "popToRootFragment");
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        // Clears the back stack down to the root fragment.
        getSupportFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
    
    
    protected void pushFragmentOnView(int layoutId, Fragment fragment){
    	ReLog.w("VerifyNavigationActivity", "pushFragmentOnView ");
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes the fragment currently in the container. Popping this back stack entry
        // restores it.
        fragmentTransaction.replace(layoutId, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
    /**
     * 依据需求将fragment放进指定位置
     * @param fragment
     */
    public void pushFragmentOnView(Fragment fragment){
    	ReLog.w("VerifyNavigationActivity", "pushFragment");
    	pushFragmentOnView(mFragmentDisplayViewId,fragment);
    }
    
    protected void setFragmentDisplayViewId(int fragmentDisplayViewId) {
    	ReLog.w("VerifyNavigationActivity", "setFragmentDisplayViewId");
		mFragmentDisplayViewId = fragmentDisplayViewId;
	}

	public void setRootFragment(int layoutId, Fragment fragment) {
    	ReLog.w("VerifyNavigationActivity", "setRootFragment");
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(layoutId, fragment);
        // No back stack entry is recorded, so the back key cannot pop this fragment and shows the
        // exit dialog instead.
        fragmentTransaction.commit();
    }
    public void setRootFragment(Fragment fragment) {
        setRootFragment(mFragmentDisplayViewId, fragment);
    }
    public void showExitDialog(){
    	ReLog.w("VerifyNavigationActivity", "showExitDialog");
    	 // Not cancelable, so only the two buttons close it: the positive one finishes the
    	 // activity through FinishClickListener, and the negative one cancels the dialog through
    	 // CancelClickListener.
    	 new AlertDialog.Builder(VerifyNavigationActivity.this)
        .setTitle("")
        .setCancelable(false)
        .setMessage("確定退出嗎?")
        .setPositiveButton("退出", new FinishClickListener(VerifyNavigationActivity.this))
        .setNegativeButton("取消", new CancelClickListener(VerifyNavigationActivity.this))
        .show();
    }
}
