/*
 * Pairs a presenter with getEecKillDate, which requests one page of items, and getSecKillTabDate
 * with a view generic in its response type, both built on the base contracts.
 */
package com.jd.b2b.home.contract;

import com.jd.b2b.component.base.IBasePresenter;
import com.jd.b2b.component.base.IBaseView;

public interface EveryDaySecKillContract {
   interface Present extends IBasePresenter
   {
      void getEecKillDate(int eecID,int initPage,int pageSize, int isNoStock);
      void getSecKillTabDate();
   }

   interface View<R> extends IBaseView<Present,R>
   {
   }
}
