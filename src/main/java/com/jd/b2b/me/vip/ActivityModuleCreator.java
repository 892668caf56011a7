/*
 * Builds the image grid of one activity module inside a RatioLinearLayout and returns the
 * ImageViews for the caller to fill. create picks a layout from the module's element limit (1 to
 * 6) and, for limits 2 to 6, its template id (1 or 2). Each layout sets the parent's orientation
 * and ratio, then nests weighted LinearLayouts, using dividerWidth as left or top margins between
 * cells. Several templates build only their first row when getCount, the real number of element
 * data entries, is small, which leaves the later array slots null.
 */
package com.jd.b2b.me.vip;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.b2b.me.vip.vo.MemberModuleVo;
import com.jd.newchannel.core.widget.ratio.RatioLinearLayout;
import com.jd.newchannel.core.widget.ratio.delegate.RatioDatumMode;

/**
 * @desc 会员中心活动模块创建器
 */
public class ActivityModuleCreator {

    private Context context;
    /**
     * Read without a null check in create, so it must be non-null before create is called.
     * getCount alone tolerates null.
     */
    private MemberModuleVo activityModuleVo;
    /**
     * Margin in pixels between neighbouring cells. It is taken out of the space that weights
     * share, so the cells beside it shrink by that much.
     */
    private int dividerWidth = 1;
    RatioLinearLayout parentLayout;

    public ActivityModuleCreator(RatioLinearLayout layout, MemberModuleVo vo) {
        activityModuleVo = vo;
        context = layout.getContext();
        parentLayout = layout;
    }

    /**
     * Clears the parent first, so each call rebuilds the module from scratch. Limit 1 ignores the
     * template id. For the other limits the template id picks the layout, for example limit 4 with
     * template 2 goes to createModule4_2.
     */
    public ImageView[] create() {
        parentLayout.removeAllViews();
        switch (activityModuleVo.getElementLimit()) {
            case 1:
                return createModule1_1();
            case 2:
                if (activityModuleVo.getTemplateId() == 1) {
                    return createModule2_1();
                } else if (activityModuleVo.getTemplateId() == 2) {
                    return createModule2_2();
                }
                break;
            case 3:
                if (activityModuleVo.getTemplateId() == 1) {
                    return createModule3_1();
                } else if (activityModuleVo.getTemplateId() == 2) {
                    return createModule3_2();
                }
                break;
            case 4:
                if (activityModuleVo.getTemplateId() == 1) {
                    return createModule4_1();
                } else if (activityModuleVo.getTemplateId() == 2) {
                    return createModule4_2();
                }
                break;
            case 5:
                if (activityModuleVo.getTemplateId() == 1) {
                    return createModule5_1();
                } else if (activityModuleVo.getTemplateId() == 2) {
                    return createModule5_2();
                }
                break;
            case 6:
                if (activityModuleVo.getTemplateId() == 1) {
                    return createModule6_1();
                } else if (activityModuleVo.getTemplateId() == 2) {
                    return createModule6_2();
                }
                break;
        }
        // Reached for a limit outside 1 to 6, or a template id other than 1 or 2. The parent has
        // already been emptied here, and the caller gets null.
        return null;
    }

    /**
     * 1个元素版式
     */
    private ImageView[] createModule1_1() {
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.setRatio(RatioDatumMode.DATUM_WIDTH,375,200);
        // The single image fills the whole parent, so its weight has no effect.
        ImageView find1 = addImageView(parentLayout,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1,0,0);
        return new ImageView[] {find1};
    }

    /**
     * 2个元素版式
     */
    private ImageView[] createModule2_1() {
        ImageView[] imgArr = new ImageView[2];
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.setRatio(RatioDatumMode.DATUM_WIDTH,375,130);
        imgArr[0] = addImageView(parentLayout,0,LinearLayout.LayoutParams.MATCH_PARENT,1,0,0);
        // Equal weights split the width in half. The second image starts after the divider margin.
        imgArr[1] = addImageView(parentLayout,0,LinearLayout.LayoutParams.MATCH_PARENT,1,dividerWidth,0);
        return imgArr;
    }

    /**
     * 2个元素版式
     */
    private ImageView[] createModule2_2() {
        ImageView[] imgArr = new ImageView[2];
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.setRatio(RatioDatumMode.DATUM_WIDTH,375,160);
        // Weights 2 and 1 give the first image two thirds of the width and the second one third.
        imgArr[0] = addImageView(parentLayout,0,LinearLayout.LayoutParams.MATCH_PARENT,2,0,0);
        imgArr[1] = addImageView(parentLayout,0,LinearLayout.LayoutParams.MATCH_PARENT,1,dividerWidth,0);
        return imgArr;
    }

    /**
     * 3个元素版式
     */
    private ImageView[] createModule3_1() {
        ImageView[] imgArr = new ImageView[3];
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.setRatio(RatioDatumMode.DATUM_WIDTH,375,200);
        // Column weights 160 and 215 add up to 375, the width figure given to setRatio. The left
        // image takes 160/375 of the width.
        imgArr[0] = addImageView(parentLayout,0,LinearLayout.LayoutParams.MATCH_PARENT,160,0,0);
        // The right column is vertical and holds two equal halves. The lower half gets a top
        // margin as the horizontal divider.
        LinearLayout rightLayout = addLinearLayout(parentLayout,LinearLayout.VERTICAL,0,LinearLayout.LayoutParams.MATCH_PARENT,215,dividerWidth,0);
        imgArr[1] = addImageView(rightLayout,LinearLayout.LayoutParams.MATCH_PARENT,0,1,0,0);
        imgArr[2] = addImageView(rightLayout,LinearLayout.LayoutParams.MATCH_PARENT,0,1,0,dividerWidth);
        return imgArr;
    }

    /**
     * 3个元素版式 注:如果就一个元素那就只有第一张图片的高度 忽略第一行与第二行分割线之间的空隙
     */
    private ImageView[] createModule3_2() {
        ImageView[] imgArr = new ImageView[3];
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // With one element, only the top image is built and the ratio height halves from 200 to
        // 100. The one image then fills the module, and imgArr[1] and imgArr[2] stay null.
        parentLayout.setRatio(RatioDatumMode.DATUM_WIDTH,375f,getCount() > 1 ? 200f : 100f);
        imgArr[0] = addImageView(parentLayout,LinearLayout.LayoutParams.MATCH_PARENT,0,1,0,0);
        if (getCount() > 1) {
        // Despite its name, this layout is the bottom row. Weight 1 against the top image's weight
        // 1 gives each row half the height, and the top margin separates them.
        LinearLayout rightLayout = addLinearLayout(parentLayout,LinearLayout.HORIZONTAL,LinearLayout.LayoutParams.MATCH_PARENT,0,1,0,dividerWidth);
        imgArr[1] = addImageView(rightLayout,0, LinearLayout.LayoutParams.MATCH_PARENT,1,0,0);
        imgArr[2] = addImageView(rightLayout,0,LinearLayout.LayoutParams.MATCH_PARENT,1,dividerWidth,0);
        }
        return imgArr;
    }

    /**
     * 4个元素版式 注:如果不超过两个元素，那么只需要让第一张与第二张图片显示，修改第一组的高度，忽略第二组的高度
     */
    private ImageView[] createModule4_1() {
        ImageView[] imgArr = new ImageView[4];
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // The threshold is two here because the first row already holds two images. With one or
        // two elements the height becomes 100 and slots 2 and 3 stay null.
        parentLayout.setRatio(RatioDatumMode.DATUM_WIDTH,375f,getCount() > 2 ? 200f : 100f);
        LinearLayout firLayout = addLinearLayout(parentLayout,LinearLayout.HORIZONTAL,LinearLayout.LayoutParams.MATCH_PARENT,0,1,0,0);
        imgArr[0] = addImageView(firLayout,0,LinearLayout.LayoutParams.MATCH_PARENT,1,0,0);
        imgArr[1] = addImageView(firLayout,0,LinearLayout.LayoutParams.MATCH_PARENT,1,dividerWidth,0);
        if (getCount() > 2) {
            LinearLayout secLayout = addLinearLayout(parentLayout, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 0, 1, 0, dividerWidth);
            imgArr[2] = addImageView(secLayout, 0, LinearLayout.LayoutParams.MATCH_PARENT, 1, 0, 0);
            imgArr[3] = addImageView(secLayout, 0, LinearLayout.LayoutParams.MATCH_PARENT, 1, dividerWidth, 0);
        }
        return imgArr;
    }

    /**
     * 4个元素版式 注:如果只有一个元素，那么只需要让第一张图片显示，修改第一组的高度，忽略第二组的高度
     */
    private ImageView[] createModule4_2() {
        ImageView[] imgArr = new ImageView[4];
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // One full-width image sits on top. With more than one element, a row of three equal
        // images goes below it.
        parentLayout.setRatio(RatioDatumMode.DATUM_WIDTH,375,getCount() > 1 ? 200f: 100f);
        imgArr[0] = addImageView(parentLayout,LinearLayout.LayoutParams.MATCH_PARENT,0,1,0,0);
        if (getCount() > 1) {
            LinearLayout nextLayout = addLinearLayout(parentLayout, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 0, 1, 0, dividerWidth);
            imgArr[1] = addImageView(nextLayout, 0, LinearLayout.LayoutParams.MATCH_PARENT, 1, 0, 0);
            imgArr[2] = addImageView(nextLayout, 0, LinearLayout.LayoutParams.MATCH_PARENT, 1, dividerWidth, 0);
            // The third image also gets a left margin, so a divider sits between each pair of
            // neighbours in the row.
            imgArr[3] = addImageView(nextLayout, 0, LinearLayout.LayoutParams.MATCH_PARENT, 1, dividerWidth, 0);
        }
        return imgArr;
    }

    /**
     * 5个元素版式 注:要让框架计算出宽高 填充布局要具有明确的高度
     */
    private ImageView[] createModule5_1() {
        ImageView[] imgArr = new ImageView[5];
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.setRatio(RatioDatumMode.DATUM_WIDTH,375,220);
        // Column weights 135, 120 and 120 add up to 375, so the large left image takes 135/375 of
        // the width.
        imgArr[0] = addImageView(parentLayout,0,LinearLayout.LayoutParams.MATCH_PARENT,135,0,0);
        LinearLayout rightLayout1 = addLinearLayout(parentLayout,LinearLayout.VERTICAL,0,LinearLayout.LayoutParams.MATCH_PARENT,120,dividerWidth,0);
        imgArr[1] = addImageView(rightLayout1,LinearLayout.LayoutParams.MATCH_PARENT,0,1,0,0);
        // Index 3, not 2, goes to the lower cell here. The array order therefore runs across the
        // tops of the two right columns (1, 2) and then across their bottoms (3, 4).
        imgArr[3] = addImageView(rightLayout1,LinearLayout.LayoutParams.MATCH_PARENT,0,1,0,dividerWidth);
        LinearLayout rightLayout2 = addLinearLayout(parentLayout,LinearLayout.VERTICAL,0,LinearLayout.LayoutParams.MATCH_PARENT,120,dividerWidth,0);
        imgArr[2] = addImageView(rightLayout2,LinearLayout.LayoutParams.MATCH_PARENT,0,1,0,0);
        imgArr[4] = addImageView(rightLayout2,LinearLayout.LayoutParams.MATCH_PARENT,0,1,0,dividerWidth);
        return imgArr;
    }

    /**
     * 5个元素版式
     */
    private ImageView[] createModule5_2() {
        ImageView[] imgArr = new ImageView[5];
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // Row weights 130 and 110 add up to 240, the full height figure. With two or fewer
        // elements only the first row is built and the height is 130, matching that row's weight.
        parentLayout.setRatio(RatioDatumMode.DATUM_WIDTH,375,getCount() > 2 ? 240f : 130f);
        LinearLayout firstLayout = addLinearLayout(parentLayout,LinearLayout.HORIZONTAL,LinearLayout.LayoutParams.MATCH_PARENT,0,130,0,0);
        imgArr[0] = addImageView(firstLayout,0,LinearLayout.LayoutParams.MATCH_PARENT,1,0,0);
        imgArr[1] = addImageView(firstLayout,0,LinearLayout.LayoutParams.MATCH_PARENT,1,dividerWidth,0);
        if (getCount() > 2) {
            LinearLayout secondLayout = addLinearLayout(parentLayout, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 0, 110, 0, dividerWidth);
            imgArr[2] = addImageView(secondLayout, 0, LinearLayout.LayoutParams.MATCH_PARENT, 1, 0, 0);
            imgArr[3] = addImageView(secondLayout, 0, LinearLayout.LayoutParams.MATCH_PARENT, 1, dividerWidth, 0);
            imgArr[4] = addImageView(secondLayout, 0, LinearLayout.LayoutParams.MATCH_PARENT, 1, dividerWidth, 0);
        }
        return imgArr;
    }

    /**
     * 6个元素版式 注:要让框架计算出宽高 填充布局要具有明确的高度
     */
    private ImageView[] createModule6_1() {
        ImageView[] imgArr = new ImageView[6];
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // Rows weighted 100 and 160 add up to 260. When only the two-image first row exists, the
        // height drops to 100 so that row keeps its size.
        parentLayout.setRatio(RatioDatumMode.DATUM_WIDTH,375,getCount() > 2 ? 260f : 100f);
        LinearLayout firstLayout = addLinearLayout(parentLayout,LinearLayout.HORIZONTAL,LinearLayout.LayoutParams.MATCH_PARENT,0,100,0,0);
        imgArr[0] = addImageView(firstLayout,0,LinearLayout.LayoutParams.MATCH_PARENT,1,0,0);
        imgArr[1] = addImageView(firstLayout,0,LinearLayout.LayoutParams.MATCH_PARENT,1,dividerWidth,0);
        if (getCount() > 2) {
            LinearLayout secondLayout = addLinearLayout(parentLayout, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 0, 160, 0, dividerWidth);
            imgArr[2] = addImageView(secondLayout, 0, LinearLayout.LayoutParams.MATCH_PARENT, 1, 0, 0);
            imgArr[3] = addImageView(secondLayout, 0, LinearLayout.LayoutParams.MATCH_PARENT, 1, dividerWidth, 0);
            imgArr[4] = addImageView(secondLayout, 0, LinearLayout.LayoutParams.MATCH_PARENT, 1, dividerWidth, 0);
            imgArr[5] = addImageView(secondLayout, 0, LinearLayout.LayoutParams.MATCH_PARENT, 1, dividerWidth, 0);
        }
        return imgArr;
    }

    /**
     * 6个元素版式
     */
    private ImageView[] createModule6_2() {
        ImageView[] imgArr = new ImageView[6];
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // The threshold is three here because the first row holds three images. With three or
        // fewer elements, slots 3 to 5 stay null.
        parentLayout.setRatio(RatioDatumMode.DATUM_WIDTH,375,getCount() > 3 ? 220f : 110f);
        LinearLayout firstLayout = addLinearLayout(parentLayout,LinearLayout.HORIZONTAL,LinearLayout.LayoutParams.MATCH_PARENT,0,130,0,0);
        imgArr[0] = addImageView(firstLayout,0,LinearLayout.LayoutParams.MATCH_PARENT,1,0,0);
        imgArr[1] = addImageView(firstLayout,0,LinearLayout.LayoutParams.MATCH_PARENT,1,dividerWidth,0);
        imgArr[2] = addImageView(firstLayout,0,LinearLayout.LayoutParams.MATCH_PARENT,1,dividerWidth,0);
        if (getCount() > 3) {
            LinearLayout secondLayout = addLinearLayout(parentLayout, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, 0, 110, 0, dividerWidth);
            imgArr[3] = addImageView(secondLayout, 0, LinearLayout.LayoutParams.MATCH_PARENT, 1, 0, 0);
            imgArr[4] = addImageView(secondLayout, 0, LinearLayout.LayoutParams.MATCH_PARENT, 1, dividerWidth, 0);
            imgArr[5] = addImageView(secondLayout, 0, LinearLayout.LayoutParams.MATCH_PARENT, 1, dividerWidth, 0);
        }
        return imgArr;
    }

    /**
     * A size of 0 paired with a weight lets the weight decide that dimension. FIT_XY stretches
     * each picture to its cell, since cell sizes come from weights and not from the picture.
     */
    private ImageView addImageView(LinearLayout layout, int width, int height, int weight, int leftMargin, int topMargin) {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
        params.weight = weight;
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(imageView,params);
        return imageView;
    }

    /**
     * Builds a nested container the same way as addImageView, so rows and columns can be weighted
     * and spaced like single cells.
     */
    private LinearLayout addLinearLayout(LinearLayout layout, int orientation, int width, int height, int weight, int leftMargin, int topMargin) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(orientation);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
        params.weight = weight;
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        layout.addView(linearLayout,params);
        return linearLayout;
    }

    /**
     * Counts the element data actually present, not the element limit, and returns 0 when the
     * module or its list is null. The templates use it to decide whether to build their later
     * rows.
     */
    public int getCount() {
        if (activityModuleVo != null && activityModuleVo.getElementDatas() != null) {
            return activityModuleVo.getElementDatas().size();
        } else {
            return 0;
        }
    }
}
