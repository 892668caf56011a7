/*
 * Holds the shared virtual-sale-sku answer in three nested levels: the bean keeps code and data,
 * data wraps a single virtualSaleSkuVo, and that object carries the card's fields. Nothing here
 * builds the tree. Apart from setSkuId, the fields have only getters.
 */
package com.jd.b2b.modle;

import java.io.Serializable;
import java.util.List;

/**
 * The answer for a virtual sale sku that a shop owner shares: code, and data.virtualSaleSkuVo
 * with the card's texts, picture and page.
 */
public class VirtualSaleSkuBean implements Serializable {
    private String code;
    private VirtualSaleSku data;

    public String getCode() {
        return code;
    }

    public VirtualSaleSku getData() {
        return data;
    }

    /**
     * All three levels implement Serializable, so a filled instance can go through Java
     * serialization, provided the shareWords list it holds is serializable too.
     */
    public static class VirtualSaleSku implements Serializable {
        private VirtualSaleSkuVo virtualSaleSkuVo;

        public VirtualSaleSkuVo getVirtualSaleSkuVo() {
            return virtualSaleSkuVo;
        }

        public static class VirtualSaleSkuVo implements Serializable {
            private String skuId;
            private String title;
            private String desc;
            private String pic;
            private String url;
            private String disclaimer;
            private List<String> shareWords;

            public String getSkuId() {
                return skuId;
            }

            /**
             * The only setter in the tree; it lets a caller change the sku id of a card that is
             * already filled.
             */
            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }

            public String getDisclaimer() {
                return disclaimer;
            }

            public List<String> getShareWords() {
                return shareWords;
            }
        }
    }
}
