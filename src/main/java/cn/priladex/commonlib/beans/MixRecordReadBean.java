/*
 * Declares an empty bean type with no fields or methods.
 */
package cn.priladex.commonlib.beans;

public class MixRecordReadBean {
}
