/*
 * Holds the state of one unbox: the box goods number read from the "parentcode" extra, the piece
 * count per box, the typed barcode and the goods to hand back. showUnBoxDialog fills box_nums, and
 * unBoxGoods sends parentGoodNo, goodNo and box_nums to PSIService.unboxGoods. On success it
 * returns siteGoods to the calling screen and closes. unBoxGoods reads goodNo, siteGoods and
 * box_nums from the public fields when it runs, so they must be set before it is called.
 */
package com.jd.psi.ui.goods.unboxhelper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.jd.psi.bean.importgoods.SiteGoods;
import com.jd.psi.http.PSIService;
import com.jd.psi.ui.base.PSIBaseActivity;
import com.jd.psi.utils.PsiCustomDialog;
import com.jd.psi.view.PSICommonDialog;

/**
 * The unbox flow (launch type 5) of the goods screens: a box goods (parentGoodNo) is opened into
 * box_nums pieces of the goods shown (goodNo), which is saved first.
 */
public class UnBoxHelper {
    private final PSIBaseActivity activity;
    public int type;
    public String goodNo;
    public String parentGoodNo;
    public String barcode;
    public SiteGoods siteGoods;
    public int box_nums;
    public boolean hasShowUnboxDialog;

    /** Follows the barcode field. */
    public final TextWatcher barcodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, so barcode always holds the field's current whole text.
            barcode = s.toString();
        }
    };

    public UnBoxHelper(PSIBaseActivity activity) {
        this.activity = activity;
        // Read once, when the helper is built; it is null when the intent has no such extra.
        parentGoodNo = activity.getIntent().getStringExtra("parentcode");
    }

    /** Asks how many pieces one box holds. */
    public void showUnBoxDialog() {
        final EditText numEdit = new EditText(activity);
        numEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        numEdit.setHint("每箱单品数量");
        // Reopening the dialog shows the last accepted count; 0 or less leaves the field empty so
        // the hint shows.
        if (box_nums > 0) {
            numEdit.setText(String.valueOf(box_nums));
        }
        new PsiCustomDialog.Builder(activity).setTitle("拆箱").setContentView(numEdit)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty or non-numeric text, or a number too big for an int such as
                        // "99999999999", throws here and is stored as 0.
                        try {
                            box_nums = Integer.parseInt(numEdit.getText().toString());
                        } catch (NumberFormatException e) {
                            box_nums = 0;
                        }
                        // A count of 0 is kept in box_nums and only raises a toast; the dialog
                        // closes either way.
                        if (box_nums <= 0) {
                            activity.toast("每箱单品数量必须大于0");
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /** Leaving asks first, since the box is not opened yet. */
    public void showExitDialog() {
        // The "取消" button has no listener and only closes the dialog; "退出" closes the screen.
        PSICommonDialog.showDialog(activity, "提示", "拆箱尚未完成，确定退出吗？", "取消", "退出", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
    }

    /** Opens the box into the saved goods, then hands the goods back as "siteGoods". */
    public void unBoxGoods() {
        // The listener gets no activity, so its own unBoxSucess only toasts; the override adds the
        // result, and setResult must come before finish for the result to reach the caller.
        PSIService.unboxGoods(new UnBoxListener(null) {
            @Override
            public void unBoxSucess() {
                super.unBoxSucess();
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("siteGoods", siteGoods));
                activity.finish();
            }
        }, activity, parentGoodNo, goodNo, box_nums);
    }
}
