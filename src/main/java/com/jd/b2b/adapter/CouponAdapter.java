/*
 * Renders coupons with a checkbox, and mirrors each check into the coupon's showCheck flag. getID
 * collects the ids of the flagged coupons. The page value set through the constructor default or
 * setData picks the row mode. When page is not 1 and the coupon is not read-only, the row is
 * selectable. There, toggling the checkbox or tapping the row flips the flag and sends empty
 * message 1 to the shared handler. Otherwise the row is greyed and its checkbox cannot be clicked.
 * Tapping such a row shows a toast when page is 0 and does nothing on other pages.
 */
package com.jd.b2b.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.modle.Coupon;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * @description: 我的优惠券
 */

public class CouponAdapter extends BaseAdapter {
    public ArrayList<Coupon.AvailableCoupons> arrayList=new ArrayList<>();
    private Context mcontext;
    private LayoutInflater inflater;
    private Handler handler;
    /**
     * Defaults to 1, so until setData supplies another page every row is built in the
     * non-selectable mode.
     */
    private int page=1;
    private int pos=-1;
    private ArrayList<Coupon.AvailableCoupons> idArrayList= new ArrayList<>();
    public CouponAdapter(ArrayList<Coupon.AvailableCoupons> list, Context mcontext,Handler handler) {
        this.arrayList= list;
        this.mcontext=mcontext;
        this.inflater=LayoutInflater.from(mcontext);
        this.handler=handler;
    }
    /**
     * Swaps the list and the mode together without redrawing; the caller refreshes the list.
     */
    public void setData(ArrayList<Coupon.AvailableCoupons> list,int page){
        this.arrayList=list;
        this.page=page;

    }
    /**
     * Walks the list in order and keeps the ids whose showCheck flag is set, then copies them into
     * an array. For example, if coupons A, B and C are flagged yes, no, yes, the result is A's id
     * then C's id. The result is an empty array when nothing is flagged.
     */
    public String[] getID(){
        ArrayList<String> arrayList2=new ArrayList<>();
        for(int i=0;i<arrayList.size();i++){
            Coupon.AvailableCoupons availableCoupons=arrayList.get(i);
             if(availableCoupons.isShowCheck()){
                 arrayList2.add(availableCoupons.getId());
             }
        }
        String[] ids=new String[arrayList2.size()];
        for(int j=0;j<arrayList2.size();j++){
            ids[j]=arrayList2.get(j);
        }
        return ids;
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final Coupon.AvailableCoupons availableCoupons=arrayList.get(position);
        ViewHolder holder;
        if(view==null){
            holder=new ViewHolder();
            view=inflater.inflate(R.layout.conponitem,null);
            holder.title=(TextView) view.findViewById(R.id.title);
            holder.titletext=(TextView) view.findViewById(R.id.titletext);
            holder.titmetext=(TextView) view.findViewById(R.id.titmetext);
            holder.checkbox=(CheckBox) view.findViewById(R.id.check);
            holder.checkimage=(ImageView) view.findViewById(R.id.checkimage);
            view.setTag(holder);
        }else {
            holder=(ViewHolder) view.getTag();
        }
        String quotaStr = availableCoupons.getQuotaStr();
        // Selectable mode: the checkbox is shown and made clickable again, since a recycled row
        // may have had it disabled by the other branch.
        if(page!=1&&!availableCoupons.getReadOnly()){
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.checkimage.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(mcontext.getResources().getColor(R.color.font_B_highlight_color_red));
            holder.checkbox.setClickable(true);
            // By the time this runs, the checkbox has already toggled itself. The handler
            // re-applies that state, copies it into the coupon's flag and sends message 1.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox cb=(CheckBox) view;
                    if(cb.isChecked()){
                        cb.setChecked(true);
                        availableCoupons.setShowCheck(true);
                        handler.sendEmptyMessage(1);
                    }else {
                        cb.setChecked(false);
                        availableCoupons.setShowCheck(false);
                        handler.sendEmptyMessage(1);
                    }
                }
            });
            // A tap on the row body does not reach the checkbox. So the row finds the checkbox
            // itself, inverts it, updates the flag and sends message 1.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CheckBox cb=(CheckBox) view.findViewById(R.id.check);
                    if(cb!=null){
                        if(cb.isChecked()){
                            cb.setChecked(false);
                            availableCoupons.setShowCheck(false);
                            handler.sendEmptyMessage(1);
                        }else {
                            cb.setChecked(true);
                            availableCoupons.setShowCheck(true);
                            handler.sendEmptyMessage(1);
                        }
                    }

                }
            });
        }else {
            holder.title.setTextColor(mcontext.getResources().getColor(R.color.font_D_weak_info_color_gray));
            holder.checkbox.setClickable(false);
            holder.checkbox.setVisibility(View.INVISIBLE);
            holder.checkimage.setVisibility(View.VISIBLE);
            // Only on page 0 does a non-selectable row react to taps, by showing a tip toast.
            if(page==0){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showToast("请先取消已勾选优惠券在进行选择", BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.tip));
                    }
                });
            }else {
                // setOnClickListener marks a view clickable even when given null, so clickability
                // is switched off afterwards. This drops the listener a recycled row may carry
                // from a selectable binding.
                view.setOnClickListener(null);
                view.setClickable(false);
            }
        }

        // The check state is restored from the coupon's flag on every bind, so a recycled row
        // never keeps the previous coupon's tick.
        if(availableCoupons.isShowCheck()){
            holder.checkbox.setChecked(true);
        }else {
            holder.checkbox.setChecked(false);
        }
        holder.title.setText(quotaStr);
        String couponLimitInfo = availableCoupons.getCouponLimitInfo();
        holder.titletext.setText(couponLimitInfo);
        String expiryDate = availableCoupons.getExpiryDate();
        holder.titmetext.setText(expiryDate);
        return view;
    }
    private class ViewHolder{
        TextView title;
        TextView titletext;
        TextView titmetext;
        CheckBox checkbox;
        ImageView checkimage;
    }
}
