/*
 * Turns a cart-validation response into a three-level object tree and answers whether the app
 * should show a dialog or a toast. The outer constructor reads code and data, DataBean reads
 * currentTime, success and model, and ModelBean reads the message, flags, ware list and SKU
 * groups. Each level hands its sub-object to the next constructor. A null input leaves that
 * level's fields unset, but the parent still builds a child from whatever it read, so an all-null
 * DataBean or ModelBean is common. Several getters and setIsShow first ask a Robust patch, and use
 * the shown logic when none applies.
 */
package com.jd.b2b.modle;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValidateCart implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 7202725854523023581L;
    private String code;

    private DataBean data;

    /**
     * A null response leaves both code and data null; a non-null response always gets a DataBean,
     * even when getJSONObjectOrNull yields null, and in that case every field of the DataBean is
     * null.
     */
    public ValidateCart(JSONObjectProxy response) {
        if (response != null) {
            setCode(response.getStringOrNull("code"));
            setData(new DataBean(response.getJSONObjectOrNull("data")));
        }
    }

    /**
     * True only when data, model and a non-empty message all exist, with TextUtils treating null
     * and "" alike; isShow and isShowToast are not consulted. Example: a model whose message is
     * "Out of stock" gives true, and a message of "" gives false.
     */
    public boolean showValidateCartDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7317, new Class[0], Boolean.TYPE);
        if (!result.isSupported) {
            return (getData() == null || getData().getModel() == null || TextUtils.isEmpty(getData().getModel().getMessage())) ? false : getData().getModel() != null;
        }
        return ((Boolean) result.result).booleanValue();
    }

    /**
     * Requires everything the dialog check requires, plus isShowToast being exactly TRUE; a null
     * isShowToast counts as false. Example: message "Limit reached" with isShowToast true gives
     * true, and with isShowToast absent gives false, while the dialog check gives true in both
     * cases.
     */
    public boolean showValidateCartToast() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7318, new Class[0], Boolean.TYPE);
        if (!result.isSupported) {
            return (getData() == null || getData().getModel() == null || TextUtils.isEmpty(getData().getModel().getMessage()) || getData().getModel().getShowToast() == null || !getData().getModel().getShowToast().booleanValue()) ? false : true;
        }
        return ((Boolean) result.result).booleanValue();
    }

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Middle level of the response; its constructor is private, so only the enclosing ValidateCart
     * constructor creates one.
     */
    public static class DataBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Long currentTime;
        private ModelBean model;
        private Boolean success;

        /**
         * With a null argument every field stays null. Otherwise a ModelBean is always created,
         * even when the model lookup yields null, so getModel is non-null whenever this
         * constructor received data.
         */
        private DataBean(JSONObjectProxy data) {
            if (data != null) {
                setCurrentTime(data.getLongOrNull("currentTime"));
                setSuccess(data.getBooleanOrNull("success"));
                setModel(new ModelBean(data.getJSONObjectOrNull("model")));
            }
        }

        /**
         * Unboxes the nullable timestamp and turns a missing value into 0; a patch result, when
         * supported, is returned instead.
         */
        public long getCurrentTime() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7319, new Class[0], Long.TYPE);
            return !result.isSupported ? this.currentTime == null ? 0 : this.currentTime.longValue() : ((Long) result.result).longValue();
        }

        public void setCurrentTime(Long currentTime) {
            this.currentTime = currentTime;
        }

        public ModelBean getModel() {
            return this.model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }

        /**
         * A null success reads as false, so an absent flag cannot be told apart from an explicit
         * false.
         */
        public boolean isSuccess() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7320, new Class[0], Boolean.TYPE);
            if (!result.isSupported) {
                return this.success == null ? false : this.success.booleanValue();
            }
            return ((Boolean) result.result).booleanValue();
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }

        /**
         * Innermost level, holding the display flags, the message, the image domain and the two
         * lists parsed from the model object.
         */
        public static class ModelBean implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String imageDomain;
            /**
             * isShow and isShowToast are boxed so an absent key can stay null; isIsShow maps null
             * to false, while getShowToast returns the raw Boolean.
             */
            private Boolean isShow;
            private Boolean isShowToast;
            private String message;
            private String showType;
            private ArrayList<SkuGroup> skuGroupList;
            private ArrayList<CartInfoItem> wareInfos;

            /**
             * One SKU group row, filled field by field from a JSON object in the ModelBean
             * constructor.
             */
            public static class SkuGroup implements Serializable {
                public static ChangeQuickRedirect changeQuickRedirect;
                private String groupId;
                private String groupName;
                private boolean isCheck;
                private String skuNum;

                public SkuGroup() {
                }

                public String getGroupId() {
                    return this.groupId;
                }

                public void setGroupId(String groupId) {
                    this.groupId = groupId;
                }

                public String getGroupName() {
                    return this.groupName;
                }

                public void setGroupName(String groupName) {
                    this.groupName = groupName;
                }

                public String getSkuNum() {
                    return this.skuNum;
                }

                public void setSkuNum(String skuNum) {
                    this.skuNum = skuNum;
                }

                public boolean isCheck() {
                    return this.isCheck;
                }

                public void setCheck(boolean check) {
                    this.isCheck = check;
                }
            }

            /**
             * Reads fields in a fixed order inside one try block; an exception stops parsing at
             * that point and leaves later fields unset, and it is only printed, so construction
             * still succeeds.
             */
            public ModelBean(JSONObjectProxy model) {
                if (model != null) {
                    try {
                        // a missing "isShow" must not abort parsing of the other fields
                        Boolean show = model.getBooleanOrNull("isShow");
                        if (show != null) {
                            setIsShow(show);
                        }
                        setShowToast(model.getBooleanOrNull("isShowToast"));
                        setMessage(model.getStringOrNull("message"));
                        // imageDomain has to be set before the ware loop, because each
                        // CartInfoItem is built with getImageDomain().
                        setImageDomain(model.getStringOrNull("imageDomain"));
                        JSONArrayPoxy wareInfosArray = model.getJSONArrayOrNull("wareInfos");
                        if (wareInfosArray != null) {
                            // The list is assigned to the field before it is filled, so if a later
                            // element throws, the partly filled list stays visible. An empty JSON
                            // array yields an empty list; when getJSONArrayOrNull returns null,
                            // wareInfos stays null.
                            wareInfos = new ArrayList<>();
                            for (int i = 0; i < wareInfosArray.length(); i++) {
                                JSONObjectProxy wareInfoItem = wareInfosArray.getJSONObject(i);
                                // Elements for which getJSONObject returns null are skipped, so
                                // the list can be shorter than the JSON array.
                                if (wareInfoItem != null) {
                                    CartInfoItem skuData = new CartInfoItem(wareInfoItem, getImageDomain());
                                    wareInfos.add(skuData);
                                }
                            }
                            setWareInfos(wareInfos);
                        }
                        setShowType(model.optString("showType"));
                        JSONArray showInfoArray = model.optJSONArray("skuGroupList");
                        // Unlike wareInfos, an empty skuGroupList array leaves the field null
                        // rather than an empty list, so a reader must null-check it whether the
                        // array was missing or empty.
                        if (showInfoArray != null && showInfoArray.length() > 0) {
                            skuGroupList = new ArrayList<>();
                            for (int j = 0; j < showInfoArray.length(); j++) {
                                // org.json's getJSONObject throws JSONException if element j is
                                // not an object; the catch below then ends parsing, and the groups
                                // read so far are already in the field.
                                JSONObject groupItem = showInfoArray.getJSONObject(j);
                                if (groupItem != null) {
                                    SkuGroup group = new SkuGroup();
                                    // On an org.json object, missing string keys become "" and a
                                    // missing isCheck becomes false, so a parsed group never holds
                                    // null strings.
                                    group.setGroupId(groupItem.optString("groupId"));
                                    group.setGroupName(groupItem.optString("groupName"));
                                    group.setSkuNum(groupItem.optString("skuNum"));
                                    group.setCheck(groupItem.optBoolean("isCheck"));
                                    skuGroupList.add(group);
                                }
                            }
                            setSkuGroupList(skuGroupList);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }

            /**
             * Returns false until setIsShow has stored a value; a patch result replaces this when
             * supported.
             */
            public boolean isIsShow() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7321, new Class[0], Boolean.TYPE);
                if (!result.isSupported) {
                    return this.isShow == null ? false : this.isShow.booleanValue();
                }
                return ((Boolean) result.result).booleanValue();
            }

            public void setIsShow(boolean isShow) {
                // The boolean is passed to the patch as a byte, 1 or 0; when a patch handles the
                // call, the field is left untouched.
                if (!PatchProxy.proxy(new Object[]{Byte.valueOf(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7322, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    this.isShow = Boolean.valueOf(isShow);
                }
            }

            public String getMessage() {
                return this.message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public ArrayList<CartInfoItem> getWareInfos() {
                return this.wareInfos;
            }

            public void setWareInfos(ArrayList<CartInfoItem> wareInfos) {
                this.wareInfos = wareInfos;
            }

            public void setImageDomain(String imageDomain) {
                this.imageDomain = imageDomain;
            }

            public String getImageDomain() {
                return this.imageDomain;
            }

            /**
             * Returns the nullable Boolean unchanged; showValidateCartToast is where null is
             * treated as false.
             */
            public Boolean getShowToast() {
                return this.isShowToast;
            }

            public void setShowToast(Boolean isShowToast) {
                this.isShowToast = isShowToast;
            }

            public String getShowType() {
                return this.showType;
            }

            public void setShowType(String showType) {
                this.showType = showType;
            }

            public ArrayList<SkuGroup> getSkuGroupList() {
                return this.skuGroupList;
            }

            public void setSkuGroupList(ArrayList<SkuGroup> skuGroupList) {
                this.skuGroupList = skuGroupList;
            }
        }
    }
}
