/*
 * Builds colored, and in one case clickable, text for TextViews from lists of text segments, and
 * converts full-width characters to half-width ones. Every coloring method makes the same two
 * passes: it joins the segments' text and records each segment's end offset as a running sum of
 * getLen(), then lays ForegroundColorSpan ranges over the joined SpannableString using those
 * offsets. A segment's range is [previous end, its end), so getLen() must equal the length of the
 * text it appended, or the spans shift or fall outside the string. Each public method first hands
 * the call to PatchProxy when a replacement is registered under changeQuickRedirect.
 */
package com.jd.b2b.component.util;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.jd.b2b.component.base.H5ContainerHelper;
import com.jd.b2b.component.view.CustomTagHandler;
import com.jd.b2b.modle.ProductObject;
import com.jd.b2b.shoppingcart.entity.ShowTextsEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class TextViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a copy in which the ideographic space U+3000 becomes an ASCII space and each
     * character from U+FF01 to U+FF5C is shifted down by 65248 (0xFEE0) onto its ASCII
     * counterpart. For example, U+FF21 becomes 'A' (0x41) and U+FF11 becomes '1'. U+FF5D and
     * above, and every other character, are left unchanged. Null or empty input gives an empty
     * string.
     */
    public static String BanjiaoToQuanjiao(String input) {
        if (PatchProxy.isSupport(new Object[]{input}, null, changeQuickRedirect, true, 2366, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{input}, null, changeQuickRedirect, true, 2366, new Class[]{String.class}, String.class);
        }
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        // Works on a char array so each character is replaced in place. A surrogate pair is two
        // chars, neither of which falls in the converted ranges.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {

            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5D') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }


    /**
     * Shows ShowTextsEntity segments joined, each in its own color. A list with exactly one entry
     * whose text contains "<html>" is rendered as HTML instead. A single entry without it is shown
     * as plain text with no color span. Returns without touching the view when the view or list is
     * null or the list is empty.
     */
    public static void setTextAndColorShowTexts(TextView mTextView, ArrayList<ShowTextsEntity> color) {
        if (PatchProxy.isSupport(new Object[]{mTextView, color}, null, changeQuickRedirect, true, 2367, new Class[]{TextView.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{mTextView, color}, null, changeQuickRedirect, true, 2367, new Class[]{TextView.class, ArrayList.class}, Void.TYPE);
        } else {
            if (mTextView == null || color == null || color.size() == 0) {
                return;
            }
            StringBuffer sb = new StringBuffer();
            // mLen[i] holds the end offset of segment i in the joined string. A null entry appends
            // nothing and copies the previous end, so later ranges stay aligned. A null first
            // entry leaves mLen[0] at 0. Example: "Save" with len 4 followed by "10%" with len 3
            // gives mLen = {4, 7}.
            int mLen[] = new int[color.size()];
            for (int i = 0; i < color.size(); i++) {
                ShowTextsEntity mEntity = color.get(i);
                if (mEntity != null) {
                    sb.append(mEntity.text);

                    if (i == 0) {
                        mLen[i] = mEntity.getLen();
                    } else {
                        mLen[i] = mLen[i - 1] + mEntity.getLen();
                    }
                } else if (i > 0) {
                    mLen[i] = mLen[i - 1];
                }
            }
            SpannableString mSpan = new SpannableString(sb.toString());
            // isOnly decides both cases below. The HTML path is taken only for a one-entry list,
            // and the first segment gets a color span only when other entries follow it.
            boolean isOnly = color.size() == 1;
            for (int i = 0; i < color.size(); i++) {
                ShowTextsEntity mEntity = color.get(i);
                if (mEntity != null) {
                    //如果第一行标签为文字内容包含标签,用富文本显示
                    if (i == 0 && isOnly && !TextUtils.isEmpty(mEntity.text) && mEntity.text.indexOf("<html>") > -1) {
                        // Returns early, so the SpannableString built above is discarded. The
                        // view's context and current text colors go to CustomTagHandler.
                        mTextView.setText(Html.fromHtml(mEntity.text, null, new CustomTagHandler(mTextView.getContext(), mTextView.getTextColors())));
                        return;
                    }

                    if (i == 0 && !isOnly) {
                        // Color.parseColor throws for a missing or unparsable color, and this
                        // method has no empty check. Each non-null entry here therefore needs a
                        // valid color string such as "#FF0000".
                        mSpan.setSpan(new ForegroundColorSpan(Color.parseColor(mEntity.color)), 0, mLen[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (i != 0) {
                        // Segment i covers the previous segment's end up to its own, e.g. [4, 7)
                        // for the second segment in the example above.
                        mSpan.setSpan(new ForegroundColorSpan(Color.parseColor(mEntity.color)), mLen[i - 1], mLen[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            mTextView.setText(mSpan);
        }
    }

    /**
     * Same two-pass layout for ProductObject.ShowTexts, without the HTML case. Every non-null
     * entry with a non-empty color is colored, the first one included even when it is the only
     * entry. Entries with an empty color keep the TextView's default color.
     */
    public static void setTextAndColor(TextView mTextView, ArrayList<ProductObject.ShowTexts> color, int mColor) {
        if (PatchProxy.isSupport(new Object[]{mTextView, color, new Integer(mColor)}, null, changeQuickRedirect, true, 2368, new Class[]{TextView.class, ArrayList.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{mTextView, color, new Integer(mColor)}, null, changeQuickRedirect, true, 2368, new Class[]{TextView.class, ArrayList.class, Integer.TYPE}, Void.TYPE);
        } else {
            if (mTextView == null || color == null || color.size() == 0) {
                return;
            }
            StringBuffer sb = new StringBuffer();
            int mLen[] = new int[color.size()];
            for (int i = 0; i < color.size(); i++) {
                ProductObject.ShowTexts mEntity = color.get(i);
                if (mEntity != null) {
                    sb.append(mEntity.getText());

                    if (i == 0) {
                        mLen[i] = mEntity.getLen();
                    } else {
                        mLen[i] = mLen[i - 1] + mEntity.getLen();
                    }
                } else if (i > 0) {
                    mLen[i] = mLen[i - 1];
                }
            }
            SpannableString mSpan = new SpannableString(sb.toString());
            for (int i = 0; i < color.size(); i++) {
                ProductObject.ShowTexts mEntity = color.get(i);
                if (mEntity != null) {
                    // The empty check lets entries without a color skip parseColor, which would
                    // throw on them.
                    if (!TextUtils.isEmpty(mEntity.getColor())) {
                        if (i == 0) {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor(mEntity.getColor())), 0, mLen[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor(mEntity.getColor())), mLen[i - 1], mLen[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
            mTextView.setText(mSpan);
        }
    }

    /**
     * Differs from the three-argument version only in the second loop. There, every non-null
     * segment gets an explicit color span, not only the ones that carry a color.
     */
    public static void setTextAndColor(TextView mTextView, ArrayList<ProductObject.ShowTexts> color, int mColor, int len) {
        if (PatchProxy.isSupport(new Object[]{mTextView, color, new Integer(mColor), new Integer(len)}, null, changeQuickRedirect, true, 2369, new Class[]{TextView.class, ArrayList.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{mTextView, color, new Integer(mColor), new Integer(len)}, null, changeQuickRedirect, true, 2369, new Class[]{TextView.class, ArrayList.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            if (mTextView == null || color == null || color.size() == 0) {
                return;
            }
            StringBuffer sb = new StringBuffer();
            int mLen[] = new int[color.size()];
            for (int i = 0; i < color.size(); i++) {
                ProductObject.ShowTexts mEntity = color.get(i);
                if (mEntity != null) {
                    sb.append(mEntity.getText());

                    if (i == 0) {
                        mLen[i] = mEntity.getLen();
                    } else {
                        mLen[i] = mLen[i - 1] + mEntity.getLen();
                    }
                } else if (i > 0) {
                    mLen[i] = mLen[i - 1];
                }
            }
            SpannableString mSpan = new SpannableString(sb.toString());
            // segments without a color fall back to #222222
            for (int i = 0; i < color.size(); i++) {
                ProductObject.ShowTexts mEntity = color.get(i);
                if (mEntity != null) {
                    if (!TextUtils.isEmpty(mEntity.getColor())) {
                        if (i == 0) {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor(mEntity.getColor())), 0, mLen[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor(mEntity.getColor())), mLen[i - 1], mLen[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        if (i == 0) {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, mLen[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), mLen[i - 1], mLen[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }

            mTextView.setText(mSpan);
        }
    }

    /**
     * Renders ProductObject.NewAdWords segments whose text may hold HTML. Without any href, the
     * joined raw text is rendered as one HTML string. With at least one href, each segment is
     * reduced to plain text and colored. Segments with both a color and an href are also
     * underlined and open that href when clicked.
     */
    public static void setTextAndColor(TextView mTextView, ArrayList<ProductObject.NewAdWords> color) {
        if (PatchProxy.isSupport(new Object[]{mTextView, color}, null, changeQuickRedirect, true, 2370, new Class[]{TextView.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{mTextView, color}, null, changeQuickRedirect, true, 2370, new Class[]{TextView.class, ArrayList.class}, Void.TYPE);
        } else {
            if (mTextView == null || color == null || color.size() == 0) {
                return;
            }
            // The first pass only collects. oldIntro joins every non-null segment's raw text, and
            // isHave records whether any segment has a non-empty href.
            String oldIntro = "";
            boolean isHave = false;
            for (int i = 0; i < color.size(); i++) {
                ProductObject.NewAdWords newAdWords = color.get(i);
                if (newAdWords == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(newAdWords.getHref())) {
                    isHave = true;
                }
                oldIntro += newAdWords.getText();
            }
            if (!isHave) {
                // Joining before Html.fromHtml lets a tag opened in one segment and closed in
                // another be parsed as a whole.
                mTextView.setText(Html.fromHtml(oldIntro));
                return;
            }
            StringBuffer sb = new StringBuffer();
            int mLen[] = new int[color.size()];
            for (int i = 0; i < color.size(); i++) {
                ProductObject.NewAdWords mEntity = color.get(i);
                if (mEntity != null) {
                    // Strips markup so offsets count visible characters: "<b>Sale</b>" becomes
                    // "Sale" with len 4. The entity itself is updated through setText and setLen,
                    // so the caller's list holds the stripped text afterwards. When stripping
                    // leaves nothing, the entity keeps its old text and len.
                    String tempStr = Html.fromHtml(mEntity.getText()).toString();
                    if (!TextUtils.isEmpty(tempStr)) {
                        mEntity.setText(tempStr);
                        mEntity.setLen(tempStr.length());
                    }
                    sb.append(mEntity.getText());
                    if (i == 0) {
                        mLen[i] = mEntity.getLen();
                    } else {
                        mLen[i] = mLen[i - 1] + mEntity.getLen();
                    }
                } else if (i > 0) {
                    mLen[i] = mLen[i - 1];
                }
            }
            SpannableString mSpan = new SpannableString(sb.toString());
            for (int i = 0; i < color.size(); i++) {
                // Final so the anonymous ClickableSpan can capture it. The href is read from it at
                // click time, not when the span is built.
                final ProductObject.NewAdWords newAdWords = color.get(i);
                if (newAdWords != null) {
                    // Only entries with a non-empty color get spans, so an entry with an href but
                    // no color stays plain and cannot be clicked.
                    if (!TextUtils.isEmpty(newAdWords.getColor())) {

                        if (i == 0) {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor(newAdWords.getColor())), 0, mLen[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (!TextUtils.isEmpty(newAdWords.getHref())) {
                                mSpan.setSpan(new UnderlineSpan(), 0, mLen[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // Clicks reach a ClickableSpan only when the TextView has a
                                // movement method such as LinkMovementMethod. This method does not
                                // set one, so the caller has to. The click opens the href through
                                // H5ContainerHelper.toMWithLogin with the remaining arguments
                                // fixed.
                                mSpan.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        if (PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, 2371, new Class[]{View.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatchVoid(new Object[]{widget}, this, changeQuickRedirect, false, 2371, new Class[]{View.class}, Void.TYPE);
                                            return;
                                        }
                                        H5ContainerHelper.getInstance().toMWithLogin(newAdWords.getHref(), "", true, 0, false);
                                    }
                                }, 0, mLen[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                        } else {
                            // Same as the first-segment branch, but over [mLen[i - 1], mLen[i]).
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor(newAdWords.getColor())), mLen[i - 1], mLen[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (!TextUtils.isEmpty(newAdWords.getHref())) {
                                mSpan.setSpan(new UnderlineSpan(), mLen[i - 1], mLen[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mSpan.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        if (PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, 2372, new Class[]{View.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatchVoid(new Object[]{widget}, this, changeQuickRedirect, false, 2372, new Class[]{View.class}, Void.TYPE);
                                            return;
                                        }
                                        H5ContainerHelper.getInstance().toMWithLogin(newAdWords.getHref(), "", true, 0, false);
                                    }
                                }, mLen[i - 1], mLen[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
            }
            mTextView.setText(mSpan);
        }
    }
}
