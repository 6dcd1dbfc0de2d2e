/*
 * Carries the values for one login in a single object: site and room ids, user name and id, an
 * admin flag, a room token, a check string, a session id, an empty device record and a list of
 * room server strings. The constructor fills all ten fields at once, and setters can replace any
 * of them afterwards. toString renders them in declaration order. No field is checked, so every
 * value may be null.
 */
package cn.priladex.commonlib.beans.meeting;

import java.util.List;

public class LoginBean extends BaseBean {

    /**
     * Integer rather than int, so it may be null; unboxing a null value into an int throws
     * NullPointerException. The same holds for is_company_admin.
     */
    private Integer site_id;
    private String room_id;
    private String name;
    private Integer is_company_admin;
    private String room_token;
    private String user_id;
    private String check_str;
    private String session_id;
    private DeviceInfoBean device_info;
    /**
     * Stored as the reference passed in, not copied, so later changes to the caller's list show
     * through this bean.
     */
    private List<String> room_servers;

    /**
     * This is the only constructor, so Java supplies no no-arg one. Every instance must be built
     * with all ten values, any of which may be null.
     */
    public LoginBean(Integer site_id, String room_id, String name, Integer is_company_admin, String room_token, String user_id, String check_str, String session_id, DeviceInfoBean device_info, List<String> room_servers) {
        this.site_id = site_id;
        this.room_id = room_id;
        this.name = name;
        this.is_company_admin = is_company_admin;
        this.room_token = room_token;
        this.user_id = user_id;
        this.check_str = check_str;
        this.session_id = session_id;
        this.device_info = device_info;
        this.room_servers = room_servers;
    }

    public Integer getSite_id() {
        return site_id;
    }

    public void setSite_id(Integer site_id) {
        this.site_id = site_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIs_company_admin() {
        return is_company_admin;
    }

    public void setIs_company_admin(Integer is_company_admin) {
        this.is_company_admin = is_company_admin;
    }

    public String getRoom_token() {
        return room_token;
    }

    public void setRoom_token(String room_token) {
        this.room_token = room_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCheck_str() {
        return check_str;
    }

    public void setCheck_str(String check_str) {
        this.check_str = check_str;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public DeviceInfoBean getDevice_info() {
        return device_info;
    }

    public void setDevice_info(DeviceInfoBean device_info) {
        this.device_info = device_info;
    }

    public List<String> getRoom_servers() {
        return room_servers;
    }

    public void setRoom_servers(List<String> room_servers) {
        this.room_servers = room_servers;
    }

    /**
     * Every String field except user_id is wrapped in single quotes, so a null name prints as
     * name='null'. device_info prints Object's default class-name and hash text, because
     * DeviceInfoBean does not override toString.
     */
    @Override
    public String toString() {
        return "LoginBean{" +
                "site_id=" + site_id +
                ", room_id='" + room_id + '\'' +
                ", name='" + name + '\'' +
                ", is_company_admin=" + is_company_admin +
                ", room_token='" + room_token + '\'' +
                ", user_id=" + user_id +
                ", check_str='" + check_str + '\'' +
                ", session_id='" + session_id + '\'' +
                ", device_info=" + device_info +
                ", room_servers=" + room_servers +
                '}';
    }

    /**
     * Declares no fields, so an instance holds no data and two instances differ only by identity.
     */
    public static class DeviceInfoBean {

    }
}
