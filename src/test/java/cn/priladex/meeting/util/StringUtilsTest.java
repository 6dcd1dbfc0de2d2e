/*
 * Checks StringUtils' room id grouping and message-tip truncation against fixed inputs.
 */
package cn.priladex.meeting.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void roomIdIsShownInGroups() {
        assertEquals("", StringUtils.roomIdInsertDash(null));
        assertEquals("123", StringUtils.roomIdInsertDash("123"));
        assertEquals("123-45", StringUtils.roomIdInsertDash("12345"));
        // Null gives an empty string; digits are grouped 3 then 4, so 12345678 becomes 123-4567-8.
        assertEquals("123-4567-8", StringUtils.roomIdInsertDash("12345678"));
    }

    @Test
    public void longMessageTipIsCut() {
        // A 100-character string of 'a' is cut to 80 characters, the last three being "...", so 77
        // of the originals remain.
        String tip = StringUtils.getMsgTipStr(new String(new char[100]).replace('\0', 'a'));
        assertEquals(80, tip.length());
        assertEquals("...", tip.substring(77));
    }
}
