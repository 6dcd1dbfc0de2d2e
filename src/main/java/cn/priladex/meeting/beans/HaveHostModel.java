/*
 * Holds two strings, rest_addr and options, with getters but no setters.
 */
package cn.priladex.meeting.beans;

public class HaveHostModel {
    private String rest_addr;
    private String options;

    public String getRest_addr() {
        return rest_addr;
    }

    public String getOptions() {
        return options;
    }
}
