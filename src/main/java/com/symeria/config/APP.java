package com.symeria.config;

/**
 * Description:常量
 */
public class APP {

    /**
     * 页面不显示
     */
    public static final int CRODE_ERROR = 0;
    /**
     * 加载成功
     */
    public static final int CRODE_SUCESS = 1;
    /**
     * 加载数据中
     */
    public static final int CRODE_LOAD = 2;
    /**
     * 服务器数据有问题
     */
    public static final int CRODE_SERVER_KILL = 3;
    /**
     * 网络挂了
     */
    public static final int CRODE_NET_KILL = 4;
    /**
     * 服务器返回true
     */
    public static final int CRODE_SERVER_TRUE = 5;
    /**
     * 服务器返回false
     */
    public static final int CRODE_SERVER_FALSE = 6;
}
