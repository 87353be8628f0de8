/*
 * Holds one advertisement's fields as strings, plus a list of its images, and picks the image with
 * the largest pixel area. The class and its nested image type are both Serializable, so an
 * instance can be written through Java serialization together with its image list.
 */
package com.brivatia.paomianfan.recommend.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdvertisingBean implements Serializable {

    private String id;
    private String name;
    private String link_url;
    private String show_time;
    private String type;
    private String click_count;
    private String status;
    private String create_time;
    private String end_time;
    /**
     * Starts as an empty list so getMaxImage works before any setter call; setImg_list replaces
     * this reference rather than copying into it.
     */
    private List<ImgListBean> img_list = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClick_count() {
        return click_count;
    }

    public void setClick_count(String click_count) {
        this.click_count = click_count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public List<ImgListBean> getImg_list() {
        return img_list;
    }

    /**
     * Parses each image's size, stores that image's area on it, and returns the image with the
     * largest area. The search starts from a fresh ImgListBean whose size_sum is 0. An empty list,
     * or one where every area is 0, therefore returns that blank bean with null src and size,
     * never null.
     */
    public ImgListBean getMaxImage() {
        List<ImgListBean> imgs = getImg_list();
        ImgListBean curMaxImgBean = new ImgListBean();
        for (int i = 0; i < imgs.size(); i++) {
            ImgListBean imgListBean = imgs.get(i);
            String img_size = imgListBean.getImg_size();
            // img_size must look like "width*height": "640*320" gives first 640, last 320 and
            // size_sum 204800. Without a "*", indexOf returns -1 and substring throws. Non-digit
            // parts make Integer.valueOf throw NumberFormatException.
            int index = img_size.indexOf("*");
            int first = Integer.valueOf(img_size.substring(0, index));
            int last = Integer.valueOf(img_size.substring(index+1, img_size.length()));
            // Writes the area back onto the list element, so calling getMaxImage changes the beans
            // held in img_list.
            imgListBean.setSize_sum(first * last);
            // The strict comparison keeps the earlier image when two areas are equal: "100*200"
            // followed by "200*100" returns the first.
            if(curMaxImgBean.getSize_sum() < imgListBean.getSize_sum()){
                curMaxImgBean = imgListBean;
            }
        }
        return curMaxImgBean;
    }

    public void setImg_list(List<ImgListBean> img_list) {
        this.img_list = img_list;
    }

    /**
     * One image entry. Its own setters never derive size_sum from img_size; only getMaxImage fills
     * it in.
     */
    public static class ImgListBean implements Serializable{

        private int size_sum;
        private String img_src;
        private String img_size;

        public String getImg_src() {
            return img_src;
        }

        public void setImg_src(String img_src) {
            this.img_src = img_src;
        }

        public String getImg_size() {
            return img_size;
        }

        public void setImg_size(String img_size) {
            this.img_size = img_size;
        }

        public int getSize_sum() {
            return size_sum;
        }

        public void setSize_sum(int size_sum) {
            this.size_sum = size_sum;
        }
    }
}
