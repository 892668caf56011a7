/*
 * Provides a quantity stepper made of a minus button, an add button and an editable number field.
 * It keeps one value, mExpectedQty, between 0 and an upper limit. Button taps and typed text both
 * change that value and pass through setAmountText. That method clamps the value, disables the
 * button at whichever end is reached and writes the value back to the field. For user changes
 * only, it also notifies an OnQuantityChangeListener. A limit of -1 or below means unlimited, and
 * setExpectedQty updates the display without notifying.
 */
package com.jd.psi.wedgit;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jd.psi.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShoppingCarAmountView extends LinearLayout implements TextWatcher, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default digit limit applied in init, so typed values stop at 999 unless setMaxLength changes
     * it.
     */
    public static int MAXLENGTH_DEFAULT = 3;

    private EditText mQuantityText;
    private int mExpectedQty;
    private ImageButton mMinusBtn;
    private ImageButton mAddBtn;
    private OnQuantityChangeListener mQuantityChangeListener;

    /**
     * Values of -1 or below stand for no limit; getRemainQtys turns them into Integer.MAX_VALUE.
     */
    private int mRemainQtys = -1; // 剩余量，一般是库存，

    public ShoppingCarAmountView(Context context) {
        super(context);
        init();
    }

    public ShoppingCarAmountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShoppingCarAmountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 设置输入长度限制
     */
    public void setMaxLength(int maxLength){
        if (PatchProxy.proxy(new Object[]{new Integer(maxLength)}, this, changeQuickRedirect, false, 9799, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // This replaces the whole filter array, including the default length filter.
        mQuantityText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    private void init() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9800, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Inflating into this layout attaches the children, which the findViewById calls below
        // depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.psi_shopping_car_amount_layout, this);

        mMinusBtn = (ImageButton) findViewById(R.id.psi_item_minus_qty_ibt);
        mAddBtn = (ImageButton) findViewById(R.id.psi_item_add_qty_ibt);
        mQuantityText = (EditText) findViewById(R.id.psi_item_qty_num_et);
        mQuantityText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAXLENGTH_DEFAULT)});

        mMinusBtn.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);
        mQuantityText.setOnClickListener(this);

        // The field is filled with 0 before the text watcher is attached, so this first setText
        // neither reaches afterTextChanged nor notifies anyone.
        setAmountText(false);

        mQuantityText.addTextChangedListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9801, new Class[]{Editable.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The watcher is detached while this runs, because setAmountText calls setText, which
        // would otherwise re-enter this method.
        mQuantityText.removeTextChangedListener(this);

        // Empty text leaves currentQty at -1, which setAmountText clamps to 0 and writes back as
        // 0. If parsing throws, the catch swallows it, mExpectedQty is unchanged and the field
        // keeps the typed text.
        int currentQty= -1;
        try{
            if (!TextUtils.isEmpty(s.toString())){
                currentQty= Integer.parseInt(s.toString());
            }
            // Example with a limit of 5: typing 8 sets mExpectedQty to 8, setAmountText clamps it
            // to 5, disables add, shows 5 and notifies 5. Equal values are skipped, so the echo
            // from setAmountText's own setText, when the watcher is attached, ends here without a
            // second notification.
            if (currentQty != mExpectedQty){
                mExpectedQty = currentQty;
                setAmountText(true);
            }
        }catch (Exception e){
        }

        // The watcher is reattached even after a parse failure, since the catch does not rethrow.
        mQuantityText.addTextChangedListener(this);
    }

    private void setAmountText(boolean setContent){
        if (PatchProxy.proxy(new Object[]{new Byte(setContent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9802, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // Below zero the value snaps to 0 and only minus is disabled. At or above the limit it
        // snaps to the limit and only add is disabled. With a limit of 0, the value 0 takes the
        // first branch, so add stays enabled; a tap makes it 1, which the second branch clamps
        // back to 0.
        if (mExpectedQty <= 0){
            mExpectedQty= 0;
            mMinusBtn.setEnabled(false);
            mAddBtn.setEnabled(true);
        }else if (mExpectedQty >= getRemainQtys()){
            mExpectedQty = getRemainQtys();
            mMinusBtn.setEnabled(true);
            mAddBtn.setEnabled(false);
        }else{
            mMinusBtn.setEnabled(true);
            mAddBtn.setEnabled(true);
        }

        // The text is always rewritten; setContent only decides whether the listener hears about
        // the change.
        mQuantityText.setText(String.valueOf(mExpectedQty));
        setQuantityTextSelection();

        if (mQuantityChangeListener != null && setContent){
            mQuantityChangeListener.notifyQuantityChange(mExpectedQty);
        }
    }

    /**
     * set expectedQty, and update
     * @param qty
     */
    public void setExpectedQty(int qty){
        if (PatchProxy.proxy(new Object[]{new Integer(qty)}, this, changeQuickRedirect, false, 9803, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // No notification is sent, so a value set by code is not echoed back to the listener.
        mExpectedQty = qty;
        setAmountText(false);
    }

    /**
     * 剩余数量，一般用来表示库存量，其它一般值设为-1(默认)，表示不限制
     * @param qty
     */
    public void setRemainQtys(int qty){
        // The new limit is not applied to the current value until the next setAmountText call,
        // such as the next tap or setExpectedQty.
        if (qty <= -1){
            mRemainQtys = Integer.MAX_VALUE;
        }else{
            mRemainQtys = qty;
        }
    }

    public int getRemainQtys(){
        return (mRemainQtys <= -1) ? Integer.MAX_VALUE : mRemainQtys;
    }

    public int getExpectedQty(){
        return mExpectedQty;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9804, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Minus and add step by one and rely on setAmountText for clamping; tapping the field only
        // moves the cursor.
        int viewId= v.getId();

        if (viewId == R.id.psi_item_minus_qty_ibt){
            mExpectedQty--;
            setAmountText(true);

        }else if (viewId == R.id.psi_item_add_qty_ibt){
            mExpectedQty++;
            setAmountText(true);

        }else if (viewId == R.id.psi_item_qty_num_et){
            setQuantityTextSelection();
        }

    }

    private void setQuantityTextSelection(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9805, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Placing the cursor after the last digit lets the user keep typing or delete from the
        // end.
        int length = mQuantityText.getText().toString().length();
        mQuantityText.setSelection(length);
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener quantityChangeListener) {
        mQuantityChangeListener = quantityChangeListener;
    }

    public interface OnQuantityChangeListener {
        void notifyQuantityChange(int amount);
    }

}
