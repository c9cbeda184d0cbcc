package com.talvavia.rhsdk.real.business.entity.result;

/**
 * 获取SDK配置的结果
 */
public class InitResult extends BaseResult {
}
