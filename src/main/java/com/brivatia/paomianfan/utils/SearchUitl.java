/*
 * Keeps the user's recent search terms and a list of hot words in shared preferences, each list
 * flattened to one string by Utils.List2String and restored by Utils.String2List. Every history
 * save reads the stored list, edits it in memory and writes it back whole, with the newest term
 * first.
 */
package com.brivatia.paomianfan.utils;

import android.text.TextUtils;

import com.brivatia.paomianfan.base.PaomianfanApp;

import java.util.ArrayList;
import java.util.List;

public class SearchUitl {
    public static void saveHistoryList(String searchContent) {
        List<String> searchHistoryList = getHistoryList();
        // A repeated term is moved to the front instead of duplicated, so the size stays the same.
        if (searchHistoryList.contains(searchContent)) {
            searchHistoryList.remove(searchContent);
            searchHistoryList.add(0, searchContent);
        } else if (searchHistoryList.size() < 10) {
            searchHistoryList.add(0, searchContent);
        } else if (searchHistoryList.size() == 10) {
            searchHistoryList.remove(9);
            searchHistoryList.add(0, searchContent);
        } else {
            for (int i = 9; i < searchHistoryList.size(); i++) {
                searchHistoryList.remove(i);
            }
            searchHistoryList.add(0, searchContent);
        }

        SharedPrefUtils.set(PaomianfanApp.getInstance(), "KEY_SEARCH_HISTORY", Utils.List2String(searchHistoryList));
    }

    public static void clearHistoryList() {
        SharedPrefUtils.set(PaomianfanApp.getInstance(), "KEY_SEARCH_HISTORY", "");
    }

    public static List<String> getHistoryList() {
        List<String> searchHistoryList;
        String searchHistoryStr = SharedPrefUtils.get(PaomianfanApp.getInstance(), "KEY_SEARCH_HISTORY", "");
        // An unset or cleared key yields a fresh empty list rather than null.
        if (!TextUtils.isEmpty(searchHistoryStr)) {
            searchHistoryList = Utils.String2List(searchHistoryStr);
        } else {
            searchHistoryList = new ArrayList<>();
        }
        return searchHistoryList;

    }

    public static void saveHotWordList(List<String> strings) {
        SharedPrefUtils.set(PaomianfanApp.getInstance(), "KEY_HOT_WORD", Utils.List2String(strings));
    }

    public static List<String> getHotWordList() {
        List<String> strings;
        String s = SharedPrefUtils.get(PaomianfanApp.getInstance(), "KEY_HOT_WORD", "");
        if (!TextUtils.isEmpty(s)) {
            strings = Utils.String2List(s);
        } else {
            strings = new ArrayList<>();
        }
        return strings;
    }
}
