package com.talbelix.fafa.bean;

import cn.bmob.v3.BmobObject;

/**
 * 云端键值表的一行，KvCache 按 key 缓存 value（如 APP_VERSION、APP_DOWN_URL）
 */
public class KVObject extends BmobObject {
    public String key;
    public String value;
}
