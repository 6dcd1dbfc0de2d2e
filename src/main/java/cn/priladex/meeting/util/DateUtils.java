/*
 * Formats and parses date strings in the "yyyy-MM-dd HH:mm:ss" and "yyyy.MM.dd" patterns, and
 * converts between them and Unix seconds. getTimeStamp and over1Minute both go through dataOne,
 * which parses a full date-time string and keeps the first ten digits of its millisecond value as
 * seconds. getTimehhmm goes the other way, from a seconds or milliseconds string to text in a
 * pattern the caller gives. Each call builds its own SimpleDateFormat, so calls share no formatter
 * state.
 */
package cn.priladex.meeting.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 默认使用当前系统时间作为 时戳时间
 */

public class DateUtils {

    /**
     * 获得当前时间
     */
    public static String getTodayDateTime() {
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" , Locale.getDefault());
        return dataFormat.format(new Date());
    }

    /**
     * 当前时间 除1000
     */

    public static int getTimeStamp() {
        // Formats the current time and parses it straight back, which drops the milliseconds, so
        // the result is whole seconds since the epoch.
        return Integer.parseInt(dataOne(getTodayDateTime()));
    }

    /**
     * 将时间转换成 时戳
     */
    public static String dataOne(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date;
        String times = null;
        try {
            date = sdf.parse(time);
            //取前10位是为了转换成秒,times为10位的字符串-秒
            times = String.valueOf(date.getTime()).substring(0,10);
        } catch (Exception e) {
            // On a parse failure the trace is printed and null is returned, so the
            // Integer.parseInt calls in getTimeStamp and over1Minute then throw
            // NumberFormatException.
            e.printStackTrace();
        }
        return times;
    }

    /**
     * 判断是否过了 1 分钟
     */
    public static boolean over1Minute(String imTime ,String currentTime) {

        int im  = Integer.parseInt(dataOne(imTime));
        int time = Integer.parseInt(dataOne(currentTime));

        // The difference is in whole seconds: "12:00:00" against "12:01:00" gives 60 and returns
        // true, while "12:00:59" gives 59 and returns false.
        if((time-im) >= 60){
            return  true ;
        }else {
            return  false ;
        }
    }

    public static String  getTimehhmm(String longTime ,String formatString)
    {
        SimpleDateFormat formatter = new SimpleDateFormat(formatString);
        String time;
        // Only the length decides the unit: a 13-character string is read as milliseconds, and any
        // other length is multiplied by 1000 as seconds.
        if(longTime.length()==13){
            //如果是13 代表是 ms
            time = formatter.format(new Date(Long.parseLong(longTime)));

        }else{
            // 否则按秒处理
            time = formatter.format(new Date(Long.parseLong(longTime)*1000));
        }

        return   time ;
    }


    /**
     * 输入日期，返回 星期
     */
    public static String getWeek(String datetime){
        SimpleDateFormat  formatter = new SimpleDateFormat("yyyy.MM.dd");
        // The ParsePosition overload returns null instead of throwing when the text does not start
        // with "yyyy.MM.dd".
        Date date = formatter.parse(datetime,new ParsePosition(0));
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // "EEEE" yields the full weekday name in the default locale.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE");
        String week = simpleDateformat.format(cal.getTime());
        return  week ;
    }

    //将字符串转为时间类型
    public static Date strToDate(String str){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // Returns null on a mismatch, and any text after a matching "yyyy.MM.dd" prefix is
        // ignored.
        return sdf.parse(str, new ParsePosition(0));
    }
}
