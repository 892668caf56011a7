/*
 * Binds a list of RichList.Riches entries to list rows of two layouts, chosen per entry by its
 * template type: one with three square image slots, one with a single ImageView. getItemViewType
 * maps the template value to a row type, and getView inflates or reuses the row, fetches its
 * ViewHolder or ViewHolder1 from the view tag, fills title, demo text and creation time, then
 * starts image loads. The three-slot loads finish in listener callbacks that set each slot's
 * background later through the hosting MyActivity, so the Context given to the constructor must be
 * a MyActivity. Several methods first ask PatchProxy whether a patch replaces their body and, if
 * so, return the patched result.
 */
package com.jd.b2b.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.FormatUtil;
import com.jd.b2b.component.widget.SquareLayout;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.RichList;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.cache.GlobalImageCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MoneyAdapter extends BaseAdapter {
	/**
	 * Static hook passed to every PatchProxy check in this class; PatchProxy uses it to decide
	 * whether a patch runs in place of a method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Backing data; null is reported by getCount as 0, but getItem, getItemViewType and getView
	 * index it directly, so they expect a non-null list.
	 */
	private ArrayList<RichList.Riches> list;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Holders for the row most recently bound by getView, one field per layout; they are shared
	 * across calls and reassigned per row, so getView copies the current one into a final local
	 * before handing it to async callbacks.
	 */
	private ViewHolder holder;
	private ViewHolder1 holder1;

	/**
	 * Row type values returned by getItemViewType; they must stay within 0 to getViewTypeCount()
	 * minus 1 for the list's view reuse to work.
	 */
	private final int TYPE_ONE = 0;
	private final int TYPE_TWO = 1;

	public MoneyAdapter(ArrayList<RichList.Riches> list, Context context) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		// When a patch is installed for this method its result is returned and the body below is
		// skipped; the same guard opens the other patched methods.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 704, new Class[0], Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 704, new Class[0], Integer.TYPE)).intValue();
		}
		return this.list != null ? this.list.size() : 0;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw
	 * with the new entries.
	 */
	public void setData(ArrayList<RichList.Riches> list) {
		this.list = list;
	}

	@Override
	public Object getItem(int position) {
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 705, new Class[]{Integer.TYPE}, Object.class)) {
			return PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 705, new Class[]{Integer.TYPE}, Object.class);
		}
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not follow an entry when setData changes the list.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two row layouts; this count must cover every row type getItemViewType hands out for
		// reuse, here 0 and 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 706, new Class[]{Integer.TYPE}, Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 706, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
		}
		// Template type 1 selects the three-image layout (TYPE_ONE) and 0 the single-image layout
		// (TYPE_TWO); any other value gives -1. getTemplateType() is unboxed, so a null template
		// type throws NullPointerException.
		if (1 == list.get(position).getTemplateType().intValue()) {
			return 0;
		} else if (0 == list.get(position).getTemplateType().intValue()) {
			return 1;
		} else {
			return -1;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 707, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 707, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		}
		Log.i("--------------", "-------------" + position);
		int TYPE = this.getItemViewType(position);
		// A fresh row gets its layout inflated and a new holder stored as its tag; a recycled row
		// already carries a holder for this type, because the list only passes back a view of the
		// same row type.
		if (convertView == null) {
			switch (TYPE) {
				case TYPE_ONE:
					convertView = mInflater.inflate(R.layout.item_money1, null);
					holder = new ViewHolder();
					holder.title = (TextView) convertView.findViewById(R.id.title);
					holder.text = (TextView) convertView.findViewById(R.id.text);
					holder.time = (TextView) convertView.findViewById(R.id.time);
					holder.img = (SquareLayout) convertView.findViewById(R.id.image1);
					holder.img2 = (SquareLayout) convertView.findViewById(R.id.image2);
					holder.img3 = (SquareLayout) convertView.findViewById(R.id.image3);
					convertView.setTag(holder);
					break;
				case TYPE_TWO:
					convertView = mInflater.inflate(R.layout.item_money2, null);
					holder1 = new ViewHolder1();
					holder1.title = (TextView) convertView.findViewById(R.id.title);
					holder1.text = (TextView) convertView.findViewById(R.id.text);
					holder1.time = (TextView) convertView.findViewById(R.id.time);
					holder1.img = (ImageView) convertView.findViewById(R.id.image1);
					convertView.setTag(holder1);
					break;
			}

		} else {
			switch (TYPE) {
				case TYPE_ONE:
					holder = (ViewHolder) convertView.getTag();
					break;
				case TYPE_TWO:
					holder1 = (ViewHolder1) convertView.getTag();
					break;
			}
		}

		RichList.Riches riches = list.get(position);
		if (riches != null) {

			// Binding switches on the same type as inflation, so the holder field set just above
			// is the one filled here.
			switch (TYPE) {
				case TYPE_ONE:
					holder.title.setText(riches.getTitle());
					holder.text.setText(riches.getDemo());
					// The created value is multiplied by 1000, treating it as seconds, before
					// formatting: 1500000000 becomes 1500000000000 ms. A null created value throws
					// on unboxing.
					holder.time.setText(FormatUtil.getFormatedDateTime(riches.getCreated().longValue() * 1000));
					// The cast throws ClassCastException unless the adapter was built with a
					// MyActivity; the activity supplies the async pool for the loads and the post
					// method used in the callbacks.
					final MyActivity myActivity = (MyActivity) mContext;
					// Captured so each callback draws into this row's slots even if the shared
					// holder field has moved on to another row by the time the image arrives.
					final ViewHolder rowHolder = holder;
					// A null or empty URL skips the load and leaves this slot untouched.
					if (!TextUtils.isEmpty(riches.getImgUrl())) {
						JDImageUtils.setViewImage(myActivity, holder.img, myActivity.getHttpGroupaAsynPool(), riches.getImgUrl(), new ImageUtil.ImageLoadListener() {
							@Override
							public void onSuccess(final GlobalImageCache.BitmapDigest bitmapDigest, final Bitmap bitmap) {
								if (PatchProxy.isSupport(new Object[]{bitmapDigest, bitmap}, this, changeQuickRedirect, false, 710, new Class[]{GlobalImageCache.BitmapDigest.class, Bitmap.class}, Void.TYPE)) {
									PatchProxy.accessDispatch(new Object[]{bitmapDigest, bitmap}, this, changeQuickRedirect, false, 710, new Class[]{GlobalImageCache.BitmapDigest.class, Bitmap.class}, Void.TYPE);
									return;
								}

								// Setting the background is deferred through the activity's post
								// rather than done inside the loader callback itself.
								myActivity.post(new Runnable() {
									@Override
									public void run() {
										if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 711, new Class[0], Void.TYPE)) {
											PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 711, new Class[0], Void.TYPE);
											return;
										}
										rowHolder.img.setBackgroundDrawable(new BitmapDrawable(myActivity.getResources(), bitmap));
									}
								});
							}

							// Start, progress and error need no action; after an error the slot
							// keeps whatever background it already had.
							@Override
							public void onStart(GlobalImageCache.BitmapDigest bitmapDigest) {

							}

							@Override
							public void onProgress(GlobalImageCache.BitmapDigest bitmapDigest, long l, long l1) {

							}

							@Override
							public void onError(GlobalImageCache.BitmapDigest bitmapDigest) {

							}
						});
					}
					// The second and third slots repeat the first slot's flow with their own URL,
					// view and patch guard.
					if (!TextUtils.isEmpty(riches.getImgUrl2())) {
						JDImageUtils.setViewImage(myActivity, holder.img2, myActivity.getHttpGroupaAsynPool(), riches.getImgUrl2(), new ImageUtil.ImageLoadListener() {
							@Override
							public void onSuccess(final GlobalImageCache.BitmapDigest bitmapDigest, final Bitmap bitmap) {
								if (PatchProxy.isSupport(new Object[]{bitmapDigest, bitmap}, this, changeQuickRedirect, false, 712, new Class[]{GlobalImageCache.BitmapDigest.class, Bitmap.class}, Void.TYPE)) {
									PatchProxy.accessDispatch(new Object[]{bitmapDigest, bitmap}, this, changeQuickRedirect, false, 712, new Class[]{GlobalImageCache.BitmapDigest.class, Bitmap.class}, Void.TYPE);
									return;
								}

								myActivity.post(new Runnable() {
									@Override
									public void run() {
										if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 713, new Class[0], Void.TYPE)) {
											PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 713, new Class[0], Void.TYPE);
											return;
										}
										rowHolder.img2.setBackgroundDrawable(new BitmapDrawable(myActivity.getResources(), bitmap));
									}
								});
							}

							@Override
							public void onStart(GlobalImageCache.BitmapDigest bitmapDigest) {

							}

							@Override
							public void onProgress(GlobalImageCache.BitmapDigest bitmapDigest, long l, long l1) {

							}

							@Override
							public void onError(GlobalImageCache.BitmapDigest bitmapDigest) {

							}
						});
					}
					if (!TextUtils.isEmpty(riches.getImgUrl3())) {
						JDImageUtils.setViewImage(myActivity, holder.img3, myActivity.getHttpGroupaAsynPool(), riches.getImgUrl3(), new ImageUtil.ImageLoadListener() {
							@Override
							public void onSuccess(final GlobalImageCache.BitmapDigest bitmapDigest, final Bitmap bitmap) {
								if (PatchProxy.isSupport(new Object[]{bitmapDigest, bitmap}, this, changeQuickRedirect, false, 714, new Class[]{GlobalImageCache.BitmapDigest.class, Bitmap.class}, Void.TYPE)) {
									PatchProxy.accessDispatch(new Object[]{bitmapDigest, bitmap}, this, changeQuickRedirect, false, 714, new Class[]{GlobalImageCache.BitmapDigest.class, Bitmap.class}, Void.TYPE);
									return;
								}

								myActivity.post(new Runnable() {
									@Override
									public void run() {
										if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 715, new Class[0], Void.TYPE)) {
											PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 715, new Class[0], Void.TYPE);
											return;
										}
										rowHolder.img3.setBackgroundDrawable(new BitmapDrawable(myActivity.getResources(), bitmap));
									}
								});
							}

							@Override
							public void onStart(GlobalImageCache.BitmapDigest bitmapDigest) {

							}

							@Override
							public void onProgress(GlobalImageCache.BitmapDigest bitmapDigest, long l, long l1) {

							}

							@Override
							public void onError(GlobalImageCache.BitmapDigest bitmapDigest) {

							}
						});
					}
					break;
				case TYPE_TWO:
					holder1.title.setText(riches.getTitle());
					holder1.text.setText(riches.getDemo());
					// Same seconds-to-milliseconds scaling as in the three-image branch.
					holder1.time.setText(FormatUtil.getFormatedDateTime(riches.getCreated().longValue() * 1000));
					final MyActivity myActivity1 = (MyActivity) mContext;
					// Single-image rows pass the URL straight to JDImageUtils with no listener; an
					// empty URL leaves the ImageView as it was.
					if (!TextUtils.isEmpty(riches.getImgUrl()))
						JDImageUtils.setViewImage(myActivity1, holder1.img, riches.getImgUrl(),
								0, 0, true);
					break;
			}

		}
		return convertView;
	}

	/**
	 * Views of the three-image layout, looked up once when a row is inflated.
	 */
	private class ViewHolder {
		SquareLayout img;
		SquareLayout img2;
		SquareLayout img3;
		TextView title;
		TextView text;
		TextView time;
	}

	/**
	 * Views of the single-image layout, looked up once when a row is inflated.
	 */
	private class ViewHolder1 {
		ImageView img;
		TextView title;
		TextView text;
		TextView time;
	}

	private String makeData(double paramDouble) {
		if (PatchProxy.isSupport(new Object[]{new Double(paramDouble)}, this, changeQuickRedirect, false, 708, new Class[]{Double.TYPE}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{new Double(paramDouble)}, this, changeQuickRedirect, false, 708, new Class[]{Double.TYPE}, String.class);
		}
		// Pattern #.# keeps at most one fractional digit and drops a trailing zero, so 3.14 gives
		// 3.1 and 2.0 gives 2.
		DecimalFormat localDecimalFormat = new DecimalFormat("#.#");
		return localDecimalFormat.format(paramDouble);
	}

	/**
	 * Starts from the current time and overrides some Calendar fields; HOUR is on the 12-hour
	 * clock. Year, AM/PM and seconds keep their current values.
	 */
	private long getDeadTimeFromServer() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 709, new Class[0], Long.TYPE)) {
			return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 709, new Class[0], Long.TYPE)).longValue();
		}
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.set(Calendar.DAY_OF_YEAR, 304);
		localCalendar.set(Calendar.HOUR, 4);
		localCalendar.set(Calendar.MINUTE, 1);
		localCalendar.set(Calendar.MILLISECOND, 50);
		// getTimeInMillis resolves the fields set above; because DAY_OF_YEAR was the latest date
		// field set, the date comes from the current year plus that day number, not from the
		// current month and day of month.
		return localCalendar.getTimeInMillis();
	}

}
