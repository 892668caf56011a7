/*
 * Fills a float window that lists event records. setWindowData binds a list of MdVo to the
 * window's list view, one row per record showing its kind and its MdVo.getMaiDianString text. It
 * then writes the activity name and a line with the logged-in pins. Each method goes through
 * PatchProxy before running its own body.
 */
package com.jd.b2b.component.maidian;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.b2b.component.common.CommonBaseAdapter;
import com.jd.b2b.component.common.ViewHolder;
import com.jd.b2b.component.config.JdAuthConfig;
import com.jd.b2b.component.maidian.floatwindow.IFloatWindow;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.framework.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MdHelper {
  private static final String MDTAG = "mdDialog";
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final boolean isOPen = false;
  private static boolean isShow = false;
  private static String lastActivityName;
  private static List<MdVo> lastMdList;

  public static void initMdButton(Context application) {
  }

  private static void setWindowData(IFloatWindow floatWindow, String activityName, List<MdVo> list) {
    // The method is static, so the proxy call gets a null target and true as its static flag; when
    // isSupported is set, the window is left untouched.
    if (!PatchProxy.proxy(new Object[]{floatWindow, activityName, list}, null, changeQuickRedirect, true, 1620, new Class[]{IFloatWindow.class, String.class, List.class}, Void.TYPE).isSupported) {
      ListView listView = (ListView) floatWindow.getView().findViewById(R.id.listview);
      listView.setAdapter(new CommonBaseAdapter<MdVo>(listView.getContext(), list, R.layout.layout_psi_maidian_item) {
        // This field is separate from MdHelper's static field, and the proxy call in convert
        // passes this adapter instance as its target.
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void convert(ViewHolder viewHolder, MdVo mdVo, int position) {
          if (!PatchProxy.proxy(new Object[]{viewHolder, mdVo, Integer.valueOf(position)}, this, changeQuickRedirect, false, 1621, new Class[]{ViewHolder.class, MdVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Type 0 is labeled Click and every other value PV, the same split that
            // MdVo.getMaiDianString uses.
            viewHolder.setText(R.id.text_maidian_type, mdVo.getType() == 0 ? "Click" : "PV");
            viewHolder.setText(R.id.text_maidian_content, mdVo.getMaiDianString());
          }
        }
      });
      ((TextView) floatWindow.getView().findViewById(R.id.text_activity_name)).setText(activityName);
      TextView tvPin = (TextView) floatWindow.getView().findViewById(R.id.text_maidian_pin);
      // The helper is null-checked before getPin is called, and with no helper or no pin the line
      // is blanked rather than showing null.
      if (ClientUtils.getWJLoginHelper() == null || ClientUtils.getWJLoginHelper().getPin() == null) {
        tvPin.setText("");
      } else {
        // With pin u1 and current bpin b1 this shows "cpin=u1,  bpin=b1", with two spaces after
        // the comma; a null bpin is printed as null.
        tvPin.setText(String.format("cpin=%s,  bpin=%s", ClientUtils.getWJLoginHelper().getPin(), JdAuthConfig.getCurBpin()));
      }
    }
  }

  public static void showMdDialog(Context context) {
  }

  public static void clostMdDialog() {
  }

  public static void updateData(String activityName, List<MdVo> mdVos) {
  }

  public static void clearData() {
  }
}
