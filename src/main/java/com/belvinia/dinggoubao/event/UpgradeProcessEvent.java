package com.belvinia.dinggoubao.event;

//app升级过程事件（下载，安装，失败）
public class UpgradeProcessEvent {

}
