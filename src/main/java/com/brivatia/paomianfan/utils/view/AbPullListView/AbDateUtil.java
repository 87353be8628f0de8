package com.brivatia.paomianfan.utils.view.AbPullListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期处理：服务器时间为 "yyyy-MM-dd HH:mm:ss"（也接受 "yyyy-MM-dd HH:mm" 和 "yyyy-MM-dd"）
 */
public class AbDateUtil {

    /** The server's date forms, longest first; parsing reads only the leading part it needs. */
    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * Re-formats a server date string, for example "2019-03-07 20:15:00" with "MM/dd HH:mm"
     * gives "03/07 20:15". Returns null when strDate is null or in none of the server forms.
     */
    public static String getStringByFormat(String strDate, String format) {
        if (strDate == null) {
            return null;
        }
        for (String serverFormat : SERVER_FORMATS) {
            try {
                Date date = new SimpleDateFormat(serverFormat, Locale.CHINA).parse(strDate.trim());
                return new SimpleDateFormat(format, Locale.CHINA).format(date);
            } catch (ParseException e) {
                // try the next, shorter form
            }
        }
        return null;
    }

    /**
     * 当前时间按 format 格式化，例如 "yyyy/MM/dd" 得到 "2019/03/07"
     */
    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }
}
