/*
 * Carries the inputs for one STS-plus-OSS upload round: either a single local file with its
 * position, or a list of paths with optional matching ids. PermissionImgUtil.GetSTS reads the
 * bucket type to pick the region, endpoint and bucket, and the objectkey type to name each object.
 * It reads the tag and positions to label each result it posts. Setters return this so a call site
 * can chain them before handing the object over.
 */
package com.ixdador.platform.activity.permissions.entity;

import java.util.List;

/**
 * 获取sts 和oss上传 所需要的参数
 * 如果需要筛选 urls 中哪些需要上传 请使用indexs 参数 进行赋值
 * 因为 indexs 和 urls 是一一对应的
 */
public class GetSTSParams {
    /**
     * Id reported for the single-file upload, used when urls is null or empty; -1 until set.
     */
    private int pos = -1;
    // OSS bucket 类型，3 为上海区域 bucket
    private int oosBucketType = 1;

    public int getOosBucketType() {
        return oosBucketType;
    }

    public GetSTSParams setOosBucketType(int oosBucketType) {
        this.oosBucketType = oosBucketType;
        return this;
    }

    public List<Integer> getIndexs() {
        return indexs;
    }

    public int getPos() {
        return pos;
    }
    public String getFilepath(){
        return filepath;
    }
    public List<String> getUrls() {
        return urls;
    }

    public int getObjectkey_type() {
        return objectkey_type;
    }
    public String getTag(){
        return tag;
    }

    public GetSTSParams setTag(String tag) {
        this.tag = tag;
        return this;
    }
    public GetSTSParams setPos(int pos){
        this.pos=pos;
        return this;
    }
    public GetSTSParams setFilepath(String filepath){
        this.filepath=filepath;
        return this;
    }
    public GetSTSParams setObjectkey_type(int objectkey_type) {
        this.objectkey_type = objectkey_type;
        return this;
    }

    public GetSTSParams setUrls(List<String> urls) {
        this.urls = urls;
        return this;
    }
    public GetSTSParams setIndexs(List<Integer> indexs) {
        this.indexs = indexs;
        return this;
    }
    /**
     * When non-empty, element i replaces index i as the result id for urls.get(i), so it needs at
     * least as many entries as urls.
     */
    private List<Integer> indexs;
    // indexs 和urls 一一对应
    private List<String> urls ;
    /*
    上传文件本地路径
    */
    private String filepath = "";
    /**
     * objectkey 规则，见 PermissionImgUtil.getObjectkey
     * 1 = 按日期命名，2 = 随机字母命名
     */
    private int objectkey_type=1;
    /**
     * Copied into every result posted for this request so subscribers can tell which upload button
     * it came from.
     */
    private String tag="";

}
