/*
 * Feeds a ViewPager from a list of fragments and a parallel list of titles, while
 * FragmentStatePagerAdapter handles creating fragments and saving their state. getItem, getCount
 * and getPageTitle read the lists by position. recreateItems swaps both lists and relies on
 * getItemPosition returning POSITION_NONE, which makes the pager rebuild every page instead of
 * keeping fragments it already made.
 */
package com.jd.b2b.component.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BasePagerAdapter extends FragmentStatePagerAdapter {

  /**
   * Robust hook for this class: when a loaded patch covers a method, PatchProxy.proxy reports
   * isSupported and the method returns the patch's result instead of running its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  //viewpager的展示列表
  private List<Fragment> fragmentList;
  //viewpager每一个page对应的标题
  private List<String> titleList;

  public BasePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
    super(fm);
    this.fragmentList = fragmentList;
    titleList = new ArrayList<>();
  }

  public BasePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
    super(fm);
    this.fragmentList = fragmentList;
    // Copies the array into a new ArrayList, so later writes to titles do not reach the adapter.
    this.titleList = new ArrayList<>(Arrays.asList(titles));
  }

  public BasePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
    super(fm);
    this.fragmentList = fragmentList;
    // Keeps the caller's list itself, unlike the array constructor.
    this.titleList = titles;
  }

  @Override
  public Fragment getItem(int position) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{position},this,changeQuickRedirect,false,2643,new Class[]{int.class},Fragment.class);
    if(result.isSupported){
      return (Fragment) result.result;
    }
    return fragmentList.get(position);
  }

  @Override
  public int getCount() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2644,new Class[0],Integer.TYPE);
    if(result.isSupported){
      return (Integer) result.result;
    }
    return fragmentList.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{position},this,changeQuickRedirect,false,2645,new Class[]{int.class},CharSequence.class);
    if(result.isSupported){
      return (CharSequence) result.result;
    }
    // Only a null list yields an empty title; otherwise the title list needs an entry for each
    // page position.
    return titleList == null ? "" : titleList.get(position);
  }

  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  /**
   * 强制刷新整个viewpager
   */
  public void recreateItems(List<Fragment> fragmentList, List<String> titleList) {
    if(PatchProxy.proxy(new Object[]{fragmentList,titleList},this,changeQuickRedirect,false,2646,new Class[]{List.class, List.class},Void.TYPE).isSupported){
      return;
    }
    this.fragmentList = fragmentList;
    this.titleList = titleList;
    notifyDataSetChanged();
  }
}
