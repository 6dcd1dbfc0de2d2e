package cn.priladex.commonlib.beans.meeting;

import cn.priladex.meeting.beans.VersionModel;

/**
 * The version check's reply: the same fields as VersionModel.
 */
public class VersionNumBean extends VersionModel {
}
