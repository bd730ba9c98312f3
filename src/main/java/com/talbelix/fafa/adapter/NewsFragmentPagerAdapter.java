/*
 * Feeds a ViewPager from a list of fragments that is replaced as a whole. setFragments removes the
 * previous fragments from the FragmentManager, installs the new list and notifies. getItemPosition
 * then marks every page as gone, so the pager rebuilds each page from the new list.
 */
package com.talbelix.fafa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter{
	
	private ArrayList<Fragment> fragments;
	private FragmentManager fragmentManager;

	public NewsFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager=fm;
	}
	
	public void setFragments(ArrayList<Fragment> newFragments) {
	    if(fragments != null){
	        FragmentTransaction transaction = fragmentManager.beginTransaction();
	        for(Fragment f:fragments){
	            transaction.remove(f);
	     }
	        transaction.commitAllowingStateLoss();
	        // This runs the removal at once, so the old fragments are gone before
	        // notifyDataSetChanged asks for the new ones.
	        fragmentManager.executePendingTransactions();
	    }
	    this.fragments = newFragments;
	    notifyDataSetChanged();
	}
	
	

	@Override
	public int getCount() {		
		return fragments == null ? 0 : fragments.size();
	}	

	@Override
	public Fragment getItem(int position) {
		return fragments == null ? null : fragments.get(position);
	}


	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and re-create every page on each notify, not just
		// the pages that changed.
		return POSITION_NONE;
	}	

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
	
	
	

}
