/*
 * Builds and shows a modal confirm dialog through PsiCustomDialog.Builder. The two shorter
 * showDialog overloads pass their work on to the eight-argument one. That method wires the
 * caller's button listeners, sizes the window to 70% of the screen width, and blocks dismissal by
 * the back key or by an outside touch. The two listener interfaces are plain callbacks, reached
 * through the DialogInterface.OnClickListener wrappers that the builder receives.
 */
package com.jd.psi.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹框工具类
 */
public class PsiDialogUtil {
	/**
	 * @param activity
	 * @param message
	 * @param listener
	 * @Description: 显示默认标题的弹框，只操作确定按钮
	 */
	public static void showDialog(Activity activity, String message,
			final PositiveButtonClickListener listener) {
		// Fixes the title and both button labels, and adds a negative handler that only dismisses.
		// Because the negative label is non-empty, this form always shows two buttons.
		showDialog(activity, "提示", message, "确定", "取消", listener,
				new NegativeButtonClickListener() {

					@Override
					public void setNegativeButton(DialogInterface dialog,
							int whichButton) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * @param activity
	 * @param title
	 * @param message
	 * @param positiveText
	 * @param negativeText
	 * @param positiveButtonClickListener
	 * @param negativeButtonClickListener
	 */
	public static void showDialog(Activity activity, String title,
			String message, String positiveText, String negativeText,
			PositiveButtonClickListener positiveButtonClickListener,
			NegativeButtonClickListener negativeButtonClickListener) {

		// No cancel listener is attached, so nothing extra runs if the dialog is ever cancelled.
		showDialog(activity, title, message, positiveText, negativeText,
				positiveButtonClickListener, negativeButtonClickListener, null);
	}

	/**
	 * @param activity
	 * @param title
	 * @param message
	 * @param positiveText
	 * @param negativeText
	 * @param positiveButtonClickListener
	 * @param negativeButtonClickListener
	 * @param onCancelListener
	 * @Description: 显示弹框，可操作确定、取消按钮
	 */
	public static void showDialog(Activity activity, String title,
			String message, String positiveText, String negativeText,
			final PositiveButtonClickListener positiveButtonClickListener,
			final NegativeButtonClickListener negativeButtonClickListener,
			DialogInterface.OnCancelListener onCancelListener) {

		PsiCustomDialog.Builder builder = new PsiCustomDialog.Builder(activity);
		// A null or empty title or message is simply not set on the builder, rather than being
		// passed through as blank text.
		if (title != null && !title.equals("")) {
			builder.setTitle(title);
		}
		if (message != null && !message.equals("")) {
			builder.setMessage(message);
		}

		// The positive button is added unconditionally, even for a null or empty label. A null
		// listener makes the click do nothing here.
		builder.setPositiveButton(positiveText,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (positiveButtonClickListener != null)
							positiveButtonClickListener.setPositiveButton(
									dialog, which);
					}

				});

		// Unlike the positive button, the negative button is only added when its label is
		// non-empty. Passing null or "" gives a single-button dialog.
		if (negativeText != null && !negativeText.equals("")) {
			builder.setNegativeButton(negativeText,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (negativeButtonClickListener != null)
								negativeButtonClickListener.setNegativeButton(
										dialog, which);
						}
					});
		}

		Dialog dialog = builder.create();
		// Sizing runs after create() so the dialog already has a window to adjust, and before
		// show().
		setCustomDialogSize(activity, dialog);
		dialog.setOnCancelListener(onCancelListener);
		// With cancelable set to false, the back key does not cancel the dialog, so
		// onCancelListener only fires if cancel() is called in code.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}

	/**
	 * @param activity
	 * @param dialog
	 * @Description: 对话框宽度设为屏幕宽度的 0.7
	 */
	public static void setCustomDialogSize(Activity activity, Dialog dialog) {
		Window dialogWindow = dialog.getWindow();
		WindowManager m = activity.getWindowManager();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Only the width changes; the height stays as the window had it. Example: a 1080 px wide
		// display gives 1080 × 0.7 = 756 px.
		p.width = (int) (m.getDefaultDisplay().getWidth() * 0.7); // 宽度设置为屏幕的 0.7
		dialogWindow.setAttributes(p);
	}

	/**
	 * 监听取消按钮的接口回掉
	 */
	public interface NegativeButtonClickListener {
		/**
		 * @param dialog
		 * @param whichButton
		 */
		void setNegativeButton(DialogInterface dialog, int whichButton);
	}

	/**
	 * 监听确定按钮的接口回掉
	 */
	public interface PositiveButtonClickListener {
		/**
		 * @param dialog
		 * @param whichButton
		 */
		void setPositiveButton(DialogInterface dialog, int whichButton);
	}
}
