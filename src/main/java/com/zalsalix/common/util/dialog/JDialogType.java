/*
 * Names nine dialog kinds as enum constants, such as TIP, EDIT and DOWNLOAD.
 */
package com.zalsalix.common.util.dialog;

public enum JDialogType {
    TIP,
    CHOOSE,
    EDIT,
    PASSWORD,
    PROGRESS,
    DOWNLOAD,
    SYSYTEM,
    FROZEN,
    PROTOCOL,
}
