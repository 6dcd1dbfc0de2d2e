/*
 * Holds a device's id, display name and status, with identity given by the id alone: equals and
 * hashCode both use only the id.
 */
package cn.priladex.avd;

public class Device {

    public enum DeviceStatus {
        none,
        ready,
        published,
        muted
    }

    protected String id;
    protected DeviceStatus status;
    protected String name;

    protected Device(String id, String name, DeviceStatus status) {
        // Null id and name become empty strings; status is stored as given and may be null.
        this.id = id == null ? "" : id;
        this.name = name == null ? "" : name;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Unlike setName, null is stored as is, making valid() false and hashCode 0.
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public DeviceStatus getStatus() {
        return status;
    }

    public void setStatus(DeviceStatus status) {
        this.status = status;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    public boolean valid() {
        // An empty id, including one normalized from null, counts as invalid.
        return id != null && !id.isEmpty();
    }

    public boolean equals(Object obj) {
        Device other = (Device) obj;
        if (other == null)
            return false;
        // Name and status are ignored, so two devices with the same id are equal.
        return other.getId() != null && other.getId().equals(this.getId());
    }

    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String toString() {
        return "Device: id=" + id + ",status=" + status + ",name=" + name;
    }
}
