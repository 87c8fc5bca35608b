/*
 * Plain data holder for one gallery image entry, four String fields with getters and setters and
 * no logic; AuctionBean keeps a list of these, and any field not set stays null.
 */
package com.obranor.activity_sharegift.sharedetailbean;

public class GalleryBean {

    private String imgid;
    private String imgbig;
    private String imgmid;
    private String thumb;

    public String getImgid() {
        return imgid;
    }

    public void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public String getImgbig() {
        return imgbig;
    }

    public void setImgbig(String imgbig) {
        this.imgbig = imgbig;
    }

    public String getImgmid() {
        return imgmid;
    }

    public void setImgmid(String imgmid) {
        this.imgmid = imgmid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
