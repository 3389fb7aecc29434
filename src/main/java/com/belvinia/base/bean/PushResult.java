package com.belvinia.base.bean;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
public class PushResult {
    private String deviceID;
    private Long groupID;
    private Long userID;
    private boolean registered;
    private boolean init;
    private String msg;
    /**
     * Every instance starts with these values unless a setter replaces them.
     */
    private String source = "33";
    private String appClient = "android";

}
