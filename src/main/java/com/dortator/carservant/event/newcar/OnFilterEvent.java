package com.dortator.carservant.event.newcar;

/**
 * 过滤条件事件
 */
public class OnFilterEvent {
    /**
     * 过滤条件内容
     */
    public Object data;
    /**
     * 过滤条件类型
     */
    public int type = 0;
    /**
     * 过滤条件状态
     */
    public boolean status = false;
    /**
     * 过滤条件位置
     */
    public int position = 0;
}
