/*
 * Holds four public string fields with no accessors; Serializable, so Java object streams can
 * write it.
 */
package com.pelrivio.bean;

import java.io.Serializable;

public class PatchBean implements Serializable{
    /**
     * 补丁包地址
     */
    public String url ;
    /**
     * 打补丁包基于哪个基本包版本
     */
    public String app_v ;
    /**
     * 补丁包版本
     */
    public String path_v ;
    /**
     * 补丁包文件名称
     */
    public String path_Name ;
}
