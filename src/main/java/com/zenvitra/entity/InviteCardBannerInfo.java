/*
 * Adapts a single URL to the banner-item interface: getXBannerUrl returns the stored URL.
 */
package com.zenvitra.entity;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

public class InviteCardBannerInfo implements BaseBannerInfo {
        private String url;

        public void setUrl(String url) {
        this.url = url;
    }

        @Override
        public String getXBannerUrl() {
            return url;
        }

        /**
         * Returns null, so callers get no title for this item.
         */
        @Override
        public String getXBannerTitle() {
            return null;
        }
}
