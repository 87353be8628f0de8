/*
 * Holds the parsed recommendation lists and merges them into single display lists. setDatas
 * flattens the grouped host lists and puts a topic on every fifth host, and setFindDatas does the
 * same for theme_data on the last item of each five. Topics that find no slot are appended at the
 * end as standalone entries. Both methods rebuild their output from scratch, so they must run
 * after the source lists are filled and again whenever those change.
 */
package com.brivatia.paomianfan.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class NewRecommendList extends BaseModel {
    List<List<NewRecommendHost>> hostList = new ArrayList<>();

    /**
     * Filled from the topic_list key; a null or empty list makes both merge methods wrap each item
     * alone.
     */
    @JSONField(name = "topic_list")
    List<NewRecommendTopic> topicList = new ArrayList<>();

    List<NewRecommendData> dataList = new ArrayList<>();
    List<RecommendFindData> theme_data = new ArrayList<>();
    List<NewRecommendFindData> findDataList = new ArrayList<>();

    public List<List<NewRecommendHost>> getHostList() {
        return hostList;
    }

    public void setHostList(List<List<NewRecommendHost>> hostList) {
        this.hostList = hostList;
    }

    public List<NewRecommendTopic> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<NewRecommendTopic> topicList) {
        this.topicList = topicList;
    }

    public List<NewRecommendData> getDataList() {
        return dataList;
    }

    public void setDataList(List<NewRecommendData> dataList) {
        this.dataList = dataList;
    }


    /**
     * Example: 12 hosts and 3 topics put topic 0 on host 5 and topic 1 on host 10, then append
     * topic 2 after the hosts.
     */
    public void setDatas() {
        dataList = new ArrayList<NewRecommendData>();
        //合并list
        List<NewRecommendHost> tempList = new ArrayList<NewRecommendHost>();
        for (int i = 0; i < hostList.size(); i++) {
            tempList.addAll(hostList.get(i));
        }

        if (topicList == null || topicList.size() == 0) {
            for (int i = 0; i < tempList.size(); i++) {
                dataList.add(new NewRecommendData(tempList.get(i)));
            }
            return;
        }
        //每5个host带一个topic，再把剩下的topic排到下面;
        int canHandleTopicCount;
        // Counts the hosts that can carry a topic, at indexes 5, 10 and so on below the size: 10
        // hosts give 1, 12 give 2, and 0 hosts give 0.
        if (tempList.size() % 5 == 0) {
            if ((tempList.size() / 5) - 1 < 0) {
                canHandleTopicCount = 0;
            } else {
                canHandleTopicCount = (tempList.size() / 5) - 1;
            }
        } else {
            canHandleTopicCount = tempList.size() / 5;
        }

        for (int i = 0; i < tempList.size(); i++) {
            int topicListPos = i / 5;
            // Keeping topicListPos at most topicList.size() keeps topicListPos - 1 a valid index;
            // later hosts get no topic.
            if (topicListPos <= topicList.size()) {
                if (i % 5 == 0) {
                    // Host 0 never carries a topic; each later multiple of five takes the topic
                    // one slot behind its group.
                    if (i > 0) {
                        dataList.add(new NewRecommendData(tempList.get(i), topicList.get(topicListPos - 1)));
                    } else {
                        dataList.add(new NewRecommendData(tempList.get(i)));
                    }
                } else {
                    dataList.add(new NewRecommendData(tempList.get(i)));
                }
            } else {
                dataList.add(new NewRecommendData(tempList.get(i)));
            }
        }

        // Appends the topics not used above, starting at canHandleTopicCount; when topics are
        // fewer than slots, nothing is appended.
        if (topicList.size() > canHandleTopicCount) {
            //把剩下的topic加到下面
            for (int i = canHandleTopicCount; i < topicList.size(); i++) {
                dataList.add(new NewRecommendData(topicList.get(i)));
            }
        }
    }

    /**
     * The topic goes on the last item of each five, which gives size/5 slots. For example, 12
     * items and 3 topics put topic 0 on item 4 and topic 1 on item 9, then append topic 2.
     */
    public void setFindDatas() {
        findDataList = new ArrayList<NewRecommendFindData>();
        //合并list
        List<RecommendFindData> tempList = new ArrayList<RecommendFindData>();
        tempList.addAll(theme_data);

        if (topicList == null || topicList.size() == 0) {
            for (int i = 0; i < tempList.size(); i++) {
                findDataList.add(new NewRecommendFindData(tempList.get(i)));
            }
            return;
        }
        //每5条数据带一个topic，再把剩下的topic排到下面;
        int canHandleTopicCount = tempList.size() / 5;
        int topicListPos;
        for (int i = 0; i < tempList.size(); i++) {
            topicListPos = i / 5;
            // Pairs only while topicListPos is a valid topic index, so extra groups of five stay
            // plain.
            if (topicListPos <= topicList.size() - 1) {
                if ((i + 1) % 5 == 0) {
                    findDataList.add(new NewRecommendFindData(tempList.get(i), topicList.get(topicListPos)));
                } else {
                    findDataList.add(new NewRecommendFindData(tempList.get(i)));
                }
            } else {
                findDataList.add(new NewRecommendFindData(tempList.get(i)));
            }
        }

        if (topicList.size() > canHandleTopicCount) {
            //把剩下的topic加到下面
            for (int i = canHandleTopicCount; i < topicList.size(); i++) {
                findDataList.add(new NewRecommendFindData(topicList.get(i)));
            }
        }
    }

    public void setFindDataList(List<NewRecommendFindData> findDataList) {
        this.findDataList = findDataList;
    }

    public List<NewRecommendFindData> getFindDataList() {
        return findDataList;
    }

    public List<RecommendFindData> getTheme_data() {
        return theme_data;
    }

    public void setTheme_data(List<RecommendFindData> theme_data) {
        this.theme_data = theme_data;
    }
}
