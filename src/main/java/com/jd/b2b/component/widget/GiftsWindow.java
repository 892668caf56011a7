/*
 * Shows a full-screen popup listing SkuList entries through a GiftsAdapter, and turns a tap on an
 * entry into navigation to a product detail page or one of several promotion list screens, chosen
 * by the entry's type. The constructor inflates the layout, wires the list, the two close controls
 * and an outside-touch dismiss, then sets the window properties. setData must be called afterwards
 * to fill the list. The adapter and the item click handler both work from the arrayList field.
 * Each handler first goes through the Robust PatchProxy check, so a loaded patch can replace its
 * body.
 */
package com.jd.b2b.component.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jd.b2b.R;
import com.jd.b2b.activity.ProductDetailActivity;
import com.jd.b2b.adapter.GiftsAdapter;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodlist.promotiongoodslist.PromotionGoodsListActviity;
import com.jd.b2b.goodlist.promotiongoodslist.addpricebuy.AddPriceBuyActivity;
import com.jd.b2b.goodlist.promotiongoodslist.fullcut.FullCutActivity;
import com.jd.b2b.goodlist.promotiongoodslist.fullskuids.FullSkuidsActivity;
import com.jd.b2b.modle.SkuList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class GiftsWindow extends PopupWindow {
    /**
     * PatchProxy reads this field to decide whether a loaded patch replaces this class's method
     * bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View mMenuView;
    private ListView listView;
    private Button comfig;
    private ImageView colesd_img;
    private GiftsAdapter giftsAdapter;
    /**
     * Starts empty so the adapter has a non-null list before setData runs. setData then swaps in
     * the caller's list, which the item click handler indexes by position.
     */
    private ArrayList<SkuList> arrayList = new ArrayList<SkuList>();

    @SuppressWarnings("deprecation")
    public GiftsWindow(final MyActivity context) {
        super(context);
        try {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.gifts_dialog,
                    null);

            listView = (ListView) mMenuView
                    .findViewById(R.id.list);
            colesd_img = (ImageView) mMenuView.findViewById(R.id.colesd_img);
            comfig = (Button)mMenuView.findViewById(R.id.comfig);

            // The adapter gets the initial empty list here; later lists reach it only through
            // setData.
            giftsAdapter = new GiftsAdapter(arrayList,context);
            listView.setAdapter(giftsAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // When a patch handles this call, isSupported is true and the original body
                    // below is skipped.
                    if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2741, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // The size check keeps a position from running past the current list,
                        // since setData can replace the list at any time.
                        if (arrayList.size() > position) {
                            SkuList skuList = arrayList.get(position);
                            if (skuList != null) {
                                // Type picks the destination: 2 opens product detail with the
                                // skuId in a Bundle, 3 the promotion goods list, 4 add-price-buy,
                                // 5 and 6 both the full-cut screen, and 9 the full-skuids screen.
                                // Each promotion screen gets the entry's toFunc, toParams and
                                // topTitle, and any other type does nothing.
                                int type = skuList.getType();
                                if (type == 2) {
                                    // The intent is built from the application context but started
                                    // from the activity, so no new-task flag is needed.
                                    Intent intent = new Intent(context
                                            .getApplicationContext(), ProductDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("skuId", skuList.getSkuId());
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } else if (type == 3) {
                                    PromotionGoodsListActviity.gotoActivity(context, skuList.getToFunc(), skuList.getToParams(), skuList.getTopTitle(), false, false);
                                } else if (type == 4) {
                                    AddPriceBuyActivity.gotoActivity(context, skuList.getToFunc(), skuList.getToParams(), skuList.getTopTitle());
                                } else if (type == 5) {
                                    FullCutActivity.gotoActivity(context, skuList.getToFunc(), skuList.getToParams(), skuList.getTopTitle());
                                } else if (type == 6) {
                                    FullCutActivity.gotoActivity(context, skuList.getToFunc(), skuList.getToParams(), skuList.getTopTitle());
                                } else if (type == 9) {
                                    FullSkuidsActivity.gotoActivity(context, skuList.getToFunc(), skuList.getToParams(), skuList.getTopTitle());
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
            // The close icon and the button below both only dismiss the window, and neither reads
            // the list.
            colesd_img.setOnClickListener(new View.OnClickListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2742, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dismiss();
                }
            });

            comfig.setOnClickListener(new View.OnClickListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2743, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dismiss();
                }
            });

            // 设置弹出窗体的View
            this.setContentView(mMenuView);
            // 设置弹出窗体的宽
            this.setWidth(LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            this.setHeight(LayoutParams.MATCH_PARENT);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.AnimBottom);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
            // Lets the window resize with the soft keyboard instead of being covered by it.
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            mMenuView.setOnTouchListener(new View.OnTouchListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                public boolean onTouch(View paramView, MotionEvent event) {
                    // A patched onTouch returns its boolean boxed in proxy.result.
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paramView, event}, this, changeQuickRedirect, false, 2744, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    boolean isDismiss = true;
                    // Compares the lift point's y with the top edge of pop_layout. With a top of
                    // 600, lifting at y 300 dismisses the window, while lifting at y 800 keeps it
                    // open.
                    int i = mMenuView.findViewById(R.id.pop_layout).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < i) {
                            isDismiss = true;
                            dismiss();
                        } else {
                            isDismiss = false;
                        }
                    }
                    // Returns true for every event except an ACTION_UP at or below the panel's
                    // top, so down and move events are always consumed here.
                    return isDismiss;
                }
            });
        } catch (OutOfMemoryError error) {
        }
    }

    /**
     * Stores the caller's list itself in arrayList, which the click handler reads. The adapter is
     * handed the same list and told to redraw.
     */
    public void setData(ArrayList<SkuList> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 2740, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.arrayList = arrayList;
        giftsAdapter.setData(this.arrayList);
        giftsAdapter.notifyDataSetChanged();
    }

}
