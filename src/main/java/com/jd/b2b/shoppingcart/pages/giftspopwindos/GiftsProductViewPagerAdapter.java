/*
 * Shows the gifts of one gift promotion as ViewPager pages of up to three gift cells each, and
 * lets the user tick gifts and change their quantities. The constructor sizes a page cache from
 * the gift list. instantiateItem inflates a page once and fills its cells through
 * loadProductPicture and ViewItem. Each cell wires a checkbox listener and plus/minus listeners
 * that change the shared WareInfoEntity objects in place and report every change to the given
 * Handler. Most methods first ask PatchProxy whether a replacement handles the call, and return
 * its result if it does.
 */
package com.jd.b2b.shoppingcart.pages.giftspopwindos;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.b2b.common.basegoodsListfragment.goodlistutils.GoodListUtils;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.GlideUtil;
import com.jd.b2b.shoppingcart.R;
import com.jd.b2b.shoppingcart.entity.ManZengSuitVOsEntity;
import com.jd.b2b.shoppingcart.entity.WareInfoEntity;
import com.jd.b2b.shoppingcart.entitymanager.CartEntityManager;
import com.weltetia.common.MyApplication;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class GiftsProductViewPagerAdapter extends PagerAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Gift list taken from the promotion entity; the selection state in checkType and num is read
	 * and written directly on these shared objects.
	 */
	private List<WareInfoEntity> elements;
	/**
	 * One cached page view per page index, filled lazily by instantiateItem and then reused.
	 */
	private View[] viewArray;
	/**
	 * Number of gift cells per page, matching the three cell ids gifts1 to gifts3 in the page
	 * layout.
	 */
	private final int lineNum = 3;

	/**
	 * Receives what=1 messages with the total selected quantity, and what=130 or 131 messages
	 * carrying a gift and a promotionId bundle.
	 */
	private Handler handler;

	private static final String TAG = "ProductViewPagerAdapter";
	private ManZengSuitVOsEntity manzengsuitvos;
	private IMyActivity mcontext;

	public GiftsProductViewPagerAdapter(ManZengSuitVOsEntity manzengsuitvos, IMyActivity mcontext, Handler mhandler) {
		super();
		this.manzengsuitvos = manzengsuitvos;
		this.elements = this.manzengsuitvos.giftList;
		this.handler = mhandler;
		// Rounds the page count up, so a partial last page still gets a slot; for example 7 gifts
		// give 7 % 3 = 1, so 7 / 3 + 1 = 3 pages, and 6 gifts give exactly 2.
		viewArray = new View[(this.elements.size() % 3 == 0) ? (this.elements.size() / 3) : (this.elements.size() / 3 + 1)];
		this.mcontext = mcontext;

	}

	/**
	 * Swaps only the promotion entity that later cell binding and the limit checks read; elements
	 * and the page count stay as built by the constructor.
	 */
	public void updateGifts(ManZengSuitVOsEntity manzengsuitvos) {
		this.manzengsuitvos = manzengsuitvos;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// Page count is fixed by the array size from the constructor.
		return viewArray.length;
	}

	@Override
	public synchronized Object instantiateItem(ViewGroup container, final int position) {

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, position}, this, changeQuickRedirect, false, 7921, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
		if (proxyResult.isSupported) {
			return proxyResult.result;
		}

		// A page built earlier is returned as is, without inflating it again or adding it to the
		// container a second time.
		View contentView = viewArray[position];

		if (contentView == null) {

			try {
				contentView = LayoutInflater.from(mcontext.getThisActivity()).inflate(R.layout.gifts_show_item, null);
				if (null != elements && elements.size() > 0) {
					loadProductPicture(elements, position, contentView);
				}
				viewArray[position] = contentView;
				container.addView(contentView);
			} catch (Exception e) {
			}

		}

		return contentView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the pager that every item position has changed, so it asks for the
		// pages again after notifyDataSetChanged.
		return POSITION_NONE;
	}

	/**
	 * Fills page pos with gifts pos*3, pos*3+1 and pos*3+2, hiding the cells past the end of the
	 * list; for example, on page 2 of 7 gifts only index 6 exists, so gifts2 and gifts3 become
	 * INVISIBLE, which keeps their space in the layout.
	 */
	private void loadProductPicture(List<WareInfoEntity> list, int pos, View view) {

		if (PatchProxy.proxy(new Object[]{list, new Integer(pos), view}, this, changeQuickRedirect, false, 7922, new Class[]{List.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
			return;
		}
		if (null != list && null != manzengsuitvos) {
			View contentView1 = view.findViewById(R.id.gifts1);
			WareInfoEntity element1 = list.get(pos * lineNum);
			new ViewItem(contentView1, element1);
			if (pos * lineNum + 1 < list.size()) {
				View contentView2 = view.findViewById(R.id.gifts2);
				if (null == contentView2) {
					view.findViewById(R.id.gifts2).setVisibility(View.INVISIBLE);
					view.findViewById(R.id.gifts3).setVisibility(View.INVISIBLE);
					return;
				}
				WareInfoEntity element2 = list.get(pos * lineNum + 1);
				new ViewItem(contentView2, element2);
			} else {
				view.findViewById(R.id.gifts2).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.gifts3).setVisibility(View.INVISIBLE);
				return;
			}
			if (pos * lineNum + 2 < list.size()) {
				View contentView3 = view.findViewById(R.id.gifts3);
				if (null == contentView3) {
					view.findViewById(R.id.gifts3).setVisibility(View.INVISIBLE);
					return;
				}

				WareInfoEntity element3 = list.get(pos * lineNum + 2);
				new ViewItem(contentView3, element3);
			} else {
				view.findViewById(R.id.gifts3).setVisibility(View.INVISIBLE);
				return;
			}

		}
	}

	//判断库存是否够
	private boolean isOverMaxStockNum(int max, WareInfoEntity element) {

		if (element.remainNum == 0 || -1 == element.remainNum)
			return false;
		if (max >= element.remainNum)
			return true;
		return false;
	}

	/**
	 * Adds up the quantities (num) of all checked gifts, unlike isOverMaxNum, which counts checked
	 * gifts.
	 */
	private int getTotalSelecedNumber() {

		int total = 0;

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7923, new Class[]{}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return (int) proxyResult.result;
		}

		if (null != elements && elements.size() > 0) {

			for (WareInfoEntity product : elements) {
				if (product.checkType == 1) {
					total = total + product.num;
				}
			}
		}

		return total;
	}

	/**
	 * Counts checked gifts rather than quantities and compares the count to maxSelectGiftNum; with
	 * a limit of 2 and two gifts checked it returns true.
	 */
	private boolean isOverMaxNum() {

		int count = 0;

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7924, new Class[]{}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (boolean) proxyResult.result;
		}

		if (null != elements && elements.size() > 0) {

			for (WareInfoEntity product : elements) {
				count = product.checkType == 1 ? ++count : count;
			}
			if (manzengsuitvos != null && count >= manzengsuitvos.maxSelectGiftNum) {
				return true;
			}
		}

		return false;
	}

	//是否是单选
	private boolean isRadioButton() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7925, new Class[]{}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (boolean) proxyResult.result;
		}

		if (manzengsuitvos != null && manzengsuitvos.maxSelectGiftNum == 1) {
			if (null != elements && elements.size() > 0) {
				for (WareInfoEntity product : elements) {
					if (product.checkType == 1) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Keeps a gift's checkType and num in step with its checkbox and tells the handler about each
	 * change.
	 */
	class addOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		private ImageView product_num_reduce;
		private ImageView product_num_add;
		private TextView product_et_num;
		private WareInfoEntity element;

		public addOnCheckedChangeListener(ImageView product_num_reduce, ImageView product_num_add, TextView product_et_num, WareInfoEntity element) {
			this.product_num_reduce = product_num_reduce;
			this.product_num_add = product_num_add;
			this.element = element;
			this.product_et_num = product_et_num;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7932, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			try {
				if (element == null) {
					return;
				}

				boolean promotion = false;
				if (isChecked) {
					// Unticking the box here calls this listener again with isChecked false, and
					// that call runs the unchecked branch for the unavailable gift.
					if (element.available != 1) {
						buttonView.setChecked(false);
					} else {
						if (null != product_num_reduce) {
							product_num_reduce.setEnabled(true);
						}
						if (null != product_num_add) {
							product_num_add.setEnabled(true);
						}

						// The gift being ticked still has checkType 0 at this point, so the limit
						// checks count only the gifts that were already selected.
						if (isRadioButton() || isOverMaxNum()) {
							ToastUtils.showToast("超出可领取数量哦");
							buttonView.setChecked(false);
							if (element != null) {
								element.checkType = 0;
							}
						} else if (null != element) {
							promotion = true;
							if (!TextUtils.isEmpty(product_et_num.getText())) {
								// A ticked gift gets at least quantity 1; a displayed "0" becomes
								// 1 and is written back to both the entity and the text.
								int value = Integer.valueOf(product_et_num.getText().toString());
								if (value == 0) {
									value = value + 1;
								}
								element.num = value;
								product_et_num.setText(String.valueOf(value));
							}

							element.checkType = 1;
						} else {
							promotion = true;
						}
					}
				} else {

					if (null != product_num_reduce) {
						product_num_reduce.setEnabled(false);
					}
					if (null != product_num_add) {
						product_num_add.setEnabled(false);
					}

					if (null != element) {
						element.num = 0;
						element.checkType = 0;
					}

					// An unavailable gift that has been unticked also has its checkbox disabled,
					// so it cannot be ticked again from this cell.
					if (element.available != 1) {
						buttonView.setEnabled(false);
					} else {
						promotion = true;
					}
				}

				if (null != element) {
					Message msg = new Message();
					msg.what = 1;
					// Sends the new selected total whether or not the change was accepted.
					msg.arg1 = getTotalSelecedNumber();
					handler.sendMessage(msg);
					if (promotion) {
						Bundle bundle = new Bundle();
						if (manzengsuitvos != null && manzengsuitvos.promotion != null && !TextUtils.isEmpty(manzengsuitvos.promotion.promoId)) {
							bundle.putString("promotionId", manzengsuitvos.promotion.promoId);
						}
						// A gift that ended up checked is sent as what=130 and an unchecked one as
						// what=131, each with the promotion id when one is present.
						if (element != null && element.checkType == 1) {
							Message msg1 = new Message();
							msg1.obj = element;
							msg1.what = 130;
							msg1.setData(bundle);
							handler.sendMessage(msg1);
						} else if (element != null && element.checkType == 0) {
							Message msg1 = new Message();
							msg1.obj = element;
							msg1.setData(bundle);
							msg1.what = 131;
							handler.sendMessage(msg1);
						}

					}

				}

			} catch (Exception e) {

			}

		}
	}

	/**
	 * Serves both the plus and minus buttons of a cell and tells them apart by the id of the
	 * clicked view.
	 */
	class addReduceListener implements View.OnClickListener {
		private TextView product_et_num;
		private WareInfoEntity item;

		public addReduceListener(WareInfoEntity item, TextView et_num) {
			this.item = item;
			this.product_et_num = et_num;
		}

		@Override
		public void onClick(View v) {
			if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7933, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
			if (item == null) {
				return;
			}

			int num = item.num;

			if (v.getId() == R.id.product_num_add) {

				// Adding stops once the current quantity reaches the remaining stock, and
				// otherwise only while fewer gifts are checked than maxSelectGiftNum.
				if (isOverMaxStockNum(num, item)) {
					ToastUtils.showToast("库存不足");
					return;
				}

				if (!isOverMaxNum()) {
					num = ++num;
				} else {
					ToastUtils.showToast("超出可领取数量哦");
				}
			} else if (v.getId() == R.id.product_num_reduce) {

				if (isOverMaxStockNum(num, item)) {
					ToastUtils.showToast("库存不足");
				}

				// Quantity never drops below 1; at 1 the tap shows a message and changes nothing.
				if (1 >= num) {
					ToastUtils.showToast("商品数量不能小于1哦");
					return;
				}
				num = --num;
			}

			// Entity, text and handler are updated only when the quantity actually changed, so a
			// refused tap sends no message.
			if (item.num != num) {
				item.num = num;
				product_et_num.setText(String.valueOf(num));

				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = getTotalSelecedNumber();
				handler.sendMessage(msg);
			}

		}
	}

	/**
	 * Binds one gift cell; if the view or the gift is null, the constructor leaves the cell
	 * exactly as the layout inflated it.
	 */
	class ViewItem {
		View mView;
		ImageView product_picture;
		CheckBox checked;
		TextView gifts_title;
		LinearLayout gifts_select_num_layout;
		ImageView product_num_reduce;
		ImageView product_num_add;
		TextView product_et_num;
		TextView cover_layout;
		ImageView product_picture_no_stock;
		TextView manzengmulti;
		WareInfoEntity element;

		public ViewItem(View view, WareInfoEntity element) {

			this.mView = view;
			this.element = element;
			if (null == mView || null == element) {
				return;
			}
			initView();
			setEvent();

		}

		private void initView() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7928, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			product_picture = (ImageView) mView.findViewById(R.id.product_picture);
			gifts_title = (TextView) mView.findViewById(R.id.gifts_title);

			product_num_reduce = (ImageView) mView.findViewById(R.id.product_num_reduce);
			product_et_num = (TextView) mView.findViewById(R.id.product_et_num);
			product_num_add = (ImageView) mView.findViewById(R.id.product_num_add);
			checked = (CheckBox) mView.findViewById(R.id.checked);
			gifts_select_num_layout = (LinearLayout) mView.findViewById(R.id.gifts_select_num_layout);

			cover_layout = (TextView) mView.findViewById(R.id.wuhuo);
			product_picture_no_stock = (ImageView) mView.findViewById(R.id.product_picture_no_stock);
			manzengmulti = (TextView) mView.findViewById(R.id.manzengmulti);
		}

		@SuppressLint({"SetTextI18n"})
		private void setEvent() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7929, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			if (null == manzengsuitvos) {
				return;
			}

			final boolean canManzeng = manzengsuitvos.canManzeng;
			gifts_title.setText(element.name);
			// The box is set from checkType before the listener is attached, so this first
			// setChecked sends no handler messages.
			if (element.checkType == 1) {
				checked.setChecked(true);
			} else {
				checked.setChecked(false);
			}

			GlideUtil.loadImage(product_picture, CartEntityManager.getInstance().parseUrl(element.imgUrl), true);//加载图片
			product_et_num.setText(String.valueOf(element.num));

			mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7930, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}

					// When the gift qualifies and is available, tapping the cell flips the
					// checkbox, which goes through addOnCheckedChangeListener, and the tap is
					// tracked only when it selects the gift; otherwise the tap opens the product
					// detail page.
					if (canManzeng) { //满足条件的选择
						if (element.available == 1) {
							boolean y = !checked.isChecked();
							if (y) {
								TrackUtil.saveJDClick("zgb_201609081|55", "", element.skuId, null);
							}
							checked.setChecked(y);
						} else {
							TrackUtil.saveJDClick("zgb_201609081|54", "", element.skuId, null);
							startPage(element);
						}
					} else {
						TrackUtil.saveJDClick("zgb_201609081|54", "", element.skuId, null);
						startPage(element);
					}
				}
			});

			checked.setOnCheckedChangeListener(new addOnCheckedChangeListener(product_num_reduce, product_num_add, product_et_num, element));

			if (checked.isChecked()) {
				product_num_reduce.setEnabled(true);
				product_num_add.setEnabled(true);
			} else {
				product_num_reduce.setEnabled(false);
				product_num_add.setEnabled(false);
			}

			product_num_reduce.setOnClickListener(new addReduceListener(element, product_et_num));
			product_num_add.setOnClickListener(new addReduceListener(element, product_et_num));
			// An available gift shows an enabled box; an unavailable one hides it with GONE and
			// keeps it enabled only if it is already checked; when the promotion does not qualify,
			// the box is INVISIBLE but keeps its space.
			if (canManzeng) {
				if (element.available == 1) {
					checked.setVisibility(View.VISIBLE);
					checked.setEnabled(true);
				} else {
					checked.setVisibility(View.GONE);
					if (!checked.isChecked()) {
						checked.setEnabled(false);
					}
				}
			} else {
				checked.setVisibility(View.INVISIBLE);
			}

			if (element.available == 1) { // 有库存
				cover_layout.setVisibility(View.GONE);
				gifts_title.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.font_C_secondary_info_color_black_gray));
				product_picture_no_stock.setVisibility(View.GONE);
			} else {
				// Both branches hide the cover text; an unavailable gift gets a grey title and a
				// status image chosen by GoodListUtils from its available and online values.
				cover_layout.setVisibility(View.GONE);
				gifts_title.setTextColor(0xFFC1C1C1);

				//显示tips
				GoodListUtils.showShoppingcartGiftViewTips(product_picture_no_stock, element.available, element.online);
			}

			gifts_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7931, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					startPage(element);
				}
			});

			/**多倍逻辑**/
			manzengmulti.setVisibility(View.VISIBLE);
			// A multiplier of 1 hides the label and uses the single-multiplier checkbox
			// background; any other value shows it as, for example, "x3".
			if (manzengsuitvos.manzengMulti == 1) {
				manzengmulti.setVisibility(View.GONE);
				checked.setBackgroundResource(R.drawable.gift_shopping_cart_checkbox_mult_one);
			} else {
				manzengmulti.setVisibility(View.VISIBLE);
				manzengmulti.setText("x" + manzengsuitvos.manzengMulti);
				checked.setBackgroundResource(R.drawable.gift_shopping_cart_checkbox);
			}
		}
	}

	/**
	 * Puts a yen sign in front of the price and shows that first character at 9dp in normal style;
	 * for example "12.5" becomes "¥12.5" with only "¥" made smaller.
	 */
	private void setPriceToView(TextView textView, String price) {

		if (PatchProxy.proxy(new Object[]{textView, price}, this, changeQuickRedirect, false, 7926, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		String priceStr = "¥" + price;
		SpannableStringBuilder spanStr = new SpannableStringBuilder(priceStr);
		spanStr.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new AbsoluteSizeSpan(9, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		textView.setText(spanStr);
	}

	/**
	 * Opens the product detail route through ARouter and passes the gift's skuId; a null gift does
	 * nothing.
	 */
	private void startPage(WareInfoEntity element) {
		if (PatchProxy.proxy(new Object[]{element}, this, changeQuickRedirect, false, 7927, new Class[]{WareInfoEntity.class}, Void.TYPE).isSupported) {
			return;
		}
		if (null == element) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("skuId", element.skuId);
		ARouter.getInstance().build("/app/productdetail").with(bundle).navigation();
	}

}
