/*
 * Static string helpers for blank checks, UUIDs, width-based length and truncation, and display
 * formatting of room numbers and message tips.
 */
package cn.priladex.meeting.util;

import android.os.Build;

import java.util.UUID;

public class StringUtils {
    //判断字符串是否为空, 如果为空则返回true
    public static boolean isEmpty(String str) {
        // Whitespace-only text and the word null in any case count as empty, so " NULL " gives
        // true.
        if (str == null || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim())) {
            return true;
        }
        return false;
    }

    //判断字符串是否为空，空则返回false
    public static boolean isNotEmpty(String str) {
        // Stricter than isEmpty: whitespace and the word null count as not empty, and only null or
        // "" give false.
        if (str == null || str.length()<=0 || "".equals(str)) {
            return false;
        }
        return true;
    }

    // 生成uuid
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 按长度截取字符串：汉字及'^'按2计，其余字符按1计；累计长度恰为17时不包含该字符
     * @param str
     * @param n 截取的最大长度
     * @return
     */
    public static String bSubstring(String str,int n){
        // answer sums widths and end marks the cut. With n = 4 and "ab中c": a gives 1, b gives 2, 中
        // gives 4 with end 3, and c is skipped because answer is no longer below n, so the result
        // is "ab中". A wide character started below n is kept even when it takes the total to n +
        // 1.
        int end = 0;
        int answer = 0;
        for(int i = 0; i < str.length(); i++){
            char ch = str.charAt(i);
            if(answer < n){
                if(ch<=127&&ch!='^') {
                    answer++;
                }else{
                    answer+=2;
                    if(answer==17){
                        end=i;
                        continue;
                    }
                }
                end=i+1;
            }
        }
        return str.substring(0,end);
    }

    /**
     * 这个方法是找出字符串的真实长度，即字母/数字按字节长度1来算，汉字按字节长度为2来算
     * @param str
     * @return
     */
    public static int getLength(String str) {
        int length = 0;

        for(int i = 0; i < str.length(); ++i) {
            char ch = str.charAt(i);
            // Uses the same widths as bSubstring, so "a中^" counts 1 + 2 + 2 = 5.
            if (ch > 127 || ch == '^') {
                length += 2;
            } else {
                ++length;
            }
        }

        return length;
    }

    /**
     * 获取手机品牌
     *
     * @return
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 房间号显示格式：小于等于3位数，不做任何处理；大于3位数，则从左侧第3位后插入一个"-"，长度不小于8时再在第7位后插入一个"-"
     * @param pcode
     * @return
     */
    public static String roomIdInsertDash(String pcode) {
        if(StringUtils.isEmpty(pcode)){
            return "";
        } else if(pcode.length()<=3){
            return pcode;
        }else{
            // The second insert counts the first dash, so "12345678" becomes "123-45678" and then
            // "123-4567-8". A five-digit code gives "123-45".
            if (pcode.length()>=8){
                StringBuilder sb = new StringBuilder(pcode);
                sb.insert(3,"-");
                sb.insert(8,"-");
                return sb.toString();
            }else{
                StringBuilder sb = new StringBuilder(pcode);
                sb.insert(3,"-");
                return sb.toString();
            }
        }
    }

    /**
     * 判断是否null 和 ""，否则截取指定数量字符串
     * @param tmpTxt
     * @return
     */
    public static String getMsgTipStr(String tmpTxt){
        String sysmsgStr;
        if (StringUtils.isNotEmpty(tmpTxt)){
            // Longer text keeps 77 characters plus "...", 80 in all. Text that is only whitespace
            // passes through unchanged, because isNotEmpty accepts it.
            if (tmpTxt.length()>77){
                sysmsgStr = tmpTxt.substring(0,77)+ "...";
            }else{
                sysmsgStr = tmpTxt;
            }
        }else{
            sysmsgStr = "";
        }
        return sysmsgStr;
    }

}
