/*
 * Holds the data of the recommend index page: slides, rank lists, recommended hosts and topics,
 * each as a list of a nested bean type. Several nested types reuse beans from elsewhere by
 * extending them. SlideShowBean adds a type to BannerBean, RankInfoBean parcels as its own
 * RankItemBean subtype, and TopicListBean reuses TopicSectionBean unchanged. Each top-level list
 * stays null until it is set.
 */
package com.brivatia.paomianfan.recommend.bean;

import android.os.Parcel;

import com.brivatia.paomianfan.attention.bean.BannerBean;
import com.brivatia.paomianfan.attention.bean.TopicSectionBean;

import java.util.List;

/**
 * The recommend index page: slides, rank lists, recommended hosts and topics.
 */
public class RecommendIndexBean {
    private List<SlideShowBean> slide_show;
    private List<RankListBean> rank_list;
    /**
     * The only camel-case list. Its accessors are getRecHostList and setRecHostList, not the
     * snake-case form the other lists use.
     */
    private List<RecHostListBean> recHostList;
    private List<TopicListBean> topic_list;

    public List<SlideShowBean> getSlide_show() {
        return slide_show;
    }

    public void setSlide_show(List<SlideShowBean> slide_show) {
        this.slide_show = slide_show;
    }

    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<RankListBean> rank_list) {
        this.rank_list = rank_list;
    }

    public List<RecHostListBean> getRecHostList() {
        return recHostList;
    }

    public void setRecHostList(List<RecHostListBean> recHostList) {
        this.recHostList = recHostList;
    }

    public List<TopicListBean> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<TopicListBean> topic_list) {
        this.topic_list = topic_list;
    }

    /**
     * A slide: a BannerBean whose type says what content is: "1" a video id, "2" a topic id, "3" a
     * web page.
     */
    public static class SlideShowBean extends BannerBean {
        /**
         * Kept as a string, so callers compare it with "1", "2" or "3" as text. A null type
         * matches none of them.
         */
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One rank list (category) with its top entries.
     */
    public static class RankListBean {
        /**
         * Stored as an int, unlike the string ids used elsewhere in this bean.
         */
        private int id;
        private String name;
        /**
         * Has the same name as the outer rank_list, but it holds the entries of one list, while
         * the outer one holds RankListBean.
         */
        private List<RankInfoBean> rank_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<RankInfoBean> getRank_list() {
            return rank_list;
        }

        public void setRank_list(List<RankInfoBean> rank_list) {
            this.rank_list = rank_list;
        }
    }

    /**
     * One entry of a rank list: the rank row of RankItemBean, parcelled as its own type.
     */
    public static class RankInfoBean extends RankItemBean {

        /**
         * Leaves the inherited fields at their defaults for code that fills the entry through
         * setters.
         */
        public RankInfoBean() {
        }

        /**
         * Passes the whole read to RankItemBean's Parcel constructor. This class adds no fields,
         * so the parent's write order is what gets read back.
         */
        protected RankInfoBean(Parcel in) {
            super(in);
        }

        /**
         * This class's own CREATOR, so that unparcelling gives RankInfoBean instances.
         */
        public static final Creator<RankInfoBean> CREATOR = new Creator<RankInfoBean>() {
            @Override
            public RankInfoBean createFromParcel(Parcel source) {
                return new RankInfoBean(source);
            }

            @Override
            public RankInfoBean[] newArray(int size) {
                // Gives a RankInfoBean array of the requested size with every slot null, as
                // Parcelable.Creator expects.
                return new RankInfoBean[size];
            }
        };
    }

    /**
     * A recommended host. isFollow is "0" when not followed.
     */
    public static class RecHostListBean {
        private String host_id;
        private String host_name;
        private String avatar_url;
        /**
         * Stored as given, and nothing here reads it.
         */
        private String type;
        private String isFollow;

        public String getHost_id() {
            return host_id;
        }

        public void setHost_id(String host_id) {
            this.host_id = host_id;
        }

        public String getHost_name() {
            return host_name;
        }

        public void setHost_name(String host_name) {
            this.host_name = host_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        /**
         * null and "0" give false, and any other string gives true. For example, "1" is followed
         * and null is not.
         */
        public boolean isFollow() {
            return isFollow != null && !isFollow.equals("0");
        }
    }

    /**
     * A recommended topic: the same topic record as the timeline's TopicSectionBean.
     */
    public static class TopicListBean extends TopicSectionBean {
    }

    /**
     * No accessors are declared, so the two values can only be set through this constructor.
     */
    public static class PlatformListBean {
        private String id;
        private String name;

        public PlatformListBean(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * Same shape as PlatformListBean: an id and a name, set only through the constructor.
     */
    public static class GameListBean {
        private String id;
        private String name;

        public GameListBean(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
