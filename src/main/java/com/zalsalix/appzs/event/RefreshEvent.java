package com.zalsalix.appzs.event;

/**
 * 用户信息刷新事件：资料修改或充值后发送，我的页面收到后重新加载用户信息。
 */
public class RefreshEvent {
}
