/*
 * Turns the goods qualification list into group entities for an expandable list. Each non-null SKU
 * entry becomes one group, headed by its SKU name and tagged with its SKU id. Each group holds one
 * child per non-null qualification file, and the two boolean flags are true only at list index 0.
 */
package com.jd.b2b.goodsaptitude;

import com.jd.b2b.goodsaptitude.model.GoodsAptitudeListModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class GroupModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    //得到分组的Entity
    public static ArrayList<ExpandableGroupEntity> getExpandableGroups(List<GoodsAptitudeListModel.DataBean.WareInfosBean> beans) {
        // When the Robust patch redirect supports this call, its result is returned and the loop
        // below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{beans}, null, changeQuickRedirect, true, 4169, new Class[]{List.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList)proxy.result;
        }
        ArrayList<ExpandableGroupEntity> expandableGroups = new ArrayList<>();
        // beans itself must be non-null. Example: [A with files [f1, null], null, B with no files]
        // gives two groups: A with one child and both flags true, then B with no children and both
        // flags false.
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i) != null) {
                ArrayList<ChildEntity> children = new ArrayList<>();
                if (beans.get(i).qualifyFiles != null && beans.get(i).qualifyFiles.size() > 0) {
                    for (int j = 0; j < beans.get(i).qualifyFiles.size(); j++) {
                        if (beans.get(i).qualifyFiles.get(j) != null) {
                            ChildEntity childEntity = new ChildEntity(beans.get(i).qualifyFiles.get(j).fileImage);
                            childEntity.setFilePath(beans.get(i).qualifyFiles.get(j).filePath);
                            childEntity.setFileType(beans.get(i).qualifyFiles.get(j).fileType);
                            //添加商品名称
                            childEntity.setSkuName(beans.get(i).skuName);
                            children.add(childEntity);
                        }
                    }
                }
                //添加数据
                ExpandableGroupEntity expandableGroupEntity=new ExpandableGroupEntity(beans.get(i).skuName, "",
                        i == 0,
                        i == 0,
                        children);
                expandableGroupEntity.setSkuId(beans.get(i).skuId);
                expandableGroups.add(expandableGroupEntity);
            }
        }
        return expandableGroups;
    }
}
