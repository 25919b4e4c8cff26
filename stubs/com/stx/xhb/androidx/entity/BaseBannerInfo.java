// A plain stand-in for XBanner's BaseBannerInfo (com.stx.xhb.androidx.entity): the interface a
// banner entry implements (its image and title).
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {

    /** The image of the entry (a URL string or a resource). */
    Object getXBannerUrl();

    /** The title shown with the entry. */
    String getXBannerTitle();
}
